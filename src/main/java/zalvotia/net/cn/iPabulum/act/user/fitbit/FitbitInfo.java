package zalvotia.net.cn.iPabulum.act.user.fitbit;

/**
 * A Fitbit sign-in: the token fields and the user's name.
 */
public class FitbitInfo {
    private String access_token;
    private String token_type;
    private String user_id;
    private String userName;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUserName() {
        return userName;
    }
}

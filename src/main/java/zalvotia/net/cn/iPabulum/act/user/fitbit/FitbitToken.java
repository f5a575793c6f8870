package zalvotia.net.cn.iPabulum.act.user.fitbit;

/**
 * Fitbit's OAuth token reply (Gson bean, field names as in the JSON). SPUtils stores it as JSON.
 */
public class FitbitToken {
    private String access_token;
    /** Lifetime of access_token in seconds. */
    private long expires_in;
    private String refresh_token;
    private String scope;
    private String token_type;
    private String user_id;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * For the log; leaves out both tokens.
     */
    @Override
    public String toString() {
        return "FitbitToken{user_id=" + user_id + ", token_type=" + token_type + ", scope=" + scope
                + ", expires_in=" + expires_in + "}";
    }
}

/*
 * Talks to the Fitbit OAuth 2 and logging endpoints. It builds the user's authorization URL,
 * exchanges an authorization code or a refresh token for a FitbitToken, and posts weight, body fat
 * and food entries. Every request gets a Retrofit interface from HttpUtils.httpPost, with its base
 * URL passed through local(), and runs asynchronously with enqueue. The token calls report back
 * through a PlatformActionListener. The logging calls take a FitbitToken whose user id, token type
 * and access token fill the URL and Authorization header, and they only log their outcome. One
 * shared instance is returned by getInstance.
 */
package zalvotia.net.cn.iPabulum.act.user.fitbit;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FitbitUtils {
    //clientid
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_GRANT_TYPE = "grant_type";
    private static final String KEY_CODE = "code";
    private static final String KEY_REDIRECT_URI = "redirect_uri";

    public static final int FITBIT = 10087;  /*表示绑定的第三方和关键字保持一致*/
    public static final String OPENHE_FITBIT = "openhe_FITBIT";
    public static final String DESCRIBE = "describe";
    public static final String ERROR_TIP = "error_tip";
    public static final String SUBID = "subiD";
    public static final String DEVICEID = "deviceid";
    public static final String FITBIT_TOKEN = "fitbittoken";
    /**
     * The two %s slots are filled in order with the client id and the redirect URI; the requested
     * scope is only nutrition.
     */
    private static final String URL_AUTH = "https://www.fitbit.com/oauth2/authorize"
            + "?response_type=code&client_id=%s&redirect_uri=%s&scope=nutrition";
    //TOKEN
    private static final String URL_GET_TOKEN = "https://api.fitbit.com/oauth2/";
    /**
     * Each base URL ends in "/", as a Retrofit base URL must, and its %s takes the user id. Weight
     * and body fat share this path; the HttpAPIListener method appends weight.json or fat.json.
     */
    private static final String URL_LOG_WEIGHT = "https://api.fitbit.com/1/user/%s/body/log/";
    private static final String URL_LOG_BODY_FAT = "https://api.fitbit.com/1/user/%s/body/log/";
    private static final String URL_LOG_FOOD = "https://api.fitbit.com/1/user/%s/foods/";
    // fitbit支持的字段
    private static final String KEY_USER_ID = "user-id";
    private static final String KEY_ACCESS_TOKEN = "token";
    private static final String KEY_LOG_DATE = "date";
    private static final String KEY_LOG_TIME = "time";
    private static final String KEY_WEIGHT = "weight";
    private static final String KEY_BODY_FAT = "fat";
    private static final String GRANT_TYPE = "authorization_code";
    private static final String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";

    private static final String FOOD_NAME = "foodName";
    private static final String FOOD_MEAL_TYPE_ID = "mealTypeId";
    private static final String FOOD_UNIT_ID = "unitId";
    private static final String FOOD_AMOUNT = "amount";
    private static final String FOOD_CALORIES = "calories";
    private static final String FOOD_DATE = "date";
    private static final String FOOD_PROTEIN = "protein";
    private static final String FOOD_TOTAL_FAT = "totalFat";
    private static final String FOOD_TOTAL_CARBOHYDRATE = "totalCarbohydrate";


    /**
     * 返回用户授权连接
     *
     * @return
     */
    public static String getAuthorizationURI() {
        // local() runs before format, and its pattern only replaces the scheme and host, so both
        // %s slots survive into the formatted string.
        String url = String.format(local(URL_AUTH), "YOUR_CLIENT_ID", "https://redirect.example/fitbit.html");
        return url;
    }

    /**
     * The system property local.server (e.g. http://127.0.0.1:8090) takes the place of the Fitbit
     * host; unset, the URL stays as named.
     */
    private static String local(String url) {
        String server = System.getProperty("local.server");
        return server == null ? url : url.replaceFirst("https://[^/]+", server);
    }

    /**
     * Private so that instances come only from the holder class behind getInstance.
     */
    private FitbitUtils() {
    }

    public static FitbitUtils getInstance() {
        return FitbitUtilHodler.fitbitUtils;
    }

    /**
     * 获得token
     *
     * @param code
     * @param platformActionListener
     */
    public void getToken(String code, final PlatformActionListener<FitbitToken> platformActionListener) {
        //Map参数
        Map<String, String> parameters = new HashMap<>();
        parameters.put(KEY_CLIENT_ID, "YOUR_CLIENT_ID");
        parameters.put(KEY_GRANT_TYPE, GRANT_TYPE);
        parameters.put(KEY_REDIRECT_URI, "https://redirect.example/fitbit.html");
        parameters.put(KEY_CODE, code);
        String Authorizationbasic = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET";
        // Base64.DEFAULT ends its output with a newline. The trim() when the header is passed
        // removes it, leaving "Basic <base64>".
        String Authorizationstr = Base64.encodeToString(Authorizationbasic.getBytes(), Base64.DEFAULT);
        String Authorization = "Basic " + Authorizationstr;
        // postFitBitToken sends the parameters as a form-encoded body, with the Authorization
        // header built here.
        Call<FitbitToken> httpPostCall = HttpUtils.httpPost(local(URL_GET_TOKEN)).postFitBitToken(Authorization.trim(), parameters);
        //Define the callback for this request
        httpPostCall.enqueue(new Callback<FitbitToken>() {
            @Override
            public void onResponse(Call<FitbitToken> call, Response<FitbitToken> response) {
                // Retrofit leaves body() null for non-2xx responses, so HTTP errors and empty
                // bodies go to onError. Network failures reach onFailure and go to onCancel. Both
                // pass ERROR (404).
                if (response.body() != null) {
                    platformActionListener.onComplete((FitbitToken) response.body());
                } else {
                    platformActionListener.onError(PlatformActionListener.ERROR);
                }
            }

            @Override
            public void onFailure(Call<FitbitToken> call, Throwable t) {
                platformActionListener.onCancel(PlatformActionListener.ERROR);
            }
        });

    }

    /**
     * 获取新的token
     *
     * @param refresh_token
     * @param platformActionListener POST "https://api.fitbit.com/oauth2/token"
     */
    public void refreshToken(String refresh_token, final PlatformActionListener<FitbitToken> platformActionListener) {
        //Map参数
        Map<String, String> parameters = new HashMap<>();
        // A null refresh_token throws here, before any request is made.
        parameters.put("refresh_token", refresh_token.trim());
        parameters.put("grant_type", GRANT_TYPE_REFRESH_TOKEN);
        String Authorizationbasic = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET";
        String Authorizationstr = Base64.encodeToString(Authorizationbasic.getBytes(), Base64.DEFAULT);
        Map<String, String> headrs = new HashMap<>();
        String Authorization = "Basic " + Authorizationstr;
        headrs.put("Authorization", Authorization.trim());
        headrs.put("Content-Type", "application/x-www-form-urlencoded");
        //通过Mapheard添加进去
        Call<FitbitToken> httpPost = HttpUtils.httpPost(local(URL_GET_TOKEN)).postRefreshFitBitToken(headrs, parameters);
        httpPost.enqueue(new Callback<FitbitToken>() {
            @Override
            public void onResponse(Call<FitbitToken> call, Response<FitbitToken> response) {
                if (response.body() != null) {
                    Log.e("BITFIT刷新token", response.body().toString());
                    platformActionListener.onComplete((FitbitToken) response.body());
                } else {
                    Log.e("BITFIT刷新token", response.toString());
                    platformActionListener.onError(PlatformActionListener.ERROR);
                }
            }

            @Override
            public void onFailure(Call<FitbitToken> call, Throwable t) {
                Log.e("BITFIT刷新token", t.toString());
                platformActionListener.onCancel(PlatformActionListener.ERROR);
            }
        });
    }

    /**
     * Check token
     *
     * @param mToken
     * @return True token info missing or incomplete
     * False token info complete
     */
    public boolean isToken(FitbitInfo mToken) {
        // The null check comes first, so the getters are never called on a null token; the result
        // is true whenever any of the four fields is null or empty.
        return mToken == null ||
                TextUtils.isEmpty(mToken.getAccess_token()) ||
                TextUtils.isEmpty(mToken.getToken_type()) ||
                TextUtils.isEmpty(mToken.getUser_id()) ||
                TextUtils.isEmpty(mToken.getUserName());
    }

    /**
     * 体重提交
     *
     * @param userId
     * @param weight
     * @param tokenType
     * @param access_token
     * @param date
     * @param time
     */
    private void logWeight(String userId, String weight, String tokenType, String access_token, String date, String time) {
        String url = String.format(local(URL_LOG_WEIGHT), userId);
        // The header is the token type and access token joined by a space, for example "Bearer
        // abc".
        String Authorization = tokenType + " " + access_token;
        Map<String, String> hrMaps = new HashMap<>();
        Map<String, String> parameters = new HashMap<>();
        parameters.put(KEY_WEIGHT, weight);
        parameters.put(KEY_LOG_DATE, date);
        // A null time throws here, before the request is built.
        parameters.put(KEY_LOG_TIME, time.trim());
        Log.e("BITFIT", String.valueOf(tokenType).trim());
        hrMaps.put("Authorization", Authorization.trim());
        hrMaps.put("Content-Type", "application/x-www-form-urlencoded");
        Call<WeightLog> httpPost = HttpUtils.httpPost(url).postbodyweightFitBitToken(hrMaps, parameters);
        httpPost.enqueue(new Callback<WeightLog>() {
            @Override
            public void onResponse(Call<WeightLog> call, Response<WeightLog> response) {
                // Success and failure are only logged; the caller is never told how the post went.
                if (response.body() != null) {
                    Log.e("BITFIT体重", response.body().toString());
                }
            }

            @Override
            public void onFailure(Call<WeightLog> call, Throwable t) {
                Log.e("BITFIT体重", t.toString());
            }
        });
    }


    /**
     * 提交体重，脂肪等其他数据 fitbit有效
     *
     * @param date
     * @param time
     * @param token
     */
    public void logData(String date, String time, String weight, Float fat, FitbitToken token) {
        // The weight post and the fat post are enqueued separately, so they can finish in either
        // order, and one may fail while the other succeeds.
        logWeight(token.getUser_id(), weight, token.getToken_type(), token.getAccess_token(), date, time);
        // Body fat goes to its own log, with the same headers, date and time as the weight.
        Map<String, String> hrMaps = new HashMap<>();
        Map<String, String> parameters = new HashMap<>();
        // String.valueOf on the boxed Float gives "18.5" for 18.5f, and the text "null" when fat
        // is null.
        parameters.put(KEY_BODY_FAT, String.valueOf(fat));
        parameters.put(KEY_LOG_DATE, date);
        parameters.put(KEY_LOG_TIME, time.trim());
        hrMaps.put("Authorization", (token.getToken_type() + " " + token.getAccess_token()).trim());
        hrMaps.put("Content-Type", "application/x-www-form-urlencoded");
        Call<Object> httpPost = HttpUtils.httpPost(String.format(local(URL_LOG_BODY_FAT), token.getUser_id()))
                .postbodyfatFitBitToken(hrMaps, parameters);
        httpPost.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.body() != null) {
                    Log.e("BITFIT体脂肪", response.body().toString());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.e("BITFIT体脂肪", t.toString());
            }
        });
    }


    /***
     * 食物提交
     * @param foodName 食物名
     * @param mealTypeId 餐次类型
     * @param weight 分量大小
     * @param date 记录时间(毫秒)
     * @param calories 卡路里
     * @param protein 蛋白质含量
     * @param fat 脂肪含量
     * @param carbohydrate 碳水含量
     * @param token
     */
    public void setFitbitFood(String foodName, String mealTypeId, double weight, long date,
                              int calories, float protein, float fat, float carbohydrate, FitbitToken token) {
        String url = String.format(local(URL_LOG_FOOD), token.getUser_id());
        String Authorization = token.getToken_type() + " " + token.getAccess_token();
        // The same fixed unit id goes with every entry, and amount is counted in that unit.
        int UNIT_ID = 147;
        Map<String, String> hrMaps = new HashMap<>();
        Map<String, String> parameters = new HashMap<>();
        parameters.put(FOOD_NAME, foodName);
        parameters.put(FOOD_MEAL_TYPE_ID, mealTypeId);
        parameters.put(FOOD_UNIT_ID, String.valueOf(UNIT_ID));
        // A double always prints with a decimal point, so 150 is sent as "150.0".
        parameters.put(FOOD_AMOUNT, String.valueOf(weight));
        // The millisecond timestamp is reduced to a day of the form yyyy-MM-dd, using the device's
        // default time zone.
        parameters.put(FOOD_DATE, getTimeDayAll(date, "-"));
        parameters.put(FOOD_CALORIES, String.valueOf(calories));
        parameters.put(FOOD_PROTEIN, String.valueOf(protein));
        parameters.put(FOOD_TOTAL_FAT, String.valueOf(fat));
        parameters.put(FOOD_TOTAL_CARBOHYDRATE, String.valueOf(carbohydrate));
        hrMaps.put("Authorization", Authorization.trim());
        hrMaps.put("Content-Type", "application/x-www-form-urlencoded");
        Call<FoodLog> call = HttpUtils.httpPost(url).postFoodFitBitToken(hrMaps, parameters);
        call.enqueue(new Callback<FoodLog>() {
            @Override
            public void onResponse(Call<FoodLog> call, Response<FoodLog> response) {
                if (response.body() != null) {
                    Log.e("BITFIT食物成功", response.body().toString());
                } else {
                    // On a non-2xx reply the raw response, which includes the status code, is
                    // logged instead of a body.
                    Log.e("BITFIT食物错误", response.raw().toString());
                }
            }

            @Override
            public void onFailure(Call<FoodLog> call, Throwable t) {
                //这个是请求异常
                Log.e("BITFIT食失败物", t.toString());
            }
        });
    }

    /**
     * The pattern is built from the separator: "-" gives "yyyy-MM-dd" and "/" gives "yyyy/MM/dd".
     * DateFormat.format accepts the boxed Long as epoch milliseconds. Locale.US keeps the digits
     * ASCII, and no time zone is set, so the default one applies.
     */
    private String getTimeDayAll(long currentTime, String cuttingstr) {
        String dataFormatYYMMDD = "yyyy" + cuttingstr + "MM" + cuttingstr + "dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dataFormatYYMMDD, Locale.US);
        return sdf.format(currentTime);
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    private static class FitbitUtilHodler {
        private static FitbitUtils fitbitUtils = new FitbitUtils();
    }

}

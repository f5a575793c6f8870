/*
 * Declares the Retrofit calls for the Fitbit token and logging endpoints. Each relative path
 * resolves against the base URL passed to HttpUtils, so "token" on ".../oauth2/" becomes
 * ".../oauth2/token", and "log.json" on ".../foods/" becomes ".../foods/log.json". Only
 * postFitBitToken sends its map as a form body; the other methods put their parameter maps in the
 * query string.
 */
package zalvotia.net.cn.iPabulum.act.user.fitbit;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface HttpAPIListener {

    // 获取access_token
    @POST ("token")
    @FormUrlEncoded
    Call<FitbitToken> postFitBitToken(@Header ("Authorization") String Authorization,
                                      @FieldMap Map<String, String> parameters);

    // 获取新的access_token
    @POST ("token")
    Call<FitbitToken> postRefreshFitBitToken(@HeaderMap Map<String, String> headers,
                                             @QueryMap Map<String, String> parameters);


    //fitbit体重提交
    @POST ("weight.json")
    Call<WeightLog> postbodyweightFitBitToken(@HeaderMap Map<String, String> headers,
                                              @QueryMap Map<String, String> parameters);

    //fitbit体脂肪提交
    @POST ("fat.json")
    Call<Object> postbodyfatFitBitToken(@HeaderMap Map<String, String> headers,
                                        @QueryMap Map<String, String> parameters);

    //fitbit食物提交
    @POST ("log.json")
    Call<FoodLog> postFoodFitBitToken(@HeaderMap Map<String, String> headers,
                                      @QueryMap Map<String, String> parameters);
}

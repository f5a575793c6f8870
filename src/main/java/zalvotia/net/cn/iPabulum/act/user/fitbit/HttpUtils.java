/*
 * Builds Retrofit instances of HttpAPIListener for a given base URL, with a Gson converter for
 * response bodies. The connect timeout is 5 seconds and the read and write timeouts are 3 seconds.
 * Each call creates a new OkHttpClient and Retrofit, so nothing is reused between requests. The
 * base URL must end in "/", or Retrofit's builder throws IllegalArgumentException.
 */
package zalvotia.net.cn.iPabulum.act.user.fitbit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    /**
     * The interceptor adds a JSON Content-Type and the given Authorization value to every request
     * sent through the returned interface. addHeader appends rather than replaces, so a request
     * that already carries either header ends up with both values.
     */
    public static HttpAPIListener httpPost(String url, String AUTHORIZATION) {
        OkHttpClient client = new OkHttpClient.Builder()
                //设置超时
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request mRequest = chain.request();
                        Request bodyWeightRequest = mRequest.newBuilder()
                                .addHeader("Content-Type", "application/json;charset=UTF-8")
                                .addHeader("Authorization", AUTHORIZATION)
                                .build();
                        return chain.proceed(bodyWeightRequest);
                    }
                }).build();

        //获得Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //获取httpRequest
        HttpAPIListener httpGetPostListener = retrofit.create(HttpAPIListener.class);
        return httpGetPostListener;
    }

    /**
     * Used by FitbitUtils for all its calls. Headers come only from the annotated interface
     * methods.
     */
    public static HttpAPIListener httpPost(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                //设置超时
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .build();
        //获得Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //获取httpRequest
        HttpAPIListener httpGetPostListener = retrofit.create(HttpAPIListener.class);
        return httpGetPostListener;
    }

    /**
     * Configured the same way as httpPost(String).
     */
    public static HttpAPIListener httpPostShard(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                //设置超时
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .build();
        //获得Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //获取httpRequest
        HttpAPIListener httpGetPostListener = retrofit.create(HttpAPIListener.class);
        return httpGetPostListener;
    }
}

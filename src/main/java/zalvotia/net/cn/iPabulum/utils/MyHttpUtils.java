/*
 * Fetches a data bean over HTTP with Retrofit and reports the outcome to an OnGetDidListener. The
 * constructor builds a static APIService on first use, with a 10-second connect timeout and Gson
 * conversion, and later instances reuse it. getDid reads that static field directly, so a
 * MyHttpUtils must have been constructed first. It then queues an asynchronous request whose
 * callback calls onSuccess, onDefault or onFailure.
 */
package zalvotia.net.cn.iPabulum.utils;

import zalvotia.net.cn.iPabulum.bean.DidDataBean;
import zalvotia.net.cn.iPabulum.impl.APIService;
import zalvotia.net.cn.iPabulum.impl.OnGetDidListener;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyHttpUtils {
    private Context mContext;
    private static APIService mAPIService;
    private static String TAG = "MyHttpUtils";

    public MyHttpUtils(Context mContext) {
        this.mContext = mContext;
        httpPost();
    }

    private APIService httpPost() {
        if (mAPIService == null) {
            //okhttp配置
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS);
            // Retrofit requires the base URL to end in "/", which the appended "/api/" provides
            // for relative endpoint paths.
            mAPIService = new Retrofit.Builder()
                    .client(client.build())
                    // The system property local.server (e.g. http://127.0.0.1:8090) takes the host's place.
                    .baseUrl(System.getProperty("local.server", "https://service.example") + "/api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(APIService.class);
        }
        return mAPIService;
    }

    public void getDid(final OnGetDidListener onGetDidListener, int deviceType) {
        Call<DidDataBean> getDid = mAPIService.getDid(deviceType);
        // enqueue returns at once, so the listener is called later on a callback and never before
        // getDid returns.
        getDid.enqueue(new Callback<DidDataBean>() {
            @Override
            public void onResponse(Call<DidDataBean> call, Response<DidDataBean> response) {
                DidDataBean bean = response.body();
                // A null body, as Retrofit gives for an HTTP error status, reports a failure to
                // the listener. Any code other than 200 also reports a failure.
                if (null == bean || bean.getCode() != 200) {
                    onGetDidListener.onFailure();
                    return;
                }
                if (bean.getCode() == 200 ) {
                    // A 200 reply without a data object counts as a fallback case rather than a
                    // failure.
                    if (bean.getData() != null) {
                        onGetDidListener.onSuccess(bean.getData().getStartPage(), bean.getData().getAboutUs());
                    }else{
                        onGetDidListener.onDefault();
                    }
                }
            }

            @Override
            public void onFailure(Call<DidDataBean> call, Throwable t) {
                // Network errors, connect timeouts and body conversion failures all arrive here.
                onGetDidListener.onFailure();
            }
        });
    }
}

package zalvotia.net.cn.iPabulum.impl;

import zalvotia.net.cn.iPabulum.bean.DidDataBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Server API; paths resolve against the base URL in MyHttpUtils.
 */
public interface APIService {

    /**
     * 获取设备(DID)定制的启动页图片和关于我们地址
     */
    @GET("getDid")
    Call<DidDataBean> getDid(@Query("did") int did);
}

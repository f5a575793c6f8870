package zalvotia.net.cn.iPabulum.impl;

/**
 * Result of MyHttpUtils.getDid.
 */
public interface OnGetDidListener {
    /** The device has a custom start page image and about-us address. */
    void onSuccess(String image, String aboutUrl);

    /** The server has nothing for the device. */
    void onDefault();

    void onFailure();
}

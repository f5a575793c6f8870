package zalvotia.net.cn.iPabulum.impl;

/**
 * InitApplication reports true when the app comes to the foreground and false when it goes to
 * the background.
 */
public interface OnScanBleListener {
    void OnScanBle(boolean flag);
}

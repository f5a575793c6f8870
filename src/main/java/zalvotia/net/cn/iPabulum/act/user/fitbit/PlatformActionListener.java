/*
 * Callback for third-party platform actions, typed by the result it delivers. FitbitUtils calls
 * onComplete with a token, onError for a response without a body, and onCancel for a failed
 * request, passing ERROR to both.
 */
package zalvotia.net.cn.iPabulum.act.user.fitbit;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 本工程的外部API类，集中管理各个平台的第三方分享和登陆的回调事件。
 */

public interface PlatformActionListener<T> {

    /**
     * 支持的第三方平台类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PlatformActionListener.LOGIN, PlatformActionListener.SHARE})
    @interface Type {
    }

    //我们要实现的功能有登录和分享
    int LOGIN = 1;
    int SHARE = 2;

    int ERROR = 404;

    void onComplete(final T t);

    void onError(final int requestCode);

    void onCancel(final int requestCode);
}

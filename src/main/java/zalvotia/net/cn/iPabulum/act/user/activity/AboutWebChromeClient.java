/*
 * Page-title watcher for AboutActivity. When the received title contains 404, 500, Error or one of
 * two page-not-available phrases, it loads a blank page, sets the activity's network-error text
 * and hides its WebView. The test is a plain substring match.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import zalvotia.net.cn.iPabulum.R;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AboutWebChromeClient extends WebChromeClient{
    final AboutActivity activity;

    AboutWebChromeClient(AboutActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (title.contains("404") || title.contains("500") || title.contains("Error")
                || title.contains("找不到网页") || title.contains("Webpage not available")) {
            view.loadUrl("about:blank"); // 避免出现默认的错误界面
            activity.mTvShowNetErr.setText(R.string.help_net_err);
            activity.webView.setVisibility(View.GONE);
        }
    }
}

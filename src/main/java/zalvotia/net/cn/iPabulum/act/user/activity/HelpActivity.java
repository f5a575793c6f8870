/*
 * Shows the in-app help web page in the user's chosen language, reusing the about screen's layout,
 * and replaces it with an error message when loading fails or takes too long. initData maps the
 * saved language index to a web language tag, and that tag to one of four help addresses.
 * initWebView then configures the view, and showWebView installs the client and starts loading.
 * The main-looper Handler is a ten-second load timeout driven by the client callbacks. The back
 * key steps through page history first.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.utils.LanguageUtils;
import zalvotia.net.cn.iPabulum.utils.NetUtils;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class HelpActivity extends BaseActivity {
    private  WebSettings settings;
    /**
     * Package-private, like mTvShowNetErr, so HelpWebChromeClient in the same package can reach
     * them.
     */
    WebView webView;
    TextView mTvShowNetErr;
    private String customUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_about layout is shared with the about screen, so it must provide both
        // web_view and tv_show_net_err.
        setContentView(R.layout.activity_about);
        initViews();
        initData();
    }

    /**
     * Message what 1 runs only if no onPageFinished arrived within 10000 ms of the last
     * onPageStarted. It then shows the error text and hides the page.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mTvShowNetErr.setText(R.string.help_net_err);
                webView.setVisibility(View.GONE);
            }
        }
    };

    private void initData() {
        // Index 0 is the fallback when no language has been saved. LanguageUtils turns the index
        // into the tag compared below.
        String webLanguage = LanguageUtils.getWebLanguage((Integer) SPUtils.get(this,LanguageUtils.SELECTLANGUAGE,0));
        Log.e("dev_user",webLanguage);
        if (webLanguage.equals("zh-Hans")){
            customUrl = "https://help.vendor.example/agreement/app_help.html";
        }else if (webLanguage.equals("zh-Hant")){
            customUrl = "https://help.vendor.example/agreement/app_help_tw.html";
        }else if (webLanguage.equals("pl")){
            customUrl = "https://help.vendor.example/agreement/app_help_pl.html";
        }else {
            customUrl = "https://help.vendor.example/agreement/app_help_en.html";
        }
        initWebView();
        showWebView();
    }


    private void initViews() {
        setActivityTitle(this, R.mipmap.back_bt, R.string.setting_use_help, null);
        webView = (WebView) findViewById(R.id.web_view);
        mTvShowNetErr = (TextView) findViewById(R.id.tv_show_net_err);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void initWebView() {

        settings = webView.getSettings();
        // 设置字符编码
        settings.setDefaultTextEncodingName("utf-8");
        // 任意比例缩放
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        // JavaScript is turned on for the help page, unlike on the about screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);  //设置本地存储
        settings.setDatabaseEnabled(true);  //设置本地数据库
        //加载顺序：cache>network or network>cache
        if (!NetUtils.isConnected(this)) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //本地+网络混合加载
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        WebOnKey onKey =new WebOnKey();
        webView.setOnKeyListener(onKey);
    }

    private void showWebView() {

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Removing before sending keeps a single pending timeout and restarts the 10 s
                // window at each new page start.
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1,10000L);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //mWebView直接拦截跳转
                if(TextUtils.equals(customUrl,url)){
                    view.loadUrl(url);
                    return true;
                }
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A page that finishes in time cancels the timeout, so the handler never hides it.
                mHandler.removeMessages(1);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                int errorCode = error.getErrorCode();
                // Subresource errors are ignored; only a main-frame failure with one of these
                // codes hides the view. ERROR_HOST_LOOKUP is a host name that can't be resolved.
                if (request.isForMainFrame() && (404 == errorCode || 500 == errorCode || errorCode == ERROR_HOST_LOOKUP)) {
                    view.loadUrl("about:blank"); // 避免出现默认的错误界面
                    mTvShowNetErr.setText(R.string.help_net_err);
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                // Other statuses, for example 403, leave the server's response visible.
                if (request.isForMainFrame() && (404 == statusCode || 500 == statusCode)) {
                    view.loadUrl("about:blank"); // 避免出现默认的错误界面
                    mTvShowNetErr.setText(R.string.help_net_err);
                    webView.setVisibility(View.GONE);
                }
            }
        });
        // The client is installed before this call so the timeout is armed for the first load too.
        webView.loadUrl(customUrl);
    }
    /**
     * Steps back through page history while any exists. Returning false otherwise lets the
     * activity handle the back key.
     */
    private class WebOnKey implements View.OnKeyListener{
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            //根据钩子键来操作web的返回

            if(keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                if(keyCode == KeyEvent.KEYCODE_BACK){

                    if(webView.canGoBack()){
                        webView.goBack();
                        return true;
                    }
                }
            }

            return false;
        }
    }
}

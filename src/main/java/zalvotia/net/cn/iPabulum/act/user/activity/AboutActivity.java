/*
 * Shows a web page whose address is read from SPUtils under ABOUT_URL, and replaces it with an
 * error message when the load fails or stalls. onCreate binds the views first, then initData reads
 * the address, initWebView configures the WebView, and showWebView installs the client and starts
 * the load. A Handler on the main looper acts as a ten-second timeout: each page start rearms it
 * and each page finish cancels it. Taps on links other than the configured address leave the
 * WebView, and the back key walks the page history before the activity handles it.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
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
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class AboutActivity extends BaseActivity {
    private  WebSettings settings;
    /**
     * Package-private, like mTvShowNetErr, so AboutWebChromeClient in the same package can hide
     * the page and set the error text.
     */
    WebView webView;
    TextView mTvShowNetErr;
    private String customUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // initViews must run first, because initData and the handler use webView and
        // mTvShowNetErr, which stay null until they are looked up.
        initViews();
        initData();
    }

    /**
     * Message what 1 fires only if onPageFinished has not removed it within 10000 ms of the latest
     * onPageStarted. It ends the same way as the main-frame error paths in showWebView.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                mTvShowNetErr.setText(R.string.help_net_err);
                webView.setVisibility(View.GONE);
            }
        }
    };


    private void initData() {
        customUrl = (String) SPUtils.get(mContext, "ABOUT_URL", "");
        initWebView();
        showWebView();
    }

    private void initViews() {
        setActivityTitle(this, R.mipmap.back_bt, R.string.about_us, null);
        webView = (WebView) findViewById(R.id.web_view);
        mTvShowNetErr = (TextView) findViewById(R.id.tv_show_net_err);
    }


    /**
     * Only the title bar's left button is handled, and it closes the screen.
     */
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
        settings.setDomStorageEnabled(true);  //设置本地存储
        settings.setDatabaseEnabled(true);  //设置本地数据库
        // 无网络时优先使用缓存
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
                // Removing before sending keeps exactly one pending timeout, so a redirect chain
                // restarts the 10 s window instead of stacking timers.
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
                // Any other URL, for example a link inside the page, goes to whatever app handles
                // ACTION_VIEW for it, while the WebView stays on the current page.
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mHandler.removeMessages(1);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                int errorCode = error.getErrorCode();
                // Only main-frame failures replace the page; errors on images, scripts and other
                // subresources are ignored. ERROR_HOST_LOOKUP is a host name that can't be
                // resolved.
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
                // Any other status on the document, for example 403, leaves the server's response
                // on screen.
                if (request.isForMainFrame() && (404 == statusCode || 500 == statusCode)) {
                    view.loadUrl("about:blank"); // 避免出现默认的错误界面
                    mTvShowNetErr.setText(R.string.help_net_err);
                    webView.setVisibility(View.GONE);
                }
            }
        });
        // The client is set before this call so that onPageStarted arms the timeout for the first
        // load.
        webView.loadUrl(customUrl);

    }


    /**
     * Consumes back only while the WebView has history. Returning false otherwise lets the key
     * reach the activity.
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

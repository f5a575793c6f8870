/*
 * Displays a web page whose address and title come in as intent extras, then passes the page the
 * app name, company names and chosen language through JavaScript calls. onCreate sets up the title
 * bar and the WebView settings before it attaches the clients and starts loading, so each load
 * runs with JavaScript, DOM storage and the cache mode already set. The WebViewClient keeps link
 * navigation inside this view and runs the page's setter functions after each finished page.
 * Tapping the left title button closes the screen, and onDestroy pauses and destroys the view.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.utils.LanguageUtils;
import zalvotia.net.cn.iPabulum.utils.NetUtils;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.net.zalvotia.pabulumlibrary.utils.L;

public class WebViewActivity extends BaseActivity {
    private WebView mWebView;
    private TextView mTvShowNetErr;
    public static final int PRIVACY_CODE = 0x01;
    private int mJsCode = PRIVACY_CODE;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        setActivityTitle(this, R.mipmap.back_bt, title, null);
        mWebView = findViewById(R.id.web_view);
        mTvShowNetErr = findViewById(R.id.tv_show_net_err);
        initdata();
        mWebView.setWebViewClient(new webOnclick());
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                L.i(TAG, "webView加载:" + newProgress + "%");
            }
        });

        if (url != null && !url.equals("")) {
            if (url.startsWith("http")) {
                mWebView.loadUrl(url);
            } else {
                mWebView.loadUrl("https://" + url);
            }


        } else {
            Log.e(TAG, "访问的URL为空");
        }
        L.i(TAG, "访问的URL:" + url);
    }

    private void initdata() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        // 不显示webview缩放按钮
        webSettings.setBuiltInZoomControls(false);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置 webView 是否可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The cache mode is chosen once, here. With a connection every request bypasses the cache.
        // Offline, the view falls back to cached copies even when they are stale. A later change
        // in connectivity does not switch the mode.
        if (NetUtils.isConnected(mContext)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_title_left) {
            finish();
        }
    }


    //监听网页加载
    private class webOnclick extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in this same view and returning true keeps navigation inside the
            // activity, so the address is not handed to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            L.i(TAG, "页面加载结束");
            //再把字符串传过去
            mWebView.loadUrl("javascript:setCompanyAll('" + getString(R.string.companyAll) + "')");
            mWebView.loadUrl("javascript:setCompanySimple('" + getString(R.string.companySimple) + "')");
            mWebView.loadUrl("javascript:setAppName('" + getString(R.string.app_name) + "')");
            // The stored language index, 0 when nothing was saved, is mapped to the language code
            // the web page expects.
            int selectLanguage = (int) SPUtils.get(mContext, LanguageUtils.SELECTLANGUAGE, 0);
            String language = LanguageUtils.getWebLanguage(selectLanguage);
            mWebView.loadUrl("javascript:setLanguage('" + language + "')");
        }

    }

    private void initJs() {
        if (mJsCode == PRIVACY_CODE) {
            String appName = mContext.getString(R.string.app_name);
            int selectLanguage = (int) SPUtils.get(this, LanguageUtils.SELECTLANGUAGE, 0);
            String language = LanguageUtils.getWebLanguage(selectLanguage);
            String companySimple = mContext.getString(R.string.companySimple);
            // Builds one script that calls the same four setters separated by commas, so they run
            // in order. It is then evaluated with a callback that ignores the result.
            String js = String.format("javascript:setLanguage('%1$s'),setAppName('%2$s'),setCompanyAll('%3$s'),setCompanySimple('%4$s')",
                    language, appName, mContext.getString(R.string.companyAll), companySimple);
            try {
                mWebView.evaluateJavascript(js, jsResponseHandler -> {

                });
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Pausing first stops extra processing such as JavaScript before the view is
            // destroyed.
            mWebView.onPause();
            mWebView.destroy();
        }
    }
}

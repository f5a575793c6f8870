/*
 * Runs the splash screen. It shows a splash image saved by an earlier run and, when a nonzero did
 * is stored, asks the server for fresh branding. After a fixed delay it either opens the main
 * screen or asks the user to accept the service agreement and the privacy policy. goActivity posts
 * the delayed step on a shared Handler. A delay still pending when the screen stops is cancelled
 * in onStop and restarted in full in onStart. Third-party SDKs are initialized once the stored
 * consent flag is set or the user agrees.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.dialog.HintDataDialogFragment;
import zalvotia.net.cn.iPabulum.impl.OnGetDidListener;
import zalvotia.net.cn.iPabulum.utils.LogUtil;
import zalvotia.net.cn.iPabulum.utils.MyHttpUtils;
import zalvotia.net.cn.iPabulum.utils.SPUtils;
import zalvotia.net.cn.iPabulum.utils.T;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 类的介绍：欢迎页
 */
public class WelcomeActivity extends BaseActivity {
    private ImageView img_welcome_top;
    private Handler mHandler = new Handler();
    /**
     * Delay in milliseconds before chooseAction runs; each goActivity call waits the full 2.5
     * seconds.
     */
    private int time = 2500;
    private MyHttpUtils mHttpUtils;
    private String imageUrl;
    private InitApplication application;
    private int mDid;
    /**
     * Set when the user is sent to the app settings screen from the permission dialog, so that
     * onResume schedules navigation again on return.
     */
    private boolean mPermissionsOk = false;
    /**
     * True while a posted delay has not yet run. onStop uses it to decide whether to cancel the
     * delay and note a restart in mRestartDelay.
     */
    private boolean mDelayPending = false;
    private boolean mRestartDelay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        application = (InitApplication) getApplication();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mHttpUtils = new MyHttpUtils(mContext);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
        initData();
        goActivity();
    }

    private void initData() {
        // The did and the splash address come from preferences, 0 and empty by default.
        // DidListener only writes new values back to those preferences, so a newly fetched image
        // appears on a later launch, not on this one.
        mDid = (int) SPUtils.get(mContext,"DID_DATA",0);
        imageUrl = (String) SPUtils.get(mContext,"DID_IMAGE_URL","");
        // The bundled splash drawable is shown while the image loads and whenever loading fails.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.bg_welcome).
                                                            error(R.mipmap.bg_welcome);
        Glide.with(mContext).load(imageUrl).apply(options).into(img_welcome_top);
        if (mDid != 0) {
            mHttpUtils.getDid(new DidListener(), mDid);
        }
    }

    /**
     * 初始化权限
     **/
    private void initPermissions() {
        // Request code 1 asks for storage write access; the answer arrives in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since a single permission is requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            goActivity();
        } else {
            /* 用户拒绝了该权限，没有选中『不再询问』**/
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permissions[0])) {
                if (application != null) {
                    if (application.isFrontDesk()) {
                        new AlertDialog.Builder(this)
                                .setTitle(getString(R.string.tip))
                                .setMessage(getString(R.string.request_permission_storage))
                                .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                                    // Opens this app's system details page so the user can grant
                                    // the permission by hand. The flag makes onResume restart the
                                    // delay when the user comes back.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);//注意就是"package",不用改成自己的包名
                                    intent.setData(uri);
                                    startActivity(intent);
                                    mPermissionsOk = true;
                                })
                                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> goActivity())
                                .show();
                    }
                }
            } else {
                /* 用户拒绝了该权限，并且选中『不再询问』**/
                T.showShort(mContext, mContext.getString(R.string.refuse_permission_storage));
                // Permission refused for good: a short toast explains it and startup continues
                // without it.
                goActivity();
            }
        }
    }

    private void initView() {
        img_welcome_top = (ImageView) findViewById(R.id.img_welcome_top);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the whole delay that onStop cancelled, so the splash stays visible for the full
        // time after the user returns.
        if (mRestartDelay) {
            mRestartDelay = false;
            goActivity();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mDelayPending) {
            // Passing null removes every pending callback and message on this Handler; the only
            // thing posted to it is the delayed chooseAction step.
            mHandler.removeCallbacksAndMessages(null);
            mDelayPending = false;
            mRestartDelay = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mPermissionsOk) {
            goActivity();
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void goActivity() {
        // Each call posts a new runnable, and the flag lets onStop cancel it if the screen stops
        // before it runs.
        mDelayPending = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDelayPending = false;
                chooseAction();

            }
        }, time);
    }

    private void chooseAction() {
        // The stored consent flag, false by default, decides between going straight to the main
        // screen and showing the privacy dialog.
        Boolean LOGIN_PRIVACY = (Boolean) SPUtils.get(this, "LOGIN_PRIVACY", false);
        if (LOGIN_PRIVACY) {
            InitApplication.getContext().initThirdSdk();
            openActivity(MainActivity.class);
            finish();
        } else {
            // The dialog content holds the clickable agreement links built by initPrivacy.
            // Cancelling closes the splash screen. Agreeing saves the flag, so later launches skip
            // the dialog.
            HintDataDialogFragment.newInstance().setTitle(getString(R.string.tip))
                    .setContent(initPrivacy(), true)
                    .setCancel("", 0)
                    .setOk("", 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onCancelListener(View view) {
                            finish();
                        }

                        @Override
                        public void onSucceedListener(View view) {
                            // SDKs are initialized before the flag is saved and before leaving, in
                            // the same order as in the accepted path above.
                            InitApplication.getContext().initThirdSdk();
                            SPUtils.put(WelcomeActivity.this, "LOGIN_PRIVACY", true);
                            openActivity(UnitSwitchActivity.class, 1, 1, "GuideActivity");
                            finish();
                        }
                    })
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Builds the consent text in this order: lead-in, service agreement name, padded conjunction,
     * privacy policy name. The two document names become colored, clickable links. The offsets
     * follow that order. With lengths 10, 8, 5 and 6, the service link spans 10 to 18 and the
     * privacy link spans 23 to 29. The spaces padding the conjunction count in its length.
     */
    private SpannableStringBuilder initPrivacy() {
        String welcomeBefore = mContext.getString(R.string.please_agree);
        int welcomeBeforeLength = welcomeBefore.length();
        String welcomeService = mContext.getString(R.string.service_agreement);
        int welcomeServiceLength = welcomeService.length();
        String welcomePrivacy = mContext.getString(R.string.privacy_policy);
        int welcomePrivacyLength = welcomePrivacy.length();
        String and_txt = " " + mContext.getString(R.string.and_txt) + " ";
        int and_txtLength = and_txt.length();
        int serviceStart = welcomeBeforeLength;
        int serviceEnd = welcomeBeforeLength + welcomeServiceLength;
        int privacyStart = welcomeBeforeLength + welcomeServiceLength + and_txtLength;
        int privacyEnd = welcomeBeforeLength + welcomeServiceLength + and_txtLength + welcomePrivacyLength;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(welcomeBefore + welcomeService + and_txt + welcomePrivacy);
        ForegroundColorSpan foregroundColorTheme = new ForegroundColorSpan(mContext.getResources().getColor(R.color.system_theme));
        // Exclusive-exclusive spans do not grow to take in text inserted at their edges.
        spannableStringBuilder.setSpan(foregroundColorTheme, serviceStart, serviceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.system_theme)), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each link opens WebViewActivity on its document, with the link text as the page title.
        // The underline is removed, so only the theme color marks the link.
        ClickableSpan service = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://agreement.example/service_agreement.html");
                intent.putExtra("title", welcomeService);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://agreement.example/privacy_policy.html");
                intent.putExtra("title", welcomePrivacy);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(service, serviceStart, serviceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(privacy, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }


    /**
     * Callbacks of the did lookup. Only onSuccess changes state: it stores the image and about
     * addresses for later use. Null or empty values keep whatever was stored before.
     */
    private class DidListener implements OnGetDidListener {

        @Override
        public void onSuccess(String image, String about_url) {
            if (image != null && !image.equalsIgnoreCase("")) {
                SPUtils.put(mContext, "DID_IMAGE_URL", image);
            }
            if (about_url != null && !about_url.equalsIgnoreCase("")) {
                SPUtils.put(mContext, "ABOUT_URL", about_url);
            }
        }

        @Override
        public void onDefault() {
            LogUtil.e(TAG, "未搜索到did定制");
        }

        @Override
        public void onFailure() {
            LogUtil.e(TAG, "请求did失败");
        }

    }
}

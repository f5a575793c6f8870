/*
 * Links an external account through FitbitUtils using one switch, whose checked state mirrors
 * whether SPUtils holds a saved token. Turning the switch on opens the authorization address in
 * another app. The result comes back through onNewIntent, where the code is exchanged for a token
 * that is then stored. Turning the switch off stores null.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.act.user.fitbit.FitbitToken;
import zalvotia.net.cn.iPabulum.act.user.fitbit.FitbitUtils;
import zalvotia.net.cn.iPabulum.act.user.fitbit.PlatformActionListener;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Switch;

import cn.net.zalvotia.pabulumlibrary.utils.L;

public class FitbitSynActivity extends BaseActivity {
    private Switch sw_fitbit_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitbit_syn);
        init();
    }

    private void init() {
        initView();
        initData();
        // initData runs before initListener, so the initial setChecked fires with no listener
        // attached.
        initListener();

    }

    private void initListener() {
        sw_fitbit_status.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed filters out programmatic changes, such as setChecked in the token
            // callbacks, so those changes can't start another authorization or clear the token.
            if (!buttonView.isPressed()) {
                return;
            }
            if (isChecked) {
                //获取Token
                getToken();
            } else {
                //移除token
                SPUtils.setFitbitToken(mContext, null);
            }
        });
    }

    private void getToken() {
        try {
            // An exception here, for example when no app can open the URI, is only printed, and
            // the switch stays checked.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FitbitUtils.getAuthorizationURI())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            String code = uri.getQueryParameter("code");
            // A missing, empty or literal "null" code is rejected before any token request is
            // made.
            if (!TextUtils.isEmpty(code) && !TextUtils.equals(code, "null")) {
                FitbitUtils.getInstance().getToken(code, new PlatformActionListener<FitbitToken>() {
                    @Override
                    public void onComplete(FitbitToken data) {
                        L.i(TAG, data != null ? "FitbitToken获取成功" : "FitbitToken失败");
                        sw_fitbit_status.setChecked(data != null);
                        // A null result is saved the same way as turning the switch off.
                        SPUtils.setFitbitToken(mContext, data);
                    }

                    @Override
                    public void onError(int errorCode) {
                        // Errors and cancels only uncheck the switch; any token saved earlier is
                        // left untouched.
                        sw_fitbit_status.setChecked(false);
                    }

                    @Override
                    public void onCancel(int errorCode) {
                        sw_fitbit_status.setChecked(false);
                    }
                });
            }
        }
    }

    private void initData() {
        setActivityTitle(this, R.mipmap.back_bt, R.string.fitbit, null);
        FitbitToken token = SPUtils.getFitbitToken(mContext);
        if (sw_fitbit_status != null) {
            sw_fitbit_status.setChecked(token != null);
        }
    }

    private void initView() {
        sw_fitbit_status = (Switch) findViewById(R.id.sw_fitbit_status);
    }
}

/*
 * Shows the app version and a line of two tappable legal links for the about screen. initViews
 * fills the title bar and the version text, then initPrivacy builds one spannable string,
 * "agreement + connector + policy", from string resources. It colours both link parts with the
 * theme colour and attaches click spans that open WebViewActivity with the link's address and with
 * the link's own text as the title.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.utils.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class AboutInfoActivity extends BaseActivity {


    private TextView tv_clause_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_info);

        initViews();
    }

    private void initViews() {
        setActivityTitle(this, R.mipmap.wback_bt, R.string.about_us, null);

        TextView version = (TextView) findViewById(R.id.tv_show_version);
        tv_clause_all = (TextView)findViewById(R.id.tv_clause_all);
        String currentVersion = AppUtils.getVersionName(this);
        // The version name from AppUtils is appended directly after the label resource; no
        // separator is added here.
        version.setText(getResources().getString(R.string.currentversion) + currentVersion);
        TextView activityTitle = (TextView) findViewById(R.id.tv_title_middle);
        // Applied after setActivityTitle has configured the title bar, so this colour is the one
        // left in place.
        activityTitle.setTextColor(getResources().getColor(R.color.white));

        initPrivacy();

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

    private void initPrivacy() {
        String service_agreemen=mContext.getString(R.string.service_agreement);
        int service_agreemenLength=service_agreemen.length();

        String privacy_policy = mContext.getString(R.string.privacy_policy);
        int privacy_policyLength=privacy_policy.length();

        // The connector carries a space on each side, and its length counts both spaces; the span
        // offsets below depend on that.
        String and_txtLength=" "+mContext.getString(R.string.and_txt) + " ";
        int and_txtLengthLength=and_txtLength.length();

        // Worked example: a 17-character agreement, " and " (5) and a 14-character policy give all
        // = 36. The agreement covers [0,17) and the policy covers [22,36).
        int all=(service_agreemenLength+and_txtLengthLength+privacy_policyLength);
        SpannableStringBuilder builder = new SpannableStringBuilder(service_agreemen+and_txtLength+privacy_policy);

        ForegroundColorSpan theme = new ForegroundColorSpan(mContext.getResources().getColor(R.color.system_theme));
        // Each range needs its own ForegroundColorSpan object, because setting the same instance
        // again would move it rather than add a second range.
        builder.setSpan(theme, 0, service_agreemenLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.system_theme)), service_agreemenLength+and_txtLengthLength, all, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                String url = "https://docs.vendor.example/agreement/app/service_agreement.html";
                intent.putExtra("url", url);
                intent.putExtra("title", service_agreemen);
                startActivity(intent);

            }

            // Keeps the default link painting from super and only turns the underline off.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                String url = "https://docs.vendor.example/app/privacy_policy.html";
                intent.putExtra("url", url);
                intent.putExtra("title", privacy_policy);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // With EXCLUSIVE_EXCLUSIVE, text inserted at the edges does not widen the ranges, and the
        // connector between them is not clickable.
        builder.setSpan(serviceSpan, 0, service_agreemenLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, service_agreemenLength+and_txtLengthLength, all, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the TextView would never reach the ClickableSpans.
        tv_clause_all.setMovementMethod(LinkMovementMethod.getInstance());
        tv_clause_all.setText(builder);

    }
}

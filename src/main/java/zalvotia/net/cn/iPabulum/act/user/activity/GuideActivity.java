/*
 * First-run guide screen that blocks entry until the terms are accepted. The privacy toggle image
 * keeps its accepted state as a Boolean view tag and writes each change to SPUtils under
 * LOGIN_PRIVACY. Until that tag is true, the start button refuses to continue and shakes the terms
 * line. Once it is true, the button opens UnitSwitchActivity and finishes. initPrivacy builds the
 * same two-link terms text used on the about screen.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_clause_all;
    private TextView tv_guide_start_app;
    private ImageView img_guide_privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        tv_clause_all = (TextView)findViewById(R.id.tv_clause_all);
        tv_guide_start_app = (TextView)findViewById(R.id.tv_guide_start_app);
        img_guide_privacy=(ImageView)findViewById(R.id.img_guide_privacy);
        // The tag must be set before the listeners are attached, because onClick unboxes it with a
        // Boolean cast that would fail on a null tag. Each launch starts unaccepted, since the
        // saved LOGIN_PRIVACY value is not read back here.
        img_guide_privacy.setTag(false);
        tv_guide_start_app.setOnClickListener(this);
        img_guide_privacy.setOnClickListener(this);

        initPrivacy();

    }




    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch(id){
            case R.id.tv_guide_start_app:
                if(!(Boolean)img_guide_privacy.getTag()){
                    Animation shake= AnimationUtils.loadAnimation(this, R.anim.anim_shake);
                    tv_clause_all.startAnimation(shake);
                    // This break leaves the whole switch, so the user stays on this screen.
                    break;
                }
                openActivity(UnitSwitchActivity.class, 1, 1, "GuideActivity");
                // finish takes the guide off the back stack, so back from the next screen does not
                // return here.
                finish();
                break;
            case R.id.img_guide_privacy:
                if(img_guide_privacy!=null){
                    // Flip: a false tag shows the on image and becomes true, and a true tag does
                    // the reverse. The tag and the saved preference are always written together
                    // with the same value.
                    boolean flag=(Boolean)img_guide_privacy.getTag();
                    if(!flag){
                        img_guide_privacy.setImageResource(R.mipmap.aifresh_transition_on);

                    }else{
                        img_guide_privacy.setImageResource(R.mipmap.aifresh_transition_off);
                    }
                    img_guide_privacy.setTag(!flag);
                    SPUtils.put(this, "LOGIN_PRIVACY", !flag);
                }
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

        // The spaces around the connector are part of its length, so the policy range starts after
        // them.
        String and_txtLength=" "+mContext.getString(R.string.and_txt) + " ";
        int and_txtLengthLength=and_txtLength.length();

        // For example, lengths 10, 5 and 12 give all = 27, with the agreement clickable over
        // [0,10) and the policy over [15,27).
        int all=(service_agreemenLength+and_txtLengthLength+privacy_policyLength);
        SpannableStringBuilder builder = new SpannableStringBuilder(service_agreemen+and_txtLength+privacy_policy);

        // Each coloured range gets its own span object, since setting one instance a second time
        // would move it.
        ForegroundColorSpan theme = new ForegroundColorSpan(mContext.getResources().getColor(R.color.system_theme));
        builder.setSpan(theme, 0, service_agreemenLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.system_theme)), service_agreemenLength+and_txtLengthLength, all, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Opens WebViewActivity with the agreement's address, and with its on-screen text as the
        // title.
        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                String url = "https://docs.vendor.example/agreement/app/service_agreement.html";
                intent.putExtra("url", url);
                intent.putExtra("title", service_agreemen);
                startActivity(intent);

            }

            // Keeps the default link painting from super and only drops the underline.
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

        builder.setSpan(serviceSpan, 0, service_agreemenLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, service_agreemenLength+and_txtLengthLength, all, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans.
        tv_clause_all.setMovementMethod(LinkMovementMethod.getInstance());
        tv_clause_all.setText(builder);

    }
}

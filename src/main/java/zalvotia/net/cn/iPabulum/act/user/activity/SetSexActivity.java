/*
 * Lets the user pick sex code 1 or 2 from two text rows, with the current PERSONAL_SEX value
 * marked by a check icon. Tapping a row saves the code, opens PersonalActivity and closes this
 * screen; the back icon closes without saving.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 性别切换
 */
public class SetSexActivity extends BaseActivity {
    private TextView tv_boy, tv_girl;
    /**
     * 1 matches tv_boy and 2 matches tv_girl; 1 is also the default when nothing is stored.
     */
    private int sexCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sex);
        initData();
        initView();
    }

    private void initData() {
        sexCode = (int) SPUtils.get(this, Config.PERSONAL_SEX, 1);
    }

    private void initView() {
        setActivityTitle(this, R.mipmap.back_bt, R.string.personal_sex, null);
        tv_boy = (TextView) findViewById(R.id.tv_boy);
        tv_girl = (TextView) findViewById(R.id.tv_girl);
        tv_boy.setOnClickListener(this);
        tv_girl.setOnClickListener(this);
        shuaxinUI();
    }

    private void shuaxinUI() {
        Drawable select = getResources().getDrawable(R.mipmap.unit_select);
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set here or
        // the icon would not appear; it is fixed at 48×48 pixels.
        select.setBounds(0, 0, 48, 48);
        // Both rows are cleared first so only the selected one keeps the icon; a code other than 1
        // or 2 leaves both blank.
        tv_boy.setCompoundDrawables(null, null, null, null);
        tv_girl.setCompoundDrawables(null, null, null, null);

        switch (sexCode) {
            case 1:
                tv_boy.setCompoundDrawables(null, null, select, null);
                break;
            case 2:
                tv_girl.setCompoundDrawables(null, null, select, null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_boy) {
            sexCode = 1;
            shuaxinUI();
            SPUtils.put(this, Config.PERSONAL_SEX, sexCode);
            openActivity(PersonalActivity.class);
            finish();
        } else if (id == R.id.tv_girl) {
            sexCode = 2;
            shuaxinUI();
            SPUtils.put(this, Config.PERSONAL_SEX, sexCode);
            openActivity(PersonalActivity.class);
            finish();
        } else if (id == R.id.ib_title_left) {
            finish();
        }
    }
}

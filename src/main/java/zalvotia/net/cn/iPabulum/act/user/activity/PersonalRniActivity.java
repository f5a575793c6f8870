/*
 * Shows the daily intake targets from getRni() as a list of one-decimal strings, with the first
 * value repeated in a header text, and on China-region devices adds a recommended energy range
 * computed from the stored profile. Data is reloaded in every onResume, so edits made in
 * SetRniActivity, which opens from a list row or the header, appear on return. The top-right icon
 * opens a DialogDataHint whose confirm callback query() runs initRNIs() and then reloads the list.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.adapter.FoodInfoAdapter;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.utils.AppUtils;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;
import zalvotia.net.cn.iPabulum.utils.HealthStatusUtil;
import zalvotia.net.cn.iPabulum.utils.SPUtils;
import zalvotia.net.cn.iPabulum.view.DialogDataHint;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日摄入量推荐值
 */
public class PersonalRniActivity extends BaseActivity implements DialogDataHint.OnQueryListener {
    private FoodInfoAdapter adapter;
    private TextView tv_rni, mIdTvRniRecommendHint;
    /**
     * Backing list shared with the adapter; it holds strings in getRni() order, so a row index
     * equals the array index that SetRniActivity edits.
     */
    private List<Object> list = new ArrayList<>();
    private DialogDataHint mDialogDataHint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_rni);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // Cleared first because this runs on every resume and after a reset; without it the rows
        // would be appended again each time.
        list.clear();
        float[] rni = getRni();
        for (int i = 0; i < rni.length; i++) {
            list.add(DensityUtil.getOneDec(rni[i]) + "");
        }
        // Assumes getRni() returned at least one value; index 0 is also the entry the header click
        // edits.
        tv_rni.setText(list.get(0) + "");
        adapter.notifyDataSetChanged();
        if (AppUtils.isChina(mContext)){
            initRni();
        }
    }

    /**
     * Builds the hint text. The stored goal picks the format string, and goal 3, the unset default
     * of -1 and any other value all share the health tip.
     */
    private void initRni(){
        int my_goal = (int) SPUtils.get(mContext, Config.MY_GOAL, -1);
        String s;
        switch (my_goal) {
            case 0:
                s =getResources().getString(R.string.my_goal_maintain_tip_maintain);
                break;
            case 1:
                s = getResources().getString(R.string.my_goal_maintain_tip_lose);
                break;
            case 2:
                s = getResources().getString(R.string.my_goal_maintain_tip_gain);
                break;
            case 3:
                s = getResources().getString(R.string.my_goal_maintain_tip_health);
                break;
            default:
                s = getResources().getString(R.string.my_goal_maintain_tip_health);
                break;
        }

        // Each profile value falls back to a default when nothing is stored, so the hint is filled
        // even before the profile is set up.
        float weigh = (float) SPUtils.get(mContext, Config.PERSONAL_WEIGH, 50.0f);
        int height = (int) SPUtils.get(mContext, Config.PERSONAL_HEIGHT, 165);
        int labor = (int) SPUtils.get(mContext, Config.LABOR_LABEL, 0);
        String dateTime = (String) SPUtils.get(mContext, Config.PERSONAL_AGE, "1990-06-15");
        int age = (int) HandleDatas.returnUserAge(dateTime);
        int sex = (int) SPUtils.get(mContext, Config.PERSONAL_SEX, 1);

        // The RNI is truncated to an int, then the range is ±10% rounded: for 2000 the format gets
        // "2000" and "1800~2200".
        int rniOptimalValue = (int) HealthStatusUtil.getRNI(height, weigh, age, sex, labor);
        int rniLowerValue = (int) Math.round(rniOptimalValue * 0.9);
        int rniUpValue = (int) Math.round(rniOptimalValue * 1.1);
        // Each goal string must take two string arguments, the optimal value first and the range
        // second.
        String content = String.format(s, rniOptimalValue + "", (rniLowerValue + "" + "~" + rniUpValue));
        mIdTvRniRecommendHint.setText(content);

        mIdTvRniRecommendHint.setVisibility(View.VISIBLE);

    }

    private void initViews() {
        setActivityTitle(this, R.mipmap.back_bt, R.string.my_rni, null);
        ListView lv_rni_info = (ListView) findViewById(R.id.lv_rni_info);
        tv_rni = (TextView) findViewById(R.id.tv_rni);
        tv_rni.setOnClickListener(PersonalRniActivity.this);
        ImageView imgRight = (ImageView) findViewById(R.id.img_title_right);
        imgRight.setOnClickListener(PersonalRniActivity.this);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.mipmap.ic_rni_init);

        mIdTvRniRecommendHint = findViewById(R.id.id_tv_rni_recommend_hint);

        adapter = new FoodInfoAdapter(this, list);
        lv_rni_info.setAdapter(adapter);
        // The row position is forwarded so SetRniActivity edits the same array index.
        lv_rni_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openActivity(SetRniActivity.class, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_rni) {
            openActivity(SetRniActivity.class, 0);
        } else if (id == R.id.ib_title_left) {
            finish();
        } else if (id == R.id.img_title_right) {
            // The dialog is built on the first click and reused afterwards.
            if (mDialogDataHint == null) {
                mDialogDataHint = new DialogDataHint(PersonalRniActivity.this, 2,
                        0, PersonalRniActivity.this);
            }
            mDialogDataHint.show();
        }
    }


    /**
     * initRNIs() must run before initData() so the reloaded list shows the reset values.
     */
    @Override
    public void query() {
        initRNIs();
        initData();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}

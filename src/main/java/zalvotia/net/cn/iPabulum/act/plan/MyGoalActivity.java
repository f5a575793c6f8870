/*
 * Lets the user pick a weight goal on a one-row wheel filled from the arr_goal_status string
 * array, with an entry already chosen from the user's BMI. onCreate registers the screen with
 * PlanActivityManage, binds the widgets in initView, then runs initData. initData works out BMI
 * from the saved height and PlanDataBean's weight, turns the HealthStatusUtil result into a list
 * index with getBodyStatus, and shows that entry as the suggestion. A scroll listener keeps
 * i_index in step with the wheel. onClick writes i_index into PlanDataBean and picks the next
 * screen from it.
 */
package zalvotia.net.cn.iPabulum.act.plan;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.utils.HealthStatusUtil;
import zalvotia.net.cn.iPabulum.utils.LogUtil;
import zalvotia.net.cn.iPabulum.utils.SPUtils;
import zalvotia.net.cn.iPabulum.wheel.OnWheelChangedListener;
import zalvotia.net.cn.iPabulum.wheel.OnWheelScrollListener;
import zalvotia.net.cn.iPabulum.wheel.WheelView;
import zalvotia.net.cn.iPabulum.wheel.adapter.WheelTextAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 设置我的目标
 */

public class MyGoalActivity extends BaseActivity {

    private Button button_next;
    private WheelView wv_change_goal;
    private TextView tv_prompt;
    private String[] mArr_Goal;

    /**
     * Copy of mArr_Goal that backs the wheel adapter; initData fills it once.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Holds the suggested entry, then the entry the wheel last stopped on; onChanged declares its
     * own local of the same name, so only onScrollingFinished updates this field.
     */
    private String currentText = null;
    /**
     * 索引 目标
     */
    private int i_index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_goal);
        // Must be loaded before initData, which indexes this array and copies it into list.
        mArr_Goal = getResources().getStringArray(R.array.arr_goal_status);

        // A weak reference, so the registry does not keep this screen alive;
        // PlanActivityManage.exitActivity can still finish it.
        PlanActivityManage.getInstance().addActivity(new WeakReference<Activity>(this));
        initView();
        initData();
    }

    public void initView() {

        setActivityTitle(this, R.mipmap.back_bt, R.string.making_plan, null);
        wv_change_goal = (WheelView) findViewById(R.id.wv_change_goal);
        button_next = (Button) findViewById(R.id.button_next);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
    }

    private void initData() {
        list.addAll(Arrays.asList(mArr_Goal));
        float weigh = PlanDataBean.getInstance().getWeight();
        // Falls back to 165 when no height is saved; the cast expects the stored value to be an
        // int.
        int heightSet = (int) SPUtils.get(this, Config.PERSONAL_HEIGHT,
                165);
        int weightStatue = HealthStatusUtil.getHealthyWeightBMI(HealthStatusUtil.getBMI(heightSet,
                weigh));

        LogUtil.i(TAG, "我的目标建议:" + weightStatue);

        // getBodyStatus only returns 0, 1 or 2, so mArr_Goal needs at least three entries; for
        // example status 1 gives index 2, and status 3 or 4 gives 1.
        int bodyStatus = getBodyStatus(weightStatue);

        String targetRecommendation = getResources().getString(R.string.target_recommendation);

        currentText = mArr_Goal[bodyStatus];
        tv_prompt.setText(targetRecommendation + currentText);
        final WheelTextAdapter adapter = new WheelTextAdapter(this, list, bodyStatus, R.color.system_theme, R.color.system_theme_50);
        wv_change_goal.setViewAdapter(adapter);
        // The same index is passed to the adapter and to the wheel so the highlighted text and the
        // shown row agree.
        wv_change_goal.setCurrentItem(bodyStatus);
        wv_change_goal.setSelected(false);
        wv_change_goal.setVisibleItems(1);

        wv_change_goal.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Fires while the wheel moves and only restyles the text; the chosen index is
                // taken when scrolling finishes.
                String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                adapter.setTextSize(currentText);
            }
        });
        wv_change_goal.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                adapter.setTextSize(currentText);
                // Only this line changes the submitted goal after setup.
                i_index = wheel.getCurrentItem();
                if (currentText != null) {
                    LogUtil.i(TAG, "我的目标:" + currentText);
                }
            }
        });

        // Sets the suggested index so that pressing Next without scrolling submits it.
        i_index = bodyStatus;
        button_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_next:
                PlanDataBean.getInstance().setWeightGoalStatus(i_index);
                // Goals 1 and 2 need a target weight first, so they go to GoalWeightActivity;
                // every other index skips straight to choosing the number of weeks.
                if (i_index == 1 || i_index == 2) {
                    openActivity(GoalWeightActivity.class);
                } else {
                    openActivity(PlanningWeekActivity.class);
                }
                break;
            // The title's left button closes only this screen; earlier plan screens stay
            // registered in PlanActivityManage.
            case R.id.ib_title_left:
                finish();
                break;

        }
    }

    /**
     * 将健康体重状态映射为目标列表中的索引
     */
    private int getBodyStatus(int weightStatue) {

        // The default 0 covers status 2 and any value not listed below.
        int bodyStatus = 0;
        switch (weightStatue) {
            case 1:
                bodyStatus = 2;
                break;
            case 3:
            case 4:
                bodyStatus = 1;
                break;
        }
        return bodyStatus;

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}

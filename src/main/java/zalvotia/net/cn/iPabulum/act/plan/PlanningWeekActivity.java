/*
 * Lets the user choose how many weeks the plan lasts on a ruler set from 1 to 52, starting at 10.
 * The screen shows the end date and, for goal status 1 or 2, how much weight changes each week.
 * initView works out the gap between current and goal weight and picks the lose or gain wording.
 * initData must run after it, because it uses those values to build the first hint. The ruler's
 * onEndResult rebuilds the same text for each new week count. onClick stores the formatted end
 * date in PlanDataBean and opens EvaluationReportActivity.
 */
package zalvotia.net.cn.iPabulum.act.plan;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.utils.AnalogDataTools;
import zalvotia.net.cn.iPabulum.utils.AppUtils;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.LogUtil;
import zalvotia.net.cn.iPabulum.utils.UnitUtil;
import zalvotia.net.cn.iPabulum.view.select.RulerViewTime;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 制定方案中输入周数的页面
 */

public class PlanningWeekActivity extends BaseActivity {
    private Button bt_next;
    private RulerViewTime rulerView;
    /**
     * Goal status index from PlanDataBean; it stays -1 until initData reads it.
     */
    private int mCurrentString = -1;
    private String mTimeDay;
    /**
     * 日期中年月日的单位文字
     */
    private String mYear, mMon, mDay;
    /**
     * 当前的周数,默认10周
     */
    private int mWeek = 10;
    /**
     * Plan length in days, always mWeek times 7.
     */
    private int mDateDay;
    private TextView mIdTvWeekHint;
    private String mShowDataHint;
    private String mShowDataHintage;
    private float mGapWeight;
    private String mWeightStatus;
    private String mSaveTimeDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planning_week);
        PlanActivityManage.getInstance().addActivity(new WeakReference<Activity>(this));
        initView();
        initData();
    }

    private void initData() {

        // Outside China the year and month units become "-" and the day unit empty; these are
        // passed to plusDay3 to build the date text.
        if (AppUtils.isChina(mContext)) {
            mYear = getResources().getString(R.string.public_year);
            mMon = getResources().getString(R.string.public_month);
            mDay = getResources().getString(R.string.public_day);


        } else {
            mYear = "-";
            mMon = "-";
            mDay = "";
        }
        mShowDataHint = getResources().getString(R.string.making_plan_aim_time);
        mShowDataHintage = getResources().getString(R.string.making_plan_aim_time_age);
        // With the default of 10 weeks this is 70 days.
        mDateDay = mWeek * 7;
        mTimeDay = AnalogDataTools.plusDay3(mDateDay, mYear, mMon, mDay);
        // Set here so pressing Next before touching the ruler still stores an end date.
        mSaveTimeDay = AnalogDataTools.formatDate(mDateDay);
        mCurrentString = PlanDataBean.getInstance().getWeightGoalStatus();

        // mWeek is 10 here, so no zero check is needed; for example a 5 kg gap gives 0.5 per week.
        float perWeightGap = mGapWeight / mWeek;
        String perWeigthGapStr;
        // With unit 0 the value is shown as is. Otherwise it goes through UnitUtil.kgToLb, then
        // both paths round to one decimal.
        if (unitWeigh == 0) {
            perWeigthGapStr = DensityUtil.getOneDec(perWeightGap);
        } else {
            float lb = UnitUtil.kgToLb(perWeightGap);

            perWeigthGapStr = DensityUtil.getOneDec(lb);
        }


        String format1 = mWeightStatus + perWeigthGapStr + unitWeighStr;
        // The pattern receives the end date and the day count.
        String format = String.format(mShowDataHint, mTimeDay, mDateDay);


        // Only goals 1 and 2 add the per-week weight change; other goals show just the date.
        if (mCurrentString == 1 || mCurrentString == 2) {
            mIdTvWeekHint.setText(format + mShowDataHintage + format1);
        } else {
            mIdTvWeekHint.setText(format);

        }


        // Lets the user choose from 1 to 52 weeks, starting at the default of 10.
        rulerView.setRange(1, 52); // 最大显示范围
        rulerView.setSelected(mWeek);


    }

    public void initView() {

        setActivityTitle(this, R.mipmap.back_bt, R.string.making_plan, null);

        bt_next = (Button) findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);
        rulerView = (RulerViewTime) findViewById(R.id.rulerViewNew);
        mIdTvWeekHint = (TextView) findViewById(R.id.id_tv_week_hint);
        // For example weight 70 and goal 65 give a gap of 5 with the lose wording; equal weights
        // fall to the else branch with a gap of 0 and the gain wording.
        float weight = PlanDataBean.getInstance().getWeight();
        float weightGoal = PlanDataBean.getInstance().getWeightGoal();
        if (weight > weightGoal) {
            mGapWeight = weight - weightGoal;
            mWeightStatus = getResources().getString(R.string.making_plan_aim_time_less);
        } else {
            mGapWeight = weightGoal - weight;
            mWeightStatus = getResources().getString(R.string.making_plan_aim_time_add);
        }

        rulerView.setOnChooseResulterListener(new RulerViewTime.OnChooseResulterListener() {
            @Override
            public void onEndResult(String result) {
                LogUtil.i(TAG, "onEndResult:" + result);
                // Integer.valueOf throws NumberFormatException if the ruler reports text that is
                // not an integer.
                mWeek = Integer.valueOf(result);
                mDateDay = mWeek * 7;
                mTimeDay = AnalogDataTools.plusDay3(mDateDay, mYear, mMon, mDay);
                mSaveTimeDay = AnalogDataTools.formatDate(mDateDay);
                float perWeightGap = 0;
                // If the ruler reports 0, the per-week value stays 0 instead of a float division
                // by zero giving Infinity.
                if (mWeek != 0) {
                    perWeightGap = mGapWeight / mWeek;

                }
                String perWeigthGapStr;
                if (unitWeigh == 0) {
                    perWeigthGapStr = DensityUtil.getOneDec(perWeightGap);
                } else {
                    float lb = UnitUtil.kgToLb(perWeightGap);

                    perWeigthGapStr = DensityUtil.getOneDec(lb);
                }

                String format1 = mWeightStatus + perWeigthGapStr + unitWeighStr;
                // String.format ignores arguments the pattern does not use, so passing format1
                // here does not change the output unless mShowDataHint has a third placeholder.
                String format = String.format(mShowDataHint, mTimeDay, mDateDay, format1);


                if (mCurrentString == 1 || mCurrentString == 2) {
                    mIdTvWeekHint.setText(format + mShowDataHintage + format1);
                } else {
                    mIdTvWeekHint.setText(format);

                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // Stores mSaveTimeDay from formatDate, not the displayed mTimeDay text.
                PlanDataBean.getInstance().setSaveTimeDay(mSaveTimeDay);
                openActivity(EvaluationReportActivity.class);

                break;
            // Closes only this screen, leaving the earlier plan screens open.
            case R.id.ib_title_left:
                finish();
                break;

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}

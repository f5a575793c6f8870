/*
 * Lets the user pick a goal weight on a ruler. The activity registers a weak reference with
 * PlanActivityManage so the report screen can close it later. It reads the goal status, saved goal
 * and current weight from PlanDataBean, then fills in a default or clamps the goal to the correct
 * side of the current weight. The ruler is bounded on one side by the current weight, depending on
 * whether the user is losing weight. Next stores the selection back in kilograms and opens
 * PlanningWeekActivity.
 */
package zalvotia.net.cn.iPabulum.act.plan;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.HealthStatusUtil;
import zalvotia.net.cn.iPabulum.utils.SPUtils;
import zalvotia.net.cn.iPabulum.utils.UnitUtil;
import zalvotia.net.cn.iPabulum.view.select.RulerView;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 目标体重
 *
 */
public class GoalWeightActivity extends BaseActivity {

    private Button bt_next;
    private RulerView rulerView;
    //目标体重
    private float weightGoal = -1.0f;
    private TextView tv_prompt;
    private float weight = 60f;
    /**
     * Kilogram step shown in the prompt; in pound mode it is converted and rounded to whole
     * pounds.
     */
    private int reduceUnit = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_weight);

        // The weak reference lets the manager track this screen without keeping it from being
        // garbage-collected.
        WeakReference<Activity> weak_ref = new WeakReference<>(this);
        PlanActivityManage.getInstance().addActivity(weak_ref);

        initView();
        initData();
    }

    private void initData() {

        int status = PlanDataBean.getInstance().getWeightGoalStatus();
        weightGoal = PlanDataBean.getInstance().getWeightGoal();
        weight = PlanDataBean.getInstance().getWeight();
        float height = (int) SPUtils.get(this, Config.PERSONAL_HEIGHT, 165);

        float minimum = HealthStatusUtil.getHealthyWeightMin(height);
        float standard = HealthStatusUtil.getHealthyWeightMax(height);

        /**
         * 如果等于-1，说明之前没有设置，及原始值
         * 否则表示用户有修改，根据不同时进行处理
         */
        if (weightGoal == -1f) {
            //如果是减肥，默认应该比标准体重最大值要大的情况下，设置标准体重最大值
            if (status == 1) {
                // For a loss goal the default is the healthy maximum when the current weight is
                // above it. For example, 80 kg with a healthy maximum of 70 gives a goal of 70,
                // while 65 kg keeps 65.
                if (weight > standard) {
                    weightGoal = standard;
                } else {
                    weightGoal = weight;
                }
            } else {
                //如果是增健，默认应该比标准体重最小值要小的情况下，设置标准体重最小值
                if (weight < minimum) {
                    weightGoal = minimum;
                } else {
                    weightGoal = weight;
                }
            }
        } else {
            //表示用户设置过体重，如果是减肥，用户设置的目标值，应该要比当前设置的体重要小
            if (status == 1) {
                // A saved loss goal above the current weight is pulled down to it: a goal of 65
                // with a weight of 60 becomes 60.
                if (weightGoal > weight) {
                    weightGoal = weight;
                }
            } else {
                //增加
                if (weightGoal < weight) {
                    weightGoal = weight;
                }

            }

        }

        int start = 30;
        int end = 200;
        // Every value shown on the ruler and in the prompt, including the 30–200 kg bounds, is
        // switched to whole or fractional pounds together, so they stay comparable.
        if (unitWeigh != 0) {
            weightGoal = UnitUtil.kgToLb(weightGoal);
            weight = UnitUtil.kgToLb(weight);
            start = DensityUtil.getIntRounding(UnitUtil.kgToLb(start));
            reduceUnit = DensityUtil.getIntRounding(UnitUtil.kgToLb(reduceUnit));
            end = DensityUtil.getIntRounding(UnitUtil.kgToLb(end));

            minimum = UnitUtil.kgToLb(minimum);
            standard = UnitUtil.kgToLb(standard);

        }


        // When losing, the ruler runs from start up to the rounded current weight; otherwise it
        // runs from the current weight up to end. If the weight rounds exactly to that bound, the
        // one-sided range would shrink to a single value, so the full range is set with the
        // three-argument form instead.
        if (status == 1) {
            if (start == DensityUtil.getIntRounding(weight)) {
                rulerView.setRange(start, end, false);
            } else {
                rulerView.setRange(start, DensityUtil.getIntRounding(weight));

            }
        } else {
            if (end == DensityUtil.getIntRounding(weight)) {
                rulerView.setRange(start, end, false);

            } else {
                rulerView.setRange(DensityUtil.getIntRounding(weight), end);
            }
        }

        // The ruler takes a whole number, so a goal of 62.6 is shown as 63.
        rulerView.setSelected(DensityUtil.getIntRounding(weightGoal));
        rulerView.setUnit(unitWeighStr);

        String format = DensityUtil.getIntRounding(minimum) + "~" + DensityUtil.getIntRounding(standard);

        String s = String.format(getResources().getString(R.string.making_plan_aim_weight), format + unitWeighStr, reduceUnit + unitWeighStr);

        tv_prompt.setText(s);

        tv_prompt.setGravity(Gravity.CENTER);
    }


    public void initView() {
        setActivityTitle(this, R.mipmap.back_bt, R.string.making_plan, null);

        bt_next = (Button) findViewById(R.id.bt_next);
        rulerView = (RulerView) findViewById(R.id.rulerViewNew);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);

        bt_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_next) {
            //进入计划周期
            weightGoal = rulerView.getSelected();
            if (weightGoal != 0) {
                if (unitWeigh != 0) {
                    weightGoal = UnitUtil.lbToKg(weightGoal);
                }
                PlanDataBean.getInstance().setWeightGoal(weightGoal);
            }

            openActivity(PlanningWeekActivity.class);
        } else if (i == R.id.ib_title_left) {
            finish();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}

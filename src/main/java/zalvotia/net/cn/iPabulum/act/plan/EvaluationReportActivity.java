/*
 * Builds the plan's evaluation report. It reads the chosen weight in kilograms from the shared
 * PlanDataBean singleton, and the height, labour level, birthday and sex from SPUtils. From these
 * it shows the weight against three height-based thresholds, the BMI, a category tip and a daily
 * calorie figure. The two seek bars are display-only gauges placed on piecewise 0–100 scales.
 * initData must run after initView because it writes into the views that initView looks up. The
 * calorie value is saved under Config.RNI_CALORIES, and the start button saves the plan, opens
 * MainActivity and closes the plan screens.
 */
package zalvotia.net.cn.iPabulum.act.plan;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;
import zalvotia.net.cn.iPabulum.utils.HealthStatusUtil;
import zalvotia.net.cn.iPabulum.utils.SPUtils;
import zalvotia.net.cn.iPabulum.utils.UnitUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Describe:评估报告
 *
 */
public class EvaluationReportActivity extends BaseActivity {

    private Button bt_start_your_plan;

    private TextView tv_weight, tv_minimum, tv_standard, tv_highest, tv_bmi;

    private TextView tv_rni_kcal, tv_weight_prompt, tv_kcal_prompt;

    private SeekBar sb_weight, sb_bmi;

    /**
     * These defaults are overwritten in initData before any calculation reads them. For example,
     * height becomes the stored value, or 165 when none is stored, and never the 170 written here.
     */
    private float weight = 55.0f;
    private int height = 170;
    private float mBmi = 24.0f;

    /**
     * Labour level read from preferences, defaulting to 0; it is used only as the last argument to
     * getRNI.
     */
    private int mLabor = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_report);

        initView();
        initData();

    }

    /**
     * View 的初始化
     */
    private void initView() {
        setActivityTitle(this, R.mipmap.back_bt, R.string.making_plan, null);
        //开始您的减肥计划
        bt_start_your_plan = (Button) findViewById(R.id.bt_start_your_plan);
        bt_start_your_plan.setOnClickListener(this);


        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_bmi = (TextView) findViewById(R.id.tv_bmi);

        sb_weight = (SeekBar) findViewById(R.id.sb_weight);
        sb_bmi = (SeekBar) findViewById(R.id.sb_bmi);
        tv_minimum = (TextView) findViewById(R.id.tv_minimum);
        tv_standard = (TextView) findViewById(R.id.tv_standard);
        tv_highest = (TextView) findViewById(R.id.tv_highest);

        tv_rni_kcal = (TextView) findViewById(R.id.tv_rni_kcal);

        tv_weight_prompt = (TextView) findViewById(R.id.tv_weight_prompt);
        tv_kcal_prompt = (TextView) findViewById(R.id.tv_kcal_prompt);
    }


    /**
     * 初始化需要显示的数据
     */
    private void initData() {
        // The bean holds the weight in kilograms, because MakingPlansActivity converts pounds back
        // to kilograms before storing it.
        weight = PlanDataBean.getInstance().getWeight();//用户设置体重
        height = (int) SPUtils.get(this, Config.PERSONAL_HEIGHT, 165);
        mLabor = (int) SPUtils.get(this, Config.LABOR_LABEL, 0);

        // All three thresholds are computed in kilograms from the height alone. They feed both the
        // weight gauge and the three labels under it.
        float minimum = HealthStatusUtil.getHealthyWeightMin(height);
        float standard = HealthStatusUtil.getHealthyWeightMax(height);
        float highest = HealthStatusUtil.getObesityWeightMin(height);

        mBmi = HealthStatusUtil.getBMI(height, weight);

        // The returned double is truncated by the cast, so a scale value of 37.9 puts the bar at
        // 37.
        int schedule = (int) initWeightSchedule();

        sb_weight.setProgress(schedule);

        // From here on the three thresholds hold the display unit, which is pounds when unitWeigh is
        // not 0; weight stays in kilograms for initBmi and initRni.
        if (unitWeigh != 0) {
            minimum = UnitUtil.kgToLb(minimum);
            standard = UnitUtil.kgToLb(standard);
            highest = UnitUtil.kgToLb(highest);
        }

        //体重
        tv_weight.setText(DensityUtil.getOneDec(unitWeigh != 0 ? UnitUtil.kgToLb(weight) : weight) + unitWeighStr);//你的体重
        tv_minimum.setText(DensityUtil.getOneDec(minimum) + unitWeighStr);//标准体重
        tv_standard.setText(DensityUtil.getOneDec(standard) + unitWeighStr);
        tv_highest.setText(DensityUtil.getOneDec(highest) + unitWeighStr);

        //该控件不可触摸
        sb_weight.setOnTouchListener((v, event) -> true);

        // Reads mBmi, so it must run after mBmi is computed above.
        int bmiProgress = (int) initBmiSchedule();//计算bmi进度条

        sb_bmi.setProgress(bmiProgress);

        tv_bmi.setText(DensityUtil.getOneDec(mBmi));//你的BMI

        //该控件不可触摸
        sb_bmi.setOnTouchListener((v, event) -> true);

        // initBmi recomputes the BMI from height and weight rather than reading mBmi. Both give
        // the same value because neither input changes in between.
        initBmi();

        initRni();

    }


    /**
     * 体重描述
     */
    private void initBmi() {

        // Chooses a format template from the category code of getHealthyWeightBMI. Codes 1 to 4
        // map to the thin, healthy, overweight and obesity tips, and any other code falls back to
        // the healthy tip.
        StringBuilder sb = new StringBuilder();

        int showWeight = HealthStatusUtil.getHealthyWeightBMI(HealthStatusUtil.getBMI(height, weight));

        switch (showWeight) {
            //过轻
            case 1:
                sb.append(getResources().getString(R.string.dietary_thin_tip_thin));
                break;
            //健康
            case 2:
                sb.append(getResources().getString(R.string.dietary_thin_tip_health));
                break;
            //超重
            case 3:
                sb.append(getResources().getString(R.string.dietary_thin_tip_overweight));
                break;
            //肥胖
            case 4:
                sb.append(getResources().getString(R.string.dietary_thin_tip_obesity));
                break;
            default:
                sb.append(getResources().getString(R.string.dietary_thin_tip_health));
                break;

        }

        // The first argument is the category word for the BMI, the second the healthy weight for
        // this height in the display unit.
        String range = unitWeigh == 0 ? HealthStatusUtil.HealthyWeight(height) : DensityUtil.getOneDec(UnitUtil.kgToLb(HealthStatusUtil.getHealthyWeightMin(height))) + "~" + DensityUtil.getOneDec(UnitUtil.kgToLb(HealthStatusUtil.getHealthyWeightMax(height)));
        // In kilograms the range string comes ready from HealthStatusUtil.HealthyWeight. In pounds
        // it is rebuilt as two one-decimal values joined by "~". Either way the unit suffix is
        // appended after the whole range.
        String tip = String.format(sb.toString(), getShowWeight(mBmi), range + unitWeighStr);

        tv_weight_prompt.setText(tip);

    }

    /**
     * rni描述
     */
    private void initRni() {

        // A fixed default birthday is used when none has been stored, so the age and calorie
        // figure are always computed.
        String birthday = (String) SPUtils.get(this, Config.PERSONAL_AGE, "1990-06-15");
        int age = (int) HandleDatas.returnUserAge(birthday);
        int sex = (int) SPUtils.get(this, Config.PERSONAL_SEX, 1);

        // Uses the kilogram weight and the int height; the unit setting never affects this value.
        float rni = HealthStatusUtil.getRNI(height, weight, age, sex, mLabor);

        // Builds a ±10% band with Math.round, which returns a long that is widened to float. For
        // example, an RNI of 1850.5 gives 1665.45 rounded to 1665 and 2035.55 rounded to 2036.
        float rni_min = Math.round(rni * 0.9);
        float rni_mas = Math.round(rni * 1.1);

        tv_rni_kcal.setText(String.valueOf(DensityUtil.getIntRounding(rni)));

        // The unrounded float is stored, while the screen shows only the rounded integer.
        SPUtils.put(this, Config.RNI_CALORIES, rni);

        // Goal status 0 selects the maintain tip, 1 lose, 2 gain and 3 health; any other value
        // uses the health tip.
        int status = PlanDataBean.getInstance().getWeightGoalStatus();

        StringBuilder stringBuilder = new StringBuilder();

        switch (status) {
            case 0:
                stringBuilder.append(getResources().getString(R.string.my_goal_maintain_tip_maintain));

                break;
            case 1:
                stringBuilder.append(getResources().getString(R.string.my_goal_maintain_tip_lose));

                break;
            case 2:
                stringBuilder.append(getResources().getString(R.string.my_goal_maintain_tip_gain));

                break;
            case 3:
                stringBuilder.append(getResources().getString(R.string.my_goal_maintain_tip_health));
                break;
            default:
                stringBuilder.append(getResources().getString(R.string.my_goal_maintain_tip_health));

                break;
        }

        String tip;

        // The templates take different arguments. The lose tip receives the rounded RNI twice, the
        // health tip once, and the rest receive the RNI plus the band. For example, an RNI of 2000
        // gives "2000" and "1800~2200".
        if (status == 1) {
            tip = String.format(stringBuilder.toString(), String.valueOf(DensityUtil.getIntRounding(rni)), "" + DensityUtil.getIntRounding(rni));

        } else if (status == 3) {
            tip = String.format(stringBuilder.toString(), String.valueOf(DensityUtil.getIntRounding(rni)));

        } else {
            tip = String.format(stringBuilder.toString(), String.valueOf(DensityUtil.getIntRounding(rni)), DensityUtil.getIntRounding(rni_min) + "~" + DensityUtil.getIntRounding(rni_mas));
        }

        tv_kcal_prompt.setText(tip);

    }

    @Override
    public void onClick(View v) {
        // Order matters here. MainActivity is opened and the bean is saved before exitActivity
        // closes the screens registered with PlanActivityManage. This activity never registers
        // itself, so it also calls finish.
        int i = v.getId();
        if (i == R.id.bt_start_your_plan) {
            //开始你的减肥计划，跳到主页面
            openActivity(MainActivity.class);
            //计划表数据保存
            PlanDataBean.getInstance().save(this);
            //退出页面
            PlanActivityManage.getInstance().exitActivity();
            finish();
        } else if (i == R.id.ib_title_left) {
            finish();
        }
    }

    /**
     * Maps the kilogram weight onto 0–100 in four bands. Below the healthy minimum it gives 0–25
     * in proportion to weight over that minimum, the healthy range gives 25–50, and healthy max up
     * to the obesity minimum gives 50–75. Above the obesity minimum the scale starts at 77. With a
     * healthy range of 50 to 70 kg, a weight of 60 kg gives (60−50)·25/20+25 = 37.5.
     */
    private double initWeightSchedule() {

        double weightMin = HealthStatusUtil.getWeightMin();//体重最小值
        double healthyWeightMin = HealthStatusUtil.getHealthyWeightMin(height);//体重标准最小值
        double healthyWeightMax = HealthStatusUtil.getHealthyWeightMax(height);//体重标准最大值
        double obesityWeightMin = HealthStatusUtil.getObesityWeightMin(height);//体重肥胖最小值
        double obesityWeightMax = HealthStatusUtil.getObesityWeightMax();//体重最大值

       // Stays 0 when the weight is above getObesityWeightMax, because no band matches.
       double progress = 0.00000f;

        //当小于体重标准最小值
        if (weight < healthyWeightMin) {
            progress = 25 * weight / healthyWeightMin;
            //大于体重标准最小值 与 小于体重标准最大值
        } else if (healthyWeightMin <= weight && weight <= healthyWeightMax) {
            progress = (weight - healthyWeightMin) * 25.0 / (healthyWeightMax - healthyWeightMin) + 25;
            //大于体重标准最大值 与 小于体重肥胖最小值
        } else if (healthyWeightMax <= weight && weight <= obesityWeightMin) {
            progress = 50 + (weight - healthyWeightMax) * 25.0 / (obesityWeightMin - healthyWeightMax);
            //大于体重肥胖最小值 与 小于体重肥胖最大值
        } else if (obesityWeightMin < weight && weight <= obesityWeightMax) {
            // The increment is at most 25 at obesityWeightMax, so the value can reach 102; the cap
            // pulls it back to 100.
            progress = 77 + (weight - obesityWeightMin) * 25.0 / (obesityWeightMax - obesityWeightMin);
            if (progress > 100) {
                progress = 100;
            }
        }

        return progress;

    }


    /**
     * Uses the same four-band shape on mBmi with the static BMI thresholds, but the third band
     * ends at sObesityBmiMax and the last at getBmiMax. If sHealthyBmiMin were 18.5 and
     * sHealthyBmiMax 24, a BMI of 21.25 would give 2.75·25/5.5+25 = 37.5.
     */
    private double initBmiSchedule() {

        // Remains 0 for a BMI above getBmiMax.
        double progress = 0.00000f;

        //当小于体重标准最小值
        if (mBmi < HealthStatusUtil.sHealthyBmiMin) {
            progress = 25 * mBmi / HealthStatusUtil.sHealthyBmiMin;
            //大于体重标准最小值 与 小于体重标准最大值
        } else if (mBmi >= HealthStatusUtil.sHealthyBmiMin && mBmi <= HealthStatusUtil.sHealthyBmiMax) {
            progress = (mBmi - HealthStatusUtil.sHealthyBmiMin) * 25.0f / (HealthStatusUtil.sHealthyBmiMax - HealthStatusUtil.sHealthyBmiMin) + 25;
            //大于体重标准最大值 与 小于体重肥胖最小值
        } else if (mBmi >= HealthStatusUtil.sHealthyBmiMax && mBmi <= HealthStatusUtil.sObesityBmiMax) {
            progress = (mBmi - HealthStatusUtil.sHealthyBmiMax) * 25.0f / (HealthStatusUtil.sObesityBmiMax - HealthStatusUtil.sHealthyBmiMax) + 50;
            //大于体重肥胖最小值 与 小于体重肥胖最大值
        } else if (mBmi > HealthStatusUtil.sObesityBmiMax && mBmi <= HealthStatusUtil.getBmiMax()) {
            progress = (mBmi - HealthStatusUtil.sObesityBmiMax) * 25.0f / (HealthStatusUtil.getBmiMax() - HealthStatusUtil.sObesityBmiMax) + 77;
            if (progress > 100) {
                progress = 100;
            }
        }

        return progress;

    }


    /**
     * 体重过轻 正常或超重 肥胖
     *
     * @param weight 体重
     * @return 描述
     */
    private String getShowWeight(float weight) {

        // The argument is a BMI value, since the only caller passes mBmi. Category codes outside 1
        // to 4 return an empty string.
        StringBuilder sb = new StringBuilder();

        int showWeight = HealthStatusUtil.getHealthyWeightBMI(weight);

        switch (showWeight) {
            //过轻
            case 1:
                sb.append(getResources().getString(R.string.dietary_thin));
                break;
            //健康
            case 2:
                sb.append(getResources().getString(R.string.dietary_health));
                break;
            //超重
            case 3:
                sb.append(getResources().getString(R.string.dietary_overweight));
                break;
            //肥胖
            case 4:
                sb.append(getResources().getString(R.string.dietary_obesity));
                break;
            default:
                break;

        }


        return sb.toString();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}

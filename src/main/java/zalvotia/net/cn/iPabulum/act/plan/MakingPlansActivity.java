/*
 * Collects the user's current weight for the plan. It initialises PlanDataBean and shows the
 * stored weight on a 30–200 kg ruler, converted to pounds when the unit setting is non-zero, with
 * the healthy range for the stored height as a hint. Next saves the weight in kilograms and opens
 * MyGoalActivity. When the launching intent names PersonalActivity, both back paths reopen
 * MainActivity before finishing.
 */
package zalvotia.net.cn.iPabulum.act.plan;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.HealthStatusUtil;
import zalvotia.net.cn.iPabulum.utils.SPUtils;
import zalvotia.net.cn.iPabulum.utils.UnitUtil;
import zalvotia.net.cn.iPabulum.view.select.RulerView;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 当前体重
 *
 */
public class MakingPlansActivity extends BaseActivity {

    private String TAG = MakingPlansActivity.class.getSimpleName();

    private Button bt_next;
    private RulerView rulerViewNew;

    private float weight = 45f;

    private TextView tv_prompt;

    private String intentString;
    //是否直接返回主页
    private boolean openMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_making_plans);

        // initData calls equals on this value, so launchers must supply the extra.
        intentString = getIntent().getStringExtra("EXTRA_FROM_ACTIVITY");
        //添加到列表
        WeakReference<Activity> weak_ref = new WeakReference<>(this);
        PlanActivityManage.getInstance().addActivity(weak_ref);

        initView();
        initData();

    }


    private void initData() {
        //初始化计划表数据
        PlanDataBean.getInstance().init(this);

        weight = PlanDataBean.getInstance().getWeight();

        float height = (int) SPUtils.get(this, Config.PERSONAL_HEIGHT, 165);

        float minimum = HealthStatusUtil.getHealthyWeightMin(height);

        float standard = HealthStatusUtil.getHealthyWeightMax(height);

        int start = 30;
        int end = 200;

        // Weight and ruler bounds switch to pounds together; the bounds are rounded to whole
        // pounds.
        if (unitWeigh != 0) {
            weight = UnitUtil.kgToLb(weight);
            minimum = UnitUtil.kgToLb(minimum);
            standard = UnitUtil.kgToLb(standard);

            start = DensityUtil.getIntRounding(UnitUtil.kgToLb(start));
            end = DensityUtil.getIntRounding(UnitUtil.kgToLb(end));

        }

        rulerViewNew.setUnit(unitWeighStr);

        rulerViewNew.setRange(start, end);

        rulerViewNew.setSelected(weight);

        //显示的报告
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);


        String prompt = DensityUtil.getIntRounding(minimum) + "~" + DensityUtil.getIntRounding(standard);

        tv_prompt.setText(getResources().getString(R.string.weight_warning) + prompt + unitWeighStr);

        if (intentString.equals("PersonalActivity")) {

            openMain = true;

        }
    }


    public void initView() {
        setActivityTitle(this, R.mipmap.back_bt, R.string.making_plan, null);

        bt_next = (Button) findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);
        rulerViewNew = (RulerView) findViewById(R.id.rulerViewNew);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_next) {
            //布局周期
            weight = rulerViewNew.getSelected();
            if (unitWeigh != 0) {
                weight = UnitUtil.lbToKg(weight);
            }
            PlanDataBean.getInstance().setWeight(weight);

            //初始目标
            openActivity(MyGoalActivity.class);
        } else if (i == R.id.ib_title_left) {
            // Only a screen opened from PersonalActivity sends the user back to MainActivity;
            // otherwise it simply finishes.
            if (openMain) {
                openActivity(MainActivity.class);
            }

            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (openMain) {
                openActivity(MainActivity.class);
            }

            finish();
            // Returning true marks the back key as handled, so the default back behaviour does not
            // also run.
            return true;

        } else {
            // 如果不是返回键,则调用系统方法，让系统处理，例如呼出主屏Home等功能

            return super.onKeyDown(keyCode, event);

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}

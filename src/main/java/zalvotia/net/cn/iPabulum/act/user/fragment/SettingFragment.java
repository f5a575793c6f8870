/*
 * Shows the user settings page: the saved name, RNI calorie figure, language label, beep switch
 * and, in mainland China only, the current weight plan, and opens a separate activity for each
 * tappable row. initViews binds the rows and registers the fragment as their click listener.
 * initData then reads the stored values through SPUtils, fills the text views and hands the plan
 * display to initPlanData. initData runs again from setUserVisibleHint and onResume, so edits made
 * in the opened activities appear when the user comes back. Weights are stored in kilograms and
 * shown in pounds when the inherited unitWeigh is nonzero.
 */
package zalvotia.net.cn.iPabulum.act.user.fragment;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseFragment;
import zalvotia.net.cn.iPabulum.act.plan.MakingPlansActivity;
import zalvotia.net.cn.iPabulum.act.user.activity.AboutActivity;
import zalvotia.net.cn.iPabulum.act.user.activity.AboutInfoActivity;
import zalvotia.net.cn.iPabulum.act.user.activity.FitbitSynActivity;
import zalvotia.net.cn.iPabulum.act.user.activity.HelpActivity;
import zalvotia.net.cn.iPabulum.act.user.activity.LanguageActivity;
import zalvotia.net.cn.iPabulum.act.user.activity.PersonalActivity;
import zalvotia.net.cn.iPabulum.act.user.activity.PersonalRniActivity;
import zalvotia.net.cn.iPabulum.act.user.activity.UnitSwitchActivity;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.utils.AppUtils;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.LanguageUtils;
import zalvotia.net.cn.iPabulum.utils.LogUtil;
import zalvotia.net.cn.iPabulum.utils.SPUtils;
import zalvotia.net.cn.iPabulum.utils.UnitUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = "SettingFragment";

    private String mylanguage;
    private LinearLayout ll_rni;
    private LinearLayout ll_labor;
    private LinearLayout ll_help;
    private LinearLayout ll_name;
    private LinearLayout ll_plan;
    private LinearLayout ll_target_weight;
    private LinearLayout ll_my_goal;
    private TextView tv_plan;
    private TextView tv_current_weight;
    private TextView tv_current_weight_unit;
    private TextView tv_my_goal;
    private TextView tv_target_weight;
    private TextView tv_target_weight_unit;
    private TextView tv_time_reach;
    /**
     * Current weight as displayed: read in kilograms by initPlanData and converted to pounds there
     * when unitWeigh is nonzero; targetWeight below follows the same rule.
     */
    private float weight;
    private float targetWeight;
    private LinearLayout ll_height;
    private LinearLayout ll_fitbit;
    private Switch sw_beep_status;
    private TextView mIdTvSettingShowName;
    private TextView mIdTvSettingShowKcal;
    private boolean isSendUnit = true;
    private String timeString = null;
    /**
     * Goal labels from R.array.arr_goal_status, indexed in initPlanData by the stored MY_GOAL
     * value.
     */
    private String[] mArr_Goal;
    private TextView tv_language;
    private LinearLayout ll_language;
    private TextView tv_title_middle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        // A view that still has a parent cannot be added to another parent, so it is detached
        // before the fragment reuses it.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Loaded before initData runs, because initData reaches initPlanData, which indexes this
        // array whenever a plan exists.
        mArr_Goal = getResources().getStringArray(R.array.arr_goal_status);
        initViews(view);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }


    private void initData() {
        // initData also runs from setUserVisibleHint and onResume, and the visibility hint may
        // fire before the fragment has a context; with no context there is nothing to read, so the
        // call returns.
        if (mContext == null) return;
        // The stored SELECTLANGUAGE value is an index into R.array.language; it defaults to 0, the
        // first entry, when nothing was saved.
        mylanguage = getResources().getStringArray(R.array.language)[(int) SPUtils.get(getContext(), LanguageUtils.SELECTLANGUAGE, 0)];
        String name = (String) SPUtils.get(mContext, Config.PERSONAL_NAME, "");
        // An empty stored name leaves whatever text the layout already shows.
        if (name != null && !name.equalsIgnoreCase("")) {
            mIdTvSettingShowName.setText(name);
        }
        float rniCalories = (float) SPUtils.get(mContext, Config.RNI_CALORIES, 0.0f);
        // 0.0 is the default for an unset value, so the layout text stays until a calorie figure
        // has been saved; a saved figure is shown through DensityUtil.getOneDec.
        if (rniCalories != 0) {
            mIdTvSettingShowKcal.setText(DensityUtil.getOneDec(rniCalories));
        }
        if (AppUtils.isChina(mContext)) {//大陆地区显示计划
            initPlanData();
        } else {//海外地区不显示计划
            ll_my_goal.setVisibility(View.GONE);
            ll_plan.setVisibility(View.GONE);
        }
        tv_language.setText(mylanguage);
    }


    private void initViews(View view) {
        if (view == null) return;
        ll_name = view.findViewById(R.id.ll_name);
        ll_name.setOnClickListener(this);
        ll_plan = view.findViewById(R.id.ll_plan);
        ll_plan.setOnClickListener(this);
        ll_rni = view.findViewById(R.id.ll_rni);
        ll_rni.setOnClickListener(this);
        ll_labor = view.findViewById(R.id.ll_labor);
        ll_labor.setOnClickListener(this);
        ll_help = view.findViewById(R.id.ll_help);
        ll_help.setOnClickListener(this);

        ll_my_goal = view.findViewById(R.id.ll_my_goal);//plan
        tv_plan = view.findViewById(R.id.tv_plan);//plan
        tv_current_weight = view.findViewById(R.id.tv_current_weight);
        tv_current_weight_unit = view.findViewById(R.id.tv_current_weight_unit);
        tv_my_goal = view.findViewById(R.id.tv_my_goal);
        tv_target_weight = view.findViewById(R.id.tv_target_weight);
        tv_target_weight_unit = view.findViewById(R.id.tv_target_weight_unit);
        tv_time_reach = view.findViewById(R.id.tv_time_reach);
        ll_height = view.findViewById(R.id.ll_height);//unit switch
        ll_height.setOnClickListener(this);
        ll_fitbit = view.findViewById(R.id.ll_fitbit);
        ll_fitbit.setOnClickListener(this);
        sw_beep_status = view.findViewById(R.id.sw_beep_status);

        mIdTvSettingShowName = view.findViewById(R.id.id_tv_setting_show_name);
        mIdTvSettingShowKcal = view.findViewById(R.id.id_tv_setting_show_kcal);
        ll_target_weight = view.findViewById(R.id.ll_target_weight);
        tv_language = view.findViewById(R.id.tv_language);
        ll_language = view.findViewById(R.id.ll_language);//language
        ll_language.setOnClickListener(this);

        // The switch defaults to on when the key was never written.
        boolean beep_status = (boolean) SPUtils.get(mContext, "BEEP_STATUS_KEY", true);
        sw_beep_status.setChecked(beep_status);
        sw_beep_status.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed is true only while the user is touching the switch, so state changes made
            // from code are not written back to storage.
            if (!buttonView.isPressed()) {
                return;
            } else {
                SPUtils.put(mContext, "BEEP_STATUS_KEY", isChecked);
            }
        });

    }

    private void initPlanData() {
        ll_plan.setVisibility(View.VISIBLE);
        // A nonempty CURRENT_TIME is taken to mean a plan was made, and the same string is shown
        // as the time to reach the goal.
        timeString = (String) SPUtils.get(mContext, Config.CURRENT_TIME, "");
        if (timeString != null && timeString.length() > 0) {
            // Both weights default to 50 when unset; when unitWeigh is nonzero, 50 kg is shown as
            // UnitUtil.kgToLb(50).
            weight = (float) SPUtils.get(mContext, Config.PERSONAL_WEIGH, 50f);
            targetWeight = (float) SPUtils.get(mContext, Config.TARGET_WEIGHT, 50f);
            if (unitWeigh != 0) {
                weight = UnitUtil.kgToLb(weight);//转磅
                targetWeight = UnitUtil.kgToLb(targetWeight);//转换
            }
            ll_my_goal.setVisibility(View.VISIBLE);
            tv_current_weight.setText(weight + "");
            int plan = (int) SPUtils.get(mContext, Config.MY_GOAL, -1);
            //目标为0或3时，在页面上不显示目标体重
            if (plan == 0 || plan == 3) {
                ll_target_weight.setVisibility(View.GONE);
            } else {
                ll_target_weight.setVisibility(View.VISIBLE);
            }
            String goal = "";
            // -1 is the default when no goal is saved and gives an empty label; any other value
            // picks that entry of mArr_Goal, so 2 shows the third label.
            if (plan != -1) {
                goal = mArr_Goal[plan];
            }
            tv_my_goal.setText(goal);
            tv_target_weight.setText(targetWeight + "");
            tv_time_reach.setText((String) SPUtils.get(mContext, Config.CURRENT_TIME, ""));
            tv_plan.setText(getResources().getString(R.string.setting_re_customization_plan));
        } else {
            // With no plan, the goal block is hidden and the plan row offers to set one.
            ll_my_goal.setVisibility(View.GONE);
            tv_plan.setText(getResources().getString(R.string.setting_no_plan_set));
        }
        // The unit labels are set in both branches, so they match unitWeighStr even when no plan
        // is shown.
        tv_current_weight_unit.setText("(" + unitWeighStr + ")");
        tv_target_weight_unit.setText("(" + unitWeighStr + ")");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.i(TAG, "setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes on each visibility change because the settings activities edit the same stored
        // values.
        initData();
    }


    @Override
    protected void visible() {
        super.visible();
    }

    @Override
    protected void inVisible() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_name: {
                openActivity(PersonalActivity.class, 1, 1, "SettingFragment");
            }
            break;
            case R.id.ll_plan: {
                openActivity(MakingPlansActivity.class, 1, 1, "SettingFragment");
            }
            break;
            case R.id.ll_rni: {
                openActivity(PersonalRniActivity.class, 1, 1, "SettingFragment");
            }
            break;
            case R.id.ll_labor: {
                // A DID_DATA value of 0, which is also the result when the key is unset, opens
                // AboutInfoActivity; any other value opens AboutActivity.
                if ((int) SPUtils.get(mContext, "DID_DATA", 0) == 0) {
                    openActivity(AboutInfoActivity.class);
                } else {
                    openActivity(AboutActivity.class);
                }

            }
            break;
            case R.id.ll_help: {
                openActivity(HelpActivity.class);
            }
            break;
            case R.id.ll_height: {//unit switch
                openActivity(UnitSwitchActivity.class);
            }
            break;
            case R.id.ll_language: {
                openActivity(LanguageActivity.class);//language
            }
            break;
            case R.id.ll_fitbit: {//fitbit
                openActivity(FitbitSynActivity.class);
            }
            break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the base visibility hook, then rereads storage so that returning from a settings
        // activity shows its changes.
        visible();
        initData();
    }

}

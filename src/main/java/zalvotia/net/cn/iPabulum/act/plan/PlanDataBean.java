/*
 * One in-memory copy of the plan being built, shared by the plan screens: current weight, goal
 * weight, goal status index and the saved end-date string. init loads all four from SPUtils with
 * defaults of 50, -1, -1 and "10". save writes the same four keys back. Between those calls the
 * screens read and change the values only through the getters and setters. Before init runs,
 * weight reads 45 and weightGoalStatus reads 0, the field defaults.
 */
package zalvotia.net.cn.iPabulum.act.plan;

import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.content.Context;

/**
 * 方案数据
 */

public class PlanDataBean {
    /**
     * 体重
     */
    private float weight = 45;
    /**
     * 目标体重
     */
    private float weightGoal = -1;

    /**
     * 保存的时间戳
     */
    private String mSaveTimeDay;
    /**
     * 体重目标状态
     */
    private int weightGoalStatus;

    /**
     * A private constructor, so getInstance is the only way to reach the shared copy.
     */
    private PlanDataBean() {

    }

    private static class PlanDataBeanHolder {
        private static final PlanDataBean instance = new PlanDataBean();
    }

    public static PlanDataBean getInstance() {
        return PlanDataBeanHolder.instance;
    }

    public void init(Context context) {
        // Each cast expects the stored value to have the same type as its default: float, int,
        // String and float.
        weight = (float) SPUtils.get(context, Config.PERSONAL_WEIGH, 50f);
        weightGoalStatus = (int) SPUtils.get(context, Config.MY_GOAL, -1);
        mSaveTimeDay = (String) SPUtils.get(context, Config.CURRENT_TIME, "10");
        weightGoal = (float) SPUtils.get(context, Config.TARGET_WEIGHT, -1f);
    }

    /**
     * Writes the same four keys that init reads, so a later init restores this state.
     */
    public void save(Context context) {
        SPUtils.put(context, Config.PERSONAL_WEIGH, weight);
        SPUtils.put(context, Config.MY_GOAL, weightGoalStatus);
        SPUtils.put(context, Config.TARGET_WEIGHT, weightGoal);
        SPUtils.put(context, Config.CURRENT_TIME, mSaveTimeDay);
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getWeightGoal() {
        return weightGoal;
    }

    public void setWeightGoal(float weightGoal) {
        this.weightGoal = weightGoal;
    }

    public String getSaveTimeDay() {
        return mSaveTimeDay;
    }

    public void setSaveTimeDay(String mSaveTimeDay) {
        this.mSaveTimeDay = mSaveTimeDay;
    }

    public int getWeightGoalStatus() {
        return weightGoalStatus;
    }

    public void setWeightGoalStatus(int weightGoalStatus) {
        this.weightGoalStatus = weightGoalStatus;
    }
}

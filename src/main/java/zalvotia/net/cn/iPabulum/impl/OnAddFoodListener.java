/*
 * Single callback carrying the total energy and the plate's energy.
 */
package zalvotia.net.cn.iPabulum.impl;

/**
 * 首页添加食物到餐盘后通知餐盘
 */
public interface OnAddFoodListener {
    void OnAddFood(double totalEnergy, double plateEnergy);
}

/*
 * A deletion reports total and plate energy; eating passes the History rows with an energy value.
 */
package zalvotia.net.cn.iPabulum.impl;

import zalvotia.net.cn.iPabulum.entity.History;

import java.util.List;

/**
 * 餐盘中的删除和吃掉操作
 */
public interface OnFromPlatListener {
    void OnDeletePlat(double totalEnergy, double platEnergy);

    void onEatHistory(List<History> historyList, double energy);
}

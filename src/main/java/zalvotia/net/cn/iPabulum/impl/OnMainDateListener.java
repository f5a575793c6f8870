package zalvotia.net.cn.iPabulum.impl;

import zalvotia.net.cn.iPabulum.entity.History;

import java.util.List;

/**
 * Date changes and history deletions passed between the plate and history pages.
 */
public interface OnMainDateListener {
    void onDate(String date, List<History> historyList, double totalEnergy);

    void onHistoryDelete(double totalEnergy);
}

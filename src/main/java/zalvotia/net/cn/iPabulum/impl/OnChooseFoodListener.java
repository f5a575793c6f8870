package zalvotia.net.cn.iPabulum.impl;

import cn.net.zalvotia.pabulumlibrary.entity.FoodData;

/**
 * MainActivity passes the chosen food and the scale's state to the home page.
 */
public interface OnChooseFoodListener {
    void choosedFood(int id, int dbType);

    void deleteFood(int id, int dbType);

    void getWeight(FoodData foodData);

    void getErrCode(int[] errCodes);

    void isScanning();

    void isConnected();

    void bleIsOff();

    void stopScan();
}

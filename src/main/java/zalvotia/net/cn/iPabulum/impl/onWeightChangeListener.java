/*
 * Single callback receiving the changed weight data as an untyped list.
 */
package zalvotia.net.cn.iPabulum.impl;

import java.util.List;

/**
 * 食物重量变化
 */
public interface onWeightChangeListener {
    void onWeightChange(List<Object> weightData);
}

/*
 * Single no-argument callback; implementers play the animation in shopAnim.
 */
package zalvotia.net.cn.iPabulum.impl;

/**
 * 加入餐盘动画
 */
public interface OnShopAnimListener {
    void shopAnim();
}

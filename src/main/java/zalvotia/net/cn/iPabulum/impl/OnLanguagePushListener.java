/*
 * Single no-argument callback; implementers reload their data in upDataLanguage.
 */
package zalvotia.net.cn.iPabulum.impl;

/**
 * 语言切换后刷新数据
 */
public interface OnLanguagePushListener {
    void upDataLanguage();
}

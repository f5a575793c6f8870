package zalvotia.net.cn.iPabulum.config;

import zalvotia.net.cn.iPabulum.dao.db.DBHelper;
import zalvotia.net.cn.iPabulum.utils.LanguageUtils;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.content.Context;

/**
 * Preference keys of the user profile, the plan and the daily RNI values.
 */
public class Config {
    /** 昵称 (String) */
    public static final String PERSONAL_NAME = "PERSONAL_NAME";
    /** 出生日期 yyyy-MM-dd (String) */
    public static final String PERSONAL_AGE = "PERSONAL_AGE";
    /** 身高 cm (int) */
    public static final String PERSONAL_HEIGHT = "PERSONAL_HEIGHT";
    /** 体重 kg (float) */
    public static final String PERSONAL_WEIGH = "PERSONAL_WEIGH";
    /** 性别 (int) */
    public static final String PERSONAL_SEX = "PERSONAL_SEX";
    /** 劳动强度 (int) */
    public static final String LABOR_LABEL = "LABOR_LABEL";
    /** 我的目标 (int) */
    public static final String MY_GOAL = "MY_GOAL";
    /** 目标体重 kg (float) */
    public static final String TARGET_WEIGHT = "TARGET_WEIGHT";
    /** 计划达成时间 (String) */
    public static final String CURRENT_TIME = "CURRENT_TIME";
    /** 已完成资料设置的版本号 */
    public static final String APP_ISFIRST_NEW = "APP_ISFIRST_NEW";

    // 每日推荐摄入量 (float), in the order of BaseActivity.configKey
    public static final String RNI_CALORIES = "RNI_CALORIES";
    public static final String RNI_PROTEIN = "RNI_PROTEIN";
    public static final String RNI_FAT = "RNI_FAT";
    public static final String RNI_CARBOHYDRATE = "RNI_CARBOHYDRATE";
    public static final String RNI_FIBER = "RNI_FIBER";
    public static final String RNI_VA = "RNI_VA";
    public static final String RNI_CAROTENE = "RNI_CAROTENE";
    public static final String RNI_RE = "RNI_RE";
    public static final String RNI_VB1 = "RNI_VB1";
    public static final String RNI_VB2 = "RNI_VB2";
    public static final String RNI_NIACIN = "RNI_NIACIN";
    public static final String RNI_VC = "RNI_VC";
    public static final String RNI_VE = "RNI_VE";
    public static final String RNI_CHOLESTEROL = "RNI_CHOLESTEROL";
    public static final String RNI_K = "RNI_K";
    public static final String RNI_NA = "RNI_NA";
    public static final String RNI_CA = "RNI_CA";
    public static final String RNI_MG = "RNI_MG";
    public static final String RNI_FE = "RNI_FE";
    public static final String RNI_MN = "RNI_MN";
    public static final String RNI_ZN = "RNI_ZN";
    public static final String RNI_CU = "RNI_CU";
    public static final String RNI_P = "RNI_P";
    public static final String RNI_SE = "RNI_SE";

    /**
     * Hands the stored language index to DBHelper, which picks the food table by it. The index
     * codes are the same in LanguageUtils and DBHelper; 0 (follow the system) reads the default
     * table.
     */
    public static void setLanguageId(Context context) {
        int language = (int) SPUtils.get(context, LanguageUtils.SELECTLANGUAGE, 0);
        DBHelper dbHelper = DBHelper.getInstance(context);
        // getInstance gives null while the food session can't be opened.
        if (dbHelper != null) {
            dbHelper.setLanguageId(language);
        }
    }
}

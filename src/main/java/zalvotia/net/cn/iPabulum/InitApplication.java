/*
 * Application subclass that holds app-wide state and entry points. It applies the saved language
 * before resources load. In onCreate it stores itself in a static field, turns logging off, runs
 * the database update and starts the Pabulum SDK. Static getters open and cache two databases,
 * foods.db and ipabulum.db, each with one shared master and session. Instance fields hold per-run
 * values such as the current date, total energy, plate food count and device units, which pages
 * read and write. It also counts started activities to detect foreground and background changes
 * and reports them to one OnScanBleListener.
 */
package zalvotia.net.cn.iPabulum;

import zalvotia.net.cn.iPabulum.dao.FoodsDaoMaster;
import zalvotia.net.cn.iPabulum.dao.FoodsDaoSession;
import zalvotia.net.cn.iPabulum.dao.IpabulumDaoMaster;
import zalvotia.net.cn.iPabulum.dao.IpabulumDaoSession;
import zalvotia.net.cn.iPabulum.dao.db.DBManager;
import zalvotia.net.cn.iPabulum.impl.OnScanBleListener;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;
import zalvotia.net.cn.iPabulum.utils.LanguageUtils;
import zalvotia.net.cn.iPabulum.utils.LogUtil;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.net.zalvotia.pabulumlibrary.PabulumSDK;
import cn.net.zalvotia.pabulumlibrary.utils.L;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * function:应用初始化类
 */


public class InitApplication extends Application implements Application.ActivityLifecycleCallbacks {
    //应用全局上下文
    private static InitApplication context;
    private static String TAG = InitApplication.class.getName();

    private static FoodsDaoMaster foodsDaoMaster;
    private static FoodsDaoSession foodsDaoSession;
    //个人的食物数据库
    private static IpabulumDaoMaster myFoodsDaoMaster;
    private static IpabulumDaoSession myFoodsDaoSession;

    //page Activity 日期
    public String date = HandleDatas.getCurrentDate();

    //page Activity 总能量
    public double totalEnergy = 0;
    //当前餐盘中的食物数量
    private int mPlateFoodCount = 0;
    //存储蓝牙设备返回的设备种类
    private byte mDeviceType;
    //当前食物类型
    private String mCurrentFoodType;
    //设备支持显示的单位
    private int[] units;

    public String getCurrentFoodType() {
        return mCurrentFoodType;
    }

    public void setCurrentFoodType(String mCurrentFoodType) {
        this.mCurrentFoodType = mCurrentFoodType;
    }

    /**
     * Energy is stored unrounded and turned into an int by DensityUtil.getIntRounding only when
     * read; callers that need the fraction must use the public totalEnergy field.
     */
    public int getTotalEnergy() {
        return DensityUtil.getIntRounding(totalEnergy);
    }

    public void setTotalEnergy(double totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPlateFoodCount() {
        return mPlateFoodCount;
    }

    public void setPlateFoodCount(int mPlateFoodCount) {
        this.mPlateFoodCount = mPlateFoodCount;
    }

    public byte getDeviceType() {
        return mDeviceType;
    }

    /**
     * 设置设备类型
     *
     * @param device_type 设备类型
     */
    public void setDeviceType(byte device_type) {
        this.mDeviceType = device_type;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes the shared
     * value.
     */
    public int[] getUnits() {
        return units;
    }

    public void setUnits(int[] units) {
        this.units = units;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate. The stored language index (0 when none was saved) wraps the base
        // context, so this Application's resources use that language; BaseActivity repeats the
        // same step for each activity.
        Integer language = (Integer) SPUtils.get(base, LanguageUtils.SELECTLANGUAGE, 0);
        super.attachBaseContext(LanguageUtils.setDefaultLanguage(base, language));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //注册生命周期监听,前后台判断
        registerActivityLifecycleCallbacks(InitApplication.this);
        //上下文传值
        context = this;
        // Both log switches are set to false here, so debug output from L and LogUtil is off for
        // the run unless something changes them later.
        L.isDebug = false;
        LogUtil.init(false, getResources().getString(R.string.app_name));
        // The static context is assigned above, so getContext already returns this instance when
        // the database update and the SDK init run.
        DBManager.upDataDb(InitApplication.this);
        PabulumSDK.getInstance().init(InitApplication.this);
    }

    public void initThirdSdk() {
        // Crash reporting is not started from onCreate; it begins only when some caller invokes
        // initThirdSdk.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    //全局获取Context
    public static InitApplication getContext() {
        // Null until onCreate has run; after that it keeps this instance for the life of the
        // process.
        return context;
    }

    /**
     * Opens foods.db writable on the first call and caches the master in a static field; later
     * calls return the cached master and ignore the context argument.
     */
    public static FoodsDaoMaster getFoodsDaoMaster(Context context) {
        if (foodsDaoMaster == null) {
            FoodsDaoMaster.OpenHelper helper = new FoodsDaoMaster.DevOpenHelper(context,
                    "foods.db", null);
            foodsDaoMaster = new FoodsDaoMaster(helper.getWritableDatabase());
        }
        return foodsDaoMaster;
    }

    /**
     * Double-checked lock on FoodsDaoSession.class so that one session is built and shared. The
     * session comes from the cached master, which is opened here if needed, and is cleared once
     * before its first return.
     */
    public static FoodsDaoSession getFoodsDaoSession(Context context) {
        if (foodsDaoSession == null) {
            synchronized (FoodsDaoSession.class) {
                if (foodsDaoSession == null) {
                    if (foodsDaoMaster == null) {
                        foodsDaoMaster = getFoodsDaoMaster(context);
                    }
                    foodsDaoSession = foodsDaoMaster.newSession();
                    foodsDaoSession.clear();
                }
            }
        }
        return foodsDaoSession;
    }

    public static IpabulumDaoMaster getMyFoodsDaoMaster(Context context) {
        if (myFoodsDaoMaster == null) {
            IpabulumDaoMaster.OpenHelper helper = new IpabulumDaoMaster.DevOpenHelper(context,
                    "ipabulum.db", null);
            myFoodsDaoMaster = new IpabulumDaoMaster(helper.getWritableDatabase());
        }
        return myFoodsDaoMaster;
    }

    /**
     * Same lazy pattern for the personal database ipabulum.db, except that creation here takes no
     * lock and the new session is not cleared.
     */
    public static IpabulumDaoSession getMyFoodsDaoSession(Context context) {
        if (myFoodsDaoSession == null) {
            if (myFoodsDaoMaster == null) {
                myFoodsDaoMaster = getMyFoodsDaoMaster(context);
            }
            myFoodsDaoSession = myFoodsDaoMaster.newSession();
        }
        return myFoodsDaoSession;
    }

    /**
     * Number of activities currently started; it rises in onActivityStarted and falls in
     * onActivityStopped.
     */
    private int refCount = 0;

    /**
     * True from the first started activity until the stop that brings refCount back to 0.
     */
    private boolean mFrontDesk = false;

    public boolean isFrontDesk() {
        return mFrontDesk;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        refCount++;
        // Only the change out of background fires the listener: starting a second activity while
        // one is visible raises refCount from 1 to 2 but sends nothing.
        if (!mFrontDesk) {
            L.e(TAG, "进入前台的通知");
            mFrontDesk = true;
            if (mOnScanBleListener != null) {
                mOnScanBleListener.OnScanBle(true);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        refCount--;
        // Zero means no activity is started, for example after pressing home. Recreating the only
        // visible activity stops the old one before starting the new one, so it sends false and
        // then true.
        if (refCount == 0) {
            L.e(TAG, "进入后台的通知");
            mFrontDesk = false;
            if (mOnScanBleListener != null) {
                mOnScanBleListener.OnScanBle(false);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * A single listener; each set call replaces the previous one, and transitions that happened
     * before it was set are not replayed.
     */
    private OnScanBleListener mOnScanBleListener;

    public void setOnScanBleListener(OnScanBleListener onScanBleListener) {
        mOnScanBleListener = onScanBleListener;
    }


}

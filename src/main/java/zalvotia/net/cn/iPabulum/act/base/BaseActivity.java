/*
 * Abstract base for the app's screens, built on the library's BLE service activity. It applies the
 * saved language, sets a title-less translucent window and loads the user's unit choices in
 * onCreate. It gives empty versions of the BLE callbacks it overrides, so subclasses override only
 * what they use. Helpers start other screens with extras, fill the shared title bar (whose left
 * button ends the screen through myFinish) and hide the keyboard on touch. It also computes the
 * user's recommended daily intakes from stored profile values, saves them under 24 preference keys
 * in a fixed order, and reads them back with range checks.
 */
package zalvotia.net.cn.iPabulum.act.base;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.dao.db.DBHelper;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;
import zalvotia.net.cn.iPabulum.utils.HealthStatusUtil;
import zalvotia.net.cn.iPabulum.utils.KeyBoardUtils;
import zalvotia.net.cn.iPabulum.utils.LanguageUtils;
import zalvotia.net.cn.iPabulum.utils.RNIUtil;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.zalvotia.pabulumlibrary.bleprofile.BleProfileService;
import cn.net.zalvotia.pabulumlibrary.bleprofile.BleProfileServiceReadyActivity;
import cn.net.zalvotia.pabulumlibrary.entity.FoodData;
import cn.net.zalvotia.pabulumlibrary.utils.L;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseActivity extends BleProfileServiceReadyActivity implements
        View.OnClickListener {
    /**
     * Uses the runtime class, so log lines show the concrete subclass name.
     */
    protected final String TAG = this.getClass().getName();

    /**
     * Set to this activity in onCreate and null before that, so initUnit and the keyboard helper
     * must not run earlier.
     */
    protected Context mContext;

    protected String unitWeighStr;
    protected String unitHeightStr;
    protected String unitSpStr;
    /**
     * Unit codes read from preferences; the default 0 means kg, cm and grams.
     */
    protected int unitWeigh = 0, unitHeight = 0, unitSp = 0;

    @Override
    protected void attachBaseContext(Context base) {
        // Applied to each activity when it is created, so a language stored under SELECTLANGUAGE
        // shows in activities created afterwards, while ones already open keep their
        // configuration.
        super.attachBaseContext(LanguageUtils.setDefaultLanguage(base, (Integer) SPUtils.get(base,
                LanguageUtils.SELECTLANGUAGE, 0)));
    }

    /**
     * 打开Activity action
     *
     * @param cls cls
     */
    protected void openActivity(Class<?> cls, int foodId, int dbType, boolean compare) {
        // Extra keys must match what the target reads. This overload adds the compare flag, the
        // String overload adds the source page and the int overload adds a list id, each alongside
        // EXTRA_FOODS_ID and EXTRA_DBTYPE.
        Intent intent = new Intent(BaseActivity.this, cls);
        intent.putExtra("EXTRA_FOODS_ID", foodId);
        intent.putExtra("EXTRA_DBTYPE", dbType);
        intent.putExtra("EXTRA_COMPARED_STATUS", compare);
        startActivity(intent);
    }

    /**
     * 跳转至搜索及其它界面action
     *
     * @param cls     cls
     * @param fromId  食物ID
     * @param fromId2 跳转来源界面
     */
    protected void openActivity(Class<?> cls, int fromId, int dataBaseID, String fromId2) {
        Intent intent = new Intent(BaseActivity.this, cls);
        intent.putExtra("EXTRA_FROM_ACTIVITY", fromId2);
        intent.putExtra("EXTRA_FOODS_ID", fromId);
        intent.putExtra("EXTRA_DBTYPE", dataBaseID);
        startActivity(intent);
    }

    /**
     * 打开Activity action
     *
     * @param cls cls
     */
    protected void openActivity(Class<?> cls, int foodId, int dbType, int listId) {
        Intent intent = new Intent(BaseActivity.this, cls);
        intent.putExtra("EXTRA_FOODS_ID", foodId);
        intent.putExtra("EXTRA_DBTYPE", dbType);
        intent.putExtra("EXTRA_LIST_ID", listId);
        startActivity(intent);
    }

    /**
     * 打开Activity action
     *
     * @param cls     cls
     * @param ePosion Id
     */
    protected void openActivity(Class<?> cls, int ePosion) {

        // Only the position extra is sent; a target that reads other extras gets their default
        // values.
        Intent intent = new Intent(BaseActivity.this, cls);
        intent.putExtra("EXTRA_POSITION", ePosion);
        startActivity(intent);
    }

    protected void openActivity(Class<?> cls) {
        Intent intent = new Intent(BaseActivity.this, cls);
        startActivity(intent);
    }

    protected DBHelper getDBHelper() {
        return DBHelper.getInstance(BaseActivity.this);
    }

    /**
     * 初始化窗口及默认单位
     *
     * @param savedInstanceState info
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before any setContentView, so subclasses should set their
        // layout only after calling super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mContext = BaseActivity.this;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Runs last because it needs mContext, which is set two lines above.
        initUnit();
    }

    protected void initUnit() {
        // weigh unitWeigh  0=kg 1=lb_weight
        unitWeigh = (int) SPUtils.get(mContext, "WEIGH_UNIT", 0);
        // Any stored weight code other than 0 shows as pounds; for example, 1 and 5 both give the
        // lb_weight string.
        unitWeighStr = unitWeigh == 0 ? mContext.getString(R.string.unit_kg) : mContext
                .getString(R.string.unit_lb_weight);  // 0=cm 1=inch
        unitHeight = (int) SPUtils.get(mContext, "HEIGHT_UNIT", 0);
        unitHeightStr = unitHeight == 0 ? mContext.getString(R.string.unit_cm) : mContext
                .getString(R.string.unit_inch);
        // sp
        try {
            // The read is wrapped because the stored value may not cast to int. On any exception
            // the preference is rewritten to 0 and grams are used.
            unitSp = (int) SPUtils.get(mContext, "SP_UNIT", 0);
        } catch (Exception e) {
            SPUtils.put(mContext, "SP_UNIT", 0);
            unitSp = 0;
            e.printStackTrace();
        }

        // Codes 0 to 3 and 10 each pick a label; any other code, such as 4 or -1, falls back to
        // grams.
        switch (unitSp) {
            case 0: //g
                unitSpStr = mContext.getString(R.string.unit_g);
                break;
            case 1: //ml
                unitSpStr = mContext.getString(R.string.unit_ml);
                break;
            case 2://lb
                unitSpStr = mContext.getString(R.string.unit_lb);
                break;
            case 3: //oz
                unitSpStr = mContext.getString(R.string.unit_oz);
                break;
            // Code 10 uses the device-support pound string; BaseFragment's version has no such
            // case and shows grams for it.
            case 10:
                unitSpStr = mContext.getString(R.string.device_support_unit_lb);
                break;
            default:
                unitSpStr = mContext.getString(R.string.unit_g);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 四舍五入展示数据
     *
     * @param textValue double
     * @return value
     */
    protected String getShowTextView(double textValue) {
        return String.valueOf(DensityUtil.getIntRounding(textValue));
    }

    /**
     * Only forwards to the library, so a subclass can override it and still call super.
     */
    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);
    }

    /**
     * This and the empty callbacks below are defaults; a subclass overrides the ones its screen
     * needs and ignores the rest.
     */
    @Override
    protected void onServiceBinded(BleProfileService.LocalBinder binder) {

    }

    @Override
    protected void onStartScan() {

    }

    @Override
    protected void onError(String message, int errorCode) {
    }

    /**
     * 搜索到的位置设备回调
     *
     * @param device device
     * @param rssi   rssi
     */
    @Override
    protected void onLeScanCallback(BluetoothDevice device, int rssi) {
    }

    @Override
    protected void onWriteSuccess(byte[] data) {

    }

    @Override
    protected void onReadRssi(int rssi) {
    }

    /**
     * 获取定时器是否上传
     */
    @Override
    protected void getCountdownStart(int countdownStart) {

    }

    /**
     * 获取定时器闹钟是否停止
     */
    @Override
    protected void getStopAlarm() {

    }

    /**
     * 主动读取设备返回结果
     *
     * @param timeMin timeMin
     */
    @Override
    protected void getTimeStatus(int timeMin) {
    }

    @Override
    protected void getUnit(byte unitKG) {
    }

    @Override
    protected void getBleDID(int DID) {
    }

    @Override
    protected void getUnits(int[] units) {
    }

    @Override
    protected void getErrCodes(int[] errCodes) {

    }

    @Override
    protected void getPenetrateData(byte[] penetrate) {

    }

    @Override
    protected void getBleVersion(String bleVersion) {

    }

    @Override
    protected void getSynTime(byte unitKG, int lastSynTime) {

    }

    /**
     * 获取接收的食物数据回调
     */
    @Override
    protected void getFoodData(FoodData data) {
    }

    protected void onTriggerHideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // mContext is this activity, so the cast holds once onCreate has run.
        KeyBoardUtils.hide(imm, (Activity) mContext); // 下拉布局触发隐藏键盘操作
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed, so tapping empty
        // space hides the keyboard, while taps on buttons or fields do not reach this code.
        if (event.getAction() == MotionEvent.ACTION_DOWN) // 点击隐藏键盘操作
            onTriggerHideKeyBoard();
        return super.onTouchEvent(event);
    }

    /**
     * set activity title
     *
     * @param act        act
     * @param ibLeftId   ibLeft
     * @param middleText midText
     * @param objImage   Image
     */
    protected void setActivityTitle(Activity act, int ibLeftId, Object middleText,
                                    Object objImage) {
        // All three views are looked up in act, so its layout must include the shared title bar
        // ids; a missing id gives null and fails on first use.
        ImageView ivLeft = act.findViewById(R.id.ib_title_left);
        TextView tvMiddle = act.findViewById(R.id.tv_title_middle);
        ImageView ivImg = act.findViewById(R.id.img_title_right);

        // handle ibImage
        if (objImage == null) {
            // A null image hides the right button and leaves it without a click listener.
            ivImg.setVisibility(View.INVISIBLE);
        } else {
            if (objImage instanceof Drawable) {
                ivImg.setImageDrawable((Drawable) objImage);
                ivImg.setVisibility(View.VISIBLE);
            } else if (objImage instanceof Integer) {
                ivImg.setImageResource((int) objImage);
                ivImg.setVisibility(View.VISIBLE);
            }
            // For a non-null image of another type, the image and visibility are left unchanged
            // but the click listener is still set. act must implement View.OnClickListener or this
            // cast throws.
            ivImg.setOnClickListener((View.OnClickListener) act);
        }

        // A left icon id of 0 hides the back button; otherwise its clicks go to act.onClick, which
        // for ib_title_left calls myFinish.
        if (ibLeftId != 0) {
            ivLeft.setImageResource(ibLeftId);
            ivLeft.setOnClickListener((View.OnClickListener) act);
        } else
            ivLeft.setVisibility(View.INVISIBLE);
        // handle millText
        if (middleText instanceof String) {
            tvMiddle.setText((String) middleText);
        } else if (middleText instanceof Integer) {
            int middleId = (int) middleText;
            // An Integer 0 leaves the title text unchanged, and types other than String and
            // Integer are ignored as well.
            if (middleId != 0) {
                L.i(TAG, "当前显示的title:" + getResources().getString(middleId));
                tvMiddle.setText(middleId);
            }
        }
    }

    protected void setActivityTitle(int middleText) {
        TextView tvMiddle = findViewById(R.id.tv_title_middle);
        // As above, 0 keeps the existing title.
        if (middleText != 0) {
            tvMiddle.setText(middleText);
        }
    }

    /**
     * The order defines the storage layout: index i of any array passed to setRni or returned by
     * getRni belongs to configKey[i], with calories at index 0.
     */
    private String[] configKey = {Config.RNI_CALORIES, Config.RNI_PROTEIN, Config.RNI_FAT,
            Config.RNI_CARBOHYDRATE, Config.RNI_FIBER, Config.RNI_VA, Config.RNI_CAROTENE,
            Config.RNI_RE, Config.RNI_VB1, Config.RNI_VB2, Config.RNI_NIACIN, Config.RNI_VC,
            Config.RNI_VE, Config.RNI_CHOLESTEROL, Config.RNI_K, Config.RNI_NA,
            Config.RNI_CA, Config.RNI_MG, Config.RNI_FE, Config.RNI_MN,
            Config.RNI_ZN, Config.RNI_CU, Config.RNI_P, Config.RNI_SE,};

    protected void initRNIs() {
        // Missing profile values fall back to defaults: a fixed birth date string, height 165,
        // weight 50.0, sex 1 and labor level 1.
        String dateOfBrith = (String) SPUtils.get(this, Config.PERSONAL_AGE, "1990-05-01");
        int age = (int) HandleDatas.returnUserAge(dateOfBrith);
        int heigh = (int) SPUtils.get(this, Config.PERSONAL_HEIGHT, 165);
        float weigh = (float) SPUtils.get(this, Config.PERSONAL_WEIGH, 50.0f);
        int sex = (int) SPUtils.get(this, Config.PERSONAL_SEX, 1);
        int labor = (int) SPUtils.get(this, Config.LABOR_LABEL, 1);
        // Entries follow configKey order. Fiber 25, carotene 4.0, cholesterol 200 and manganese
        // 3.5 are fixed. Energy uses height, weight, age, sex and labor level, fat uses weight
        // only, and the rest use age, labor level and sex.
        float[] rnis = new float[]{
                HealthStatusUtil.getRNI(heigh, weigh, age, sex, labor),
                RNIUtil.proteinRNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex),
                RNIUtil.fatRNI(weigh), RNIUtil.CarbohydrateRNI(HandleDatas.returnUserAge(dateOfBrith
        ), labor, sex),
                25
                , RNIUtil.VARNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex)
                , 4.0f
                , RNIUtil.RetinolRNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex),
                RNIUtil.VB1RNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex), RNIUtil
                .VB2RNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex),
                RNIUtil.niacinRNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex),
                RNIUtil.VCRNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex)
                , RNIUtil.VERNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex)
                , 200
                , RNIUtil.KRNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex)
                , RNIUtil.NaRNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex)
                , RNIUtil.CaRNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex)
                , RNIUtil.MgRNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex)
                , RNIUtil.FeRNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex)
                , 3.5f
                , RNIUtil.ZnRNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex)
                , RNIUtil.CuRNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex)
                , RNIUtil.PRNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex),
                RNIUtil.SeRNI(HandleDatas.returnUserAge(dateOfBrith), labor, sex)
        };
        // Overwrites all 24 stored values each time it runs.
        setRni(rnis);
    }

    protected void setRni(float[] rnis) {
        // The loop is bounded by rnis, so a shorter array updates only the first keys and leaves
        // the rest. An array longer than configKey would index past its end and throw.
        for (int i = 0; i < rnis.length; i++) {
            SPUtils.put(this, configKey[i], rnis[i]);
        }
    }

    protected float[] getRni() {
        float[] result = new float[configKey.length];
        for (int i = 0; i < configKey.length; i++) {
            float defaultValue = 0;
            // A missing key reads as 0, which passes the check and stays 0.
            defaultValue = (float) SPUtils.get(this, configKey[i], defaultValue);
            result[i] = isRegular(defaultValue, configKey[i], i);
        }
        return result;
    }

    // 校验存储的RNI值,格式不合法时重置为0,超出上限时截断
    private float isRegular(float f, String str, int i) {
        // Matches only strings of up to ten characters made of digits, '.', '*' or '?'.
        // String.valueOf gives "2500.0", which passes. Negatives such as -5.0, NaN, and values
        // printed in exponent form (1.0E7 and above, or below 0.001) fail and are stored back as
        // 0.
        String regularX = "^[\\d*.?\\d*]{0,10}$";
        Pattern pX = Pattern.compile(regularX);
        Matcher mX = pX.matcher(String.valueOf(f));
        if (!mX.matches()) {
            SPUtils.put(this, str, (float) 0);
            return 0;
        }
        // Index 0 (energy) is capped at 160000 and every other nutrient at 18000. The cap changes
        // only the returned value; the stored preference keeps the original.
        if (i == 0) {
            if (f > 160000f) {
                f = 160000f;
            }
        } else {
            if (f > 18000f) {
                f = 18000f;
            }
        }
        return f;
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back button is handled here; subclasses override onClick for their
        // own views and should call super to keep it.
        switch (v.getId()) {
            case R.id.ib_title_left:
                myFinish();
                break;
        }
    }

    protected void myFinish() {
        // The back button goes through this method instead of calling finish directly, so a
        // subclass can override it to change what leaving the screen does.
        finish();
    }
}

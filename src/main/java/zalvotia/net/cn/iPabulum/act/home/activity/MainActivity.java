/*
 * Main screen of the app: it hosts four tab pages in a ViewPager with a bottom nav bar and a title
 * bar, and it relays callbacks between those pages so one page's actions reach the others. It also
 * drives the Bluetooth scale. Delayed runnables on one main-thread handler start and stop scans.
 * The base-class callbacks for scan results, connection state, weight, unit, DID and unit list
 * feed the binder and the home page. Local broadcasts from other screens are routed to the same
 * listeners. The day's history is summed into a total energy, and the plate count drives a badge,
 * both held on the application object.
 */
package zalvotia.net.cn.iPabulum.act.home.activity;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.act.history.HistoryFragment;
import zalvotia.net.cn.iPabulum.act.home.fragment.HomePageFragment;
import zalvotia.net.cn.iPabulum.act.plat.PlatFragment;
import zalvotia.net.cn.iPabulum.act.user.fitbit.FitbitToken;
import zalvotia.net.cn.iPabulum.act.user.fitbit.FitbitUtils;
import zalvotia.net.cn.iPabulum.act.user.fitbit.PlatformActionListener;
import zalvotia.net.cn.iPabulum.act.user.fragment.SettingFragment;
import zalvotia.net.cn.iPabulum.adapter.TabPagerAdapter;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.entity.History;
import zalvotia.net.cn.iPabulum.impl.OnAddFoodListener;
import zalvotia.net.cn.iPabulum.impl.OnChooseFoodListener;
import zalvotia.net.cn.iPabulum.impl.OnFromPlatListener;
import zalvotia.net.cn.iPabulum.impl.OnMainDateListener;
import zalvotia.net.cn.iPabulum.impl.OnScanBleListener;
import zalvotia.net.cn.iPabulum.impl.OnShopAnimListener;
import zalvotia.net.cn.iPabulum.utils.AudioPlayUtil;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;
import zalvotia.net.cn.iPabulum.utils.SPUtils;
import zalvotia.net.cn.iPabulum.utils.T;
import zalvotia.net.cn.iPabulum.view.BadgeView;
import zalvotia.net.cn.iPabulum.view.MyImageTextView;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.zalvotia.pabulumlibrary.bleprofile.BleProfileService;
import cn.net.zalvotia.pabulumlibrary.entity.FoodData;
import cn.net.zalvotia.pabulumlibrary.pabulum.PabulumService;
import cn.net.zalvotia.pabulumlibrary.utils.L;
import cn.net.zalvotia.pabulumlibrary.utils.PabulumBleConfig;

import zalvotia.net.cn.iPabulum.permission.CheckBluetoothPermissionUtils;
import zalvotia.net.cn.iPabulum.permission.OnPermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, OnShopAnimListener,
        HomePageFragment.OnAddFoodButtonListener, PlatFragment.OnPlatFragmentListener,
        PlatFragment.OnPlatDateListener, HistoryFragment.OnHistoryDateListener, OnScanBleListener {

    private static final String TAG = MainActivity.class.getName();
    private static final String INDEX = "INDEX";
    /**
     * The what code for the delayed disconnect message. OnScanBle(false) sends it and
     * OnScanBle(true) removes it.
     */
    private final int DISCONNECT = 1;

    private int currentItem = 0;
    private List<Fragment> fragmentList = new ArrayList<>();
    public TextView tv_title_middle;
    private View activity_title;
    private ViewPager main_view_pager;
    private MyImageTextView mImgHome, mImgPlat, mImgHistory, mImgSetting;
    private List<MyImageTextView> mImageTextViews;
    private HomePageFragment homePageFragment;
    private PlatFragment platFragment;
    private HistoryFragment historyFragment;
    private SettingFragment settingFragment;

    /**
     * True shows the edit icon on the plate and history tabs, and false shows the done icon. Each
     * title-button tap flips it, and any tab tap resets it to true.
     */
    private boolean isEdit = true;
    /**
     * Set when a permission request fails, so the next onResume retries the permission check and
     * scan once and then clears the flag.
     */
    private boolean hasGoOpenPermissionOrLocation;
    /**
     * True between onResume and onStop. openBle only shows the Bluetooth dialog while it is true.
     */
    private boolean isReception = true;

    /**
     * Holds the history rows for the currently selected date. initHistoryDatas reloads it, and
     * setMainTitle uses its size to decide whether the history tab shows an edit icon.
     */
    private List<History> historyList = new ArrayList<>();

    private Button btn_badge;
    private BadgeView buyNumView;
    private InitApplication application;
    private OnAddFoodListener addFoodListener;
    private OnFromPlatListener fromPlatListener;
    private OnFromPlatListener fromPlatListener_history;
    private OnMainDateListener mainDateListener;
    private OnMainDateListener mainHistroyDateListener;
    private OnChooseFoodListener onChooseFoodListener;
    private OnUnitListener unitListener;
    private OnButtonClickedListener buttonClickedListener;
    private MainBroadcastReceiver mainBroadcastReceiver;
    /**
     * Tracks whether the receiver is currently registered, so exit() unregisters it at most once
     * even when it runs twice (back key, then onDestroy).
     */
    private boolean mainBroadcastReceiverStatus = false;
    /**
     * Delay in ms before scanning again after Bluetooth is switched on.
     */
    private final int resetScanTime = 2000;
    // 后台超时后断开连接
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only DISCONNECT is handled. It arrives disconnectOutTime ms after OnScanBle(false),
            // unless OnScanBle(true) removed it first. mBinder may already be null if the link
            // dropped in the meantime.
            if (msg.what == DISCONNECT) {
                L.i(TAG, "断开连接:" + String.valueOf(mBinder));
                if (mBinder != null) {
                    mBinder.disconnect();
                    mBinder.disconnect();
                }
            }
        }
    };
    private AudioPlayUtil mAudioPlayUtil;
    /**
     * Set on connect and cleared on disconnect, so the disconnect sound plays only after a
     * connection actually succeeded.
     */
    private boolean mConnectOk = false;
    /**
     * Assigned in onServiceBinded and set to null when the connection drops, so every use checks
     * it for null.
     */
    private PabulumService.PabulumBinder mBinder;
    /**
     * The persisted unit code under "SP_UNIT", default 0. It is re-read on create and resume, and
     * rewritten by getUnit.
     */
    private int unitType;
    /**
     * Read from PabulumBleConfig on connect and compared when the unit is pushed to the scale
     * after subscription.
     */
    private byte mDeviceType;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // 设置多语言
        Config.setLanguageId(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. Fragments must exist before they are wired as listeners and handed
        // to the adapter in initViews, and the views must exist before initEvents attaches click
        // and page listeners.
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate:" + savedInstanceState);
        application = (InitApplication) getApplication();
        application.setOnScanBleListener(this);
        initFragments();
        fromPlatListener_history = historyFragment;
        fromPlatListener = homePageFragment;
        mainDateListener = historyFragment;
        mainHistroyDateListener = platFragment;
        mainBroadcastReceiver = new MainBroadcastReceiver();
        initViews();
        initEvents();
        // Computes the total energy for the application's current date before any page reads it.
        initHistoryDatas(application.getDate());

        tv_title_middle.getLocationInWindow(startLocation);

        // On API 26 and above the flags overload is used, so the receiver is registered as not
        // exported.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(mainBroadcastReceiver, makeIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mainBroadcastReceiver, makeIntentFilter());
        }
        mainBroadcastReceiverStatus = true;
        // Scanning starts here only when the application reports the foreground. Otherwise
        // OnScanBle(true) starts it later.
        if (application.isFrontDesk()) {
            checkAndScanBle();
        }
        // SPUtils.get returns Object, so the stored value is cast back to int. A missing value
        // falls back to 0.
        unitType = (int) SPUtils.get(this, "SP_UNIT", 0);
        //每次启动时 如果之前单位>4 恢复为单位0
        if (unitType > 4) {
            // getUnit both persists 0 and notifies any unit listener, so a code above 4 does not
            // survive a restart.
            getUnit((byte) 0);
        }
        refreshFitbitToken();
    }

    /**
     * 每次app打开的时候刷新fitbit token、刷新成功保存新token、失败或取消则删除token
     */
    private void refreshFitbitToken() {
        FitbitToken fitbitToken = SPUtils.getFitbitToken(mContext);
        // Nothing happens when no token is stored. Otherwise the refresh result either replaces
        // the stored token or clears it.
        if (fitbitToken != null) {
            FitbitUtils.getInstance().refreshToken(fitbitToken.getRefresh_token(), new PlatformActionListener<FitbitToken>() {
                @Override
                public void onComplete(FitbitToken data) {
                    SPUtils.setFitbitToken(mContext, data);
                }

                @Override
                public void onError(int errorCode) {
                    SPUtils.setFitbitToken(mContext, null);
                }

                @Override
                public void onCancel(int errorCode) {
                    SPUtils.setFitbitToken(mContext, null);
                }
            });
        }
    }

    /**
     * 检查蓝牙权限 有权限则开启扫描
     */
    private void checkAndScanBle() {
        if (CheckBluetoothPermissionUtils.checkPermissionIsOk(this)) {
            initBLE();
        } else {
            // The null check guards against calls made before the home fragment exists.
            if (homePageFragment != null) {
                //通知无权限
                homePageFragment.setBleNoPermissions();
            }
        }
    }


    /**
     * Asks for Bluetooth permissions through the given fragment. On success the scan is scheduled.
     * On failure a flag is set so the check and scan run again on the next onResume.
     */
    public void applyPermission(Fragment fragment) {
        CheckBluetoothPermissionUtils CheckBluetoothPermissionUtils = new CheckBluetoothPermissionUtils(fragment);
        CheckBluetoothPermissionUtils.checkPermissions(new OnPermissionListener() {
            @Override
            public void onPermissionsSuccess(String[] permissions) {
                initBLE();
            }

            @Override
            public void onPermissionsFailure() {
                setHasGoOpenPermissionOrLocation();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.i(TAG, "onResume");
        // onResume and onStop bracket the period in which the Bluetooth dialog may be shown.
        isReception = true;
        // Re-read because another screen may have changed the stored unit while this one was
        // paused.
        unitType = (int) SPUtils.get(this, "SP_UNIT", 0);
        // Drops any pending stop so a scan in progress is not cut off after resuming.
        handler.removeCallbacks(stopScanRun);
        // The retry happens only when there is no live connection and a failed permission request
        // set the flag. The flag is cleared first so the retry happens once.
        if ((mBinder == null || !mBinder.isConnected())
                && hasGoOpenPermissionOrLocation) {
            Log.i(TAG, "onResume: 去打开了权限和定位 再次检查和扫描 ");
            hasGoOpenPermissionOrLocation = false;
            checkAndScanBle();
        }
    }

    public void setHasGoOpenPermissionOrLocation() {
        Log.i(TAG, "setHasGoOpenPermissionOrLocation: true ");
        hasGoOpenPermissionOrLocation = true;
    }

    private void initBLE() {
        // When BLE is supported, the scan is scheduled 500 ms later. Removing the runnable first
        // keeps repeated calls from stacking several pending scans.
        if (ensureBLESupported()) {
            handler.removeCallbacks(startScanRun);
            handler.postDelayed(startScanRun, 500);
        } else {
            T.showShort(this, getString(R.string.ble_not_supported));
        }
    }

    private void openBle() {
        if (isReception) {
            showBLEDialog();
        }
    }

    /**
     * The list order (home, plate, history, setting) defines page indexes 0 to 3. Those indexes
     * are used by setNavItem, setMainTitle, currentItem and the nav views added in initViews.
     */
    private void initFragments() {
        homePageFragment = new HomePageFragment();
        platFragment = new PlatFragment();
        historyFragment = new HistoryFragment();
        settingFragment = new SettingFragment();
        fragmentList.add(homePageFragment);
        fragmentList.add(platFragment);
        fragmentList.add(historyFragment);
        fragmentList.add(settingFragment);
    }

    // 初始化 历史记录数据 并且统计总热量
    public void initHistoryDatas(String date) {
        // Energy is treated as per 100 units of weight, and the weight is rounded first. Example:
        // energy 250 with weight 120.4 rounds to 120, giving 250 * 120 / 100 = 300. An empty day
        // yields 0.
        historyList.clear();
        historyList.addAll(getDBHelper().getHistoryByDate(date));
        // Reset to 0 before recomputing, then overwritten with the formatted sum.
        application.setTotalEnergy(0);
        double totalEnergy = 0;
        for (int i = 0; i < historyList.size(); i++) {
            History history = historyList.get(i);
            long weight = Math.round(history.getWeight());
            totalEnergy = totalEnergy + history.getEnergy() * weight / 100.0;
        }
        application.setTotalEnergy(HandleDatas.doubleFormat(totalEnergy));
    }

    private void initViews() {
        setContentView(R.layout.activity_main);
        btn_badge = (Button) findViewById(R.id.btn_badge);

        tv_title_middle = findViewById(R.id.tv_title_middle);
        activity_title = findViewById(R.id.activity_title);

        ImageView img_title_left = findViewById(R.id.ib_title_left);
        img_title_left.setVisibility(View.INVISIBLE);

        ImageView img_title_right = findViewById(R.id.img_title_right);
        img_title_right.setVisibility(View.VISIBLE);
        img_title_right.setImageResource(R.mipmap.home_coffe_bt);
        img_title_right.setOnClickListener(this);

        mImgHome = findViewById(R.id.img_home_page);
        mImgPlat = findViewById(R.id.img_plat);
        mImgHistory = findViewById(R.id.img_history);
        mImgSetting = findViewById(R.id.img_setting);

        // Added in the same order as the fragments, so list index i matches page i.
        mImageTextViews = new ArrayList<>();
        mImageTextViews.add(mImgHome);
        mImageTextViews.add(mImgPlat);
        mImageTextViews.add(mImgHistory);
        mImageTextViews.add(mImgSetting);

        buyNumView = new BadgeView(this, btn_badge);
        buyNumView.setTextColor(Color.WHITE);
        buyNumView.setTextSize(12);

        // 初始化菜单角标数量
        application.setPlateFoodCount(getDBHelper().getPlateDateCount(application.getDate()));
        if (application.getPlateFoodCount() > 0) {
            buyNumView.setText("" + application.getPlateFoodCount());
            buyNumView.setBadgePosition(2);
            buyNumView.show();
        }

        main_view_pager = findViewById(R.id.main_view_pager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);
        main_view_pager.setAdapter(adapter);
        // A limit of 4 is at least pages minus one, so the ViewPager keeps all four fragments
        // alive instead of recreating them when the user switches tabs.
        main_view_pager.setOffscreenPageLimit(4);
    }

    private void initEvents() {
        main_view_pager.addOnPageChangeListener(new MainOnPageChangeListener());

        MyListener myListener = new MyListener();

        for (MyImageTextView myImageTextView : mImageTextViews) {
            myImageTextView.setOnClickListener(myListener);
        }

        // Selects the initial tab, 0 unless currentItem was changed earlier.
        setNavItem(currentItem);
    }

    /**
     * Both tab taps and page swipes end here. All nav items are cleared, the one at pos is
     * selected, the title is updated and the pager is moved, which keeps the three in step. pos
     * must be 0 to 3 or the list lookup throws.
     */
    public void setNavItem(int pos) {
        for (MyImageTextView myImageTextView : mImageTextViews) {
            myImageTextView.setSelectOk(false);
        }
        mImageTextViews.get(pos).setSelectOk(true);
        setMainTitle(pos);
        main_view_pager.setCurrentItem(pos);
    }

    private void setMainTitle(int pos) {

        L.i(TAG, "设置标题栏:" + String.valueOf(pos));
        // Position 0 shows the extra title view with a dark title. Positions 1 and 2 hide it, use
        // a white title and show an edit or done icon only when there is data (plate count or
        // history rows). Position 3 shows no icon. Any other value leaves the title unchanged.
        switch (pos) {
            case 0:
                activity_title.setVisibility(View.VISIBLE);
                setActivityTitle(this, 0, R.string.app_name, R.mipmap.bg_coffee);
                tv_title_middle.setTextColor(getResources().getColor(R.color.dark_grey));
                break;
            case 1:
                activity_title.setVisibility(View.GONE);
                tv_title_middle.setTextColor(getResources().getColor(R.color.white_theme));
                if (application.getPlateFoodCount() > 0) {
                    if (isEdit) {
                        setActivityTitle(this, 0, R.string.nav_plat, R.mipmap.ic_edit_status);
                    } else {
                        setActivityTitle(this, 0, R.string.nav_plat, R.mipmap.ic_done_status);
                    }
                } else {
                    setActivityTitle(this, 0, R.string.nav_plat, null);
                }
                break;

            case 2:
                activity_title.setVisibility(View.GONE);
                tv_title_middle.setTextColor(getResources().getColor(R.color.white_theme));
                if (historyList.size() > 0) {
                    if (isEdit) {
                        setActivityTitle(this, 0, R.string.nav_history, R.mipmap.ic_edit_status);
                    } else {
                        setActivityTitle(this, 0, R.string.nav_history, R.mipmap.ic_done_status);
                    }
                } else {
                    setActivityTitle(this, 0, R.string.nav_history, null);
                }

                break;

            case 3:
                activity_title.setVisibility(View.GONE);
                setActivityTitle(this, 0, R.string.nav_setting, null);
                tv_title_middle.setTextColor(getResources().getColor(R.color.dark_grey));
                break;
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The fragment listener fields are captured as the fragments attach. Until then they are
        // null, which is why most callbacks below check them.
        if (fragment instanceof HomePageFragment) {
            onChooseFoodListener = (OnChooseFoodListener) fragment;
        } else if (fragment instanceof PlatFragment) {
            addFoodListener = (OnAddFoodListener) fragment;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request with code 2 that returns a non-OK result is treated like Bluetooth being off:
        // the home page is told and any pending scan stop is cancelled.
        if (requestCode == 2 && resultCode != RESULT_OK) {
            if (onChooseFoodListener != null) {
                onChooseFoodListener.bleIsOff();
                handler.removeCallbacks(stopScanRun);
            }
        }
    }

    /**
     * Registers eight actions. MainBroadcastReceiver handles the matching ones by string
     * comparison, so the strings in both places must agree.
     */
    private IntentFilter makeIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("zalvotia.net.cn.FOOD_CHOOSED");
        intentFilter.addAction("zalvotia.net.cn.FOOD_DELETE");
        intentFilter.addAction("zalvotia.net.cn.FOOD_DATA");
        intentFilter.addAction("zalvotia.net.cn.DEVICE_UNIT");
        intentFilter.addAction("zalvotia.net.cn.FOOD_TARE");
        intentFilter.addAction("BROADCAST_SCAN");
        intentFilter.addAction("STOP_SCAN");
        intentFilter.addAction("OPEN_BLE");
        return intentFilter;
    }

    @Override
    public void OnScanBle(boolean flag) {
        L.i(TAG, "前后台接口回调:" + flag + "||mBinder:" + mBinder);
        if (flag) {
            handler.removeMessages(DISCONNECT);
            handler.removeCallbacks(startScanRun);
            if (mBinder == null) {
                handler.postDelayed(startScanRun, 500);
            } else {
                if (!mBinder.isConnected()) {
                    handler.postDelayed(startScanRun, 500);
                }
            }
        } else {
            handler.removeMessages(DISCONNECT);
            handler.sendEmptyMessageDelayed(DISCONNECT, disconnectOutTime);
            handler.removeCallbacks(startScanRun);
            stopScan();
        }
    }

    private int timeOut = 30000;
    /**
     * 50 000 ms, the delay before the handler disconnects the scale once OnScanBle(false) has been
     * called.
     */
    private int disconnectOutTime = 50000;

    private Runnable startScanRun = new Runnable() {
        @Override
        public void run() {
            // Permission is checked again when the runnable fires, because it runs 500 ms or more
            // after being posted and permission may have changed.
            if (CheckBluetoothPermissionUtils.checkPermissionIsOk(MainActivity.this)) {
                startScan();
                L.i(TAG, "startScanRun");
            }
        }
    };

    // 收到称重数据
    @Override
    protected void getFoodData(FoodData foodData) {
        // Weight readings go only to the home page. They are dropped until that fragment has
        // attached.
        if (onChooseFoodListener != null) {
            onChooseFoodListener.getWeight(foodData);
        }
    }

    // 修改单位
    @Override
    protected void getUnit(byte unit) {
        L.i(TAG, "切换单位:" + unit);
        // The value is stored in the field, persisted under "SP_UNIT" and then passed to the
        // listener registered by setUnitListener, if any.
        unitType = unit;
        SPUtils.put(this, "SP_UNIT", (int) unitType);
        if (unitListener != null) {
            unitListener.unitChange(unitType);
        }

    }

    // 蓝牙关闭
    @Override
    protected void bluetoothStateOff() {
        super.bluetoothStateOff();
        if (onChooseFoodListener != null) {
            onChooseFoodListener.bleIsOff();
            handler.removeCallbacks(stopScanRun);
        }
    }

    // 蓝牙打开
    @Override
    protected void bluetoothStateOn() {
        super.bluetoothStateOn();
        // Scanning restarts after resetScanTime (2000 ms) instead of at once. Earlier pending
        // scans are removed so only one fires.
        handler.removeCallbacks(startScanRun);
        handler.postDelayed(startScanRun, resetScanTime);
        if (onChooseFoodListener != null) {
            onChooseFoodListener.isScanning();
            handler.removeCallbacks(stopScanRun);
        }
    }

    @Override
    protected void onServiceBinded(BleProfileService.LocalBinder binder) {
        super.onServiceBinded(binder);
        // The cast assumes the bound service is the pabulum service. All later scale commands
        // (unit, DID, unit list, tare, disconnect) go through this binder.
        mBinder = (PabulumService.PabulumBinder) binder;
        L.e(TAG, "onServiceBinded绑定服务成功:" + binder);
    }

    private Runnable stopScanRun = () -> {
        stopScan();
        L.i(TAG, "stopScanRun");
    };

    @Override
    protected void onLeScanCallback(BluetoothDevice device, int rssi) {
        // Scanning always stops before anything else. A device is connected only while the app is
        // in the foreground. Otherwise pending scans are dropped too, so no new scan starts in the
        // background.
        L.e(TAG, "onLeScanCallback搜索到需要连接的设备,去连接:");
        try {
            if (application.isFrontDesk()) {
                mIsScanning = true;
                stopScan();
                connectDevice(device);
            } else {
                handler.removeCallbacks(startScanRun);
                stopScan();
            }
        } catch (Exception e) {
            // Any failure while stopping or connecting is only printed, so a scan result never
            // crashes the activity.
            e.printStackTrace();
        }
    }

    // 连接状态回调
    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);
        // Only states 0, 1 and 4 are handled here. Other states reach only the base class.
        switch (state) {
            case 0:
                L.i(TAG, "连接断开");
                // On disconnect, pending scan timers are cleared, and a new scan is scheduled only
                // in the foreground. The binder is dropped and the cached unit list is cleared, so
                // no command goes to a dead link.
                handler.removeCallbacks(startScanRun);
                handler.removeCallbacks(stopScanRun);
                if (application.isFrontDesk()) {
                    handler.postDelayed(startScanRun, 500);
                }
                if (onChooseFoodListener != null) {
                    onChooseFoodListener.isScanning();
                }
                mBinder = null;
                InitApplication.getContext().setUnits(null);
                // A unit code above 4 is reset to 0 on disconnect, the same rule applied at
                // startup.
                if (unitType > 4) {
                    getUnit((byte) 0);
                }
                if (mConnectOk) {
                    mConnectOk = false;
                    playMusic();
                }
                break;
            case 1:
                // The device type is read first because state 4 compares it when choosing the unit
                // to send.
                mDeviceType = PabulumBleConfig.getInstance().getDeviceType();
                //连接成功
                L.i(TAG, "连接成功");
                handler.removeCallbacks(startScanRun);
                handler.removeCallbacks(stopScanRun);
                if (onChooseFoodListener != null) {
                    onChooseFoodListener.isConnected();
                    // The DID request is scheduled 15 s after connecting, and only when the home
                    // page listener exists. The unit list request is always scheduled 1 s after
                    // connecting. Both results return through getBleDID and getUnits.
                    handler.removeCallbacks(getDidRun);
                    handler.postDelayed(getDidRun, 15000);
                }
                handler.removeCallbacks(getUnitsRun);
                handler.postDelayed(getUnitsRun, 1000);
                mConnectOk = true;
                playMusic();
                break;
            case 4:
                //订阅成功
                L.i(TAG, "订阅成功,合法秤");
                handler.removeCallbacks(stopScanRun);
                if (mBinder != null) {
                    // The stored unit is sent to the scale once subscription succeeds. In the
                    // single case where both the device type and the stored unit are 4, the code
                    // sends 0 instead and persists 0 through getUnit.
                    if (mDeviceType == 4 && unitType == 4) {
                        mBinder.setUnit((byte) 0);
                        getUnit((byte) 0);
                    } else {
                        mBinder.setUnit((byte) unitType);
                    }
                } else {
                    L.i(TAG, "mBinder==null");
                }
                break;
        }
    }

    private Runnable getDidRun = new Runnable() {
        @Override
        public void run() {
            // The binder is checked again because a disconnect during the delay sets it to null.
            if (mBinder != null) {
                mBinder.getDid();
            }
        }
    };

    private Runnable getUnitsRun = new Runnable() {
        @Override
        public void run() {
            if (mBinder != null) {
                mBinder.getUnits();
            }

        }
    };


    // 菜单角标改变
    public void badgeViewChanged() {
        // Shows the application's plate count on the badge, or hides the badge when the count is
        // zero or below.
        if (application.getPlateFoodCount() > 0) {
            buyNumView.setText("" + application.getPlateFoodCount());
            buyNumView.setBadgePosition(2);
            buyNumView.show();
        } else {
            buyNumView.hide();
        }
    }

    // 正在扫描
    @Override
    protected void onStartScan() {
        super.onStartScan();
        if (onChooseFoodListener != null) {
            onChooseFoodListener.isScanning();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_title_right) {
            // On tab 0 the title button opens CoffeeActivity. On tabs 1 and 2 it toggles edit
            // mode. On tab 3 it does nothing.
            if (currentItem == 0) {
                openActivity(CoffeeActivity.class);
            } else if (currentItem == 1 || currentItem == 2) {
                // 编辑
                if (buttonClickedListener != null) {
                    // The listener receives the value before the toggle: true means the user has
                    // just entered editing, and the title then switches to the done icon.
                    buttonClickedListener.onclicked(isEdit);
                }
                if (isEdit) {
                    isEdit = false;
                    setMainTitle(currentItem);
                } else {
                    isEdit = true;
                    setMainTitle(currentItem);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending scan and DID timers are cancelled so none of them runs against a destroyed
        // activity. exit() then releases the receiver, the scan and the link.
        handler.removeCallbacks(stopScanRun);
        handler.removeCallbacks(getDidRun);
        handler.removeCallbacks(startScanRun);
        exit();
    }

    private void exit() {
        L.i(TAG, "exit");
        // The status flag and the null reset make a second call skip unregistering. This matters
        // because the back key path calls exit() and then finish() leads to onDestroy calling it
        // again, and unregistering a receiver twice throws.
        if (mainBroadcastReceiver != null && mainBroadcastReceiverStatus) {
            mainBroadcastReceiverStatus = false;
            unregisterReceiver(mainBroadcastReceiver);
            mainBroadcastReceiver = null;
        }
        stopScan();
        if (mBinder != null) {
            mBinder.disconnect();
        }
    }


    private long mExitTime = 0;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Two back presses within 2000 ms are needed to leave. Because mExitTime starts at 0,
            // the first press always shows the hint. Example: presses at 10 000 and 11 500 ms are
            // 1500 ms apart, so the second one exits. A second press at 12 500 ms would be 2500 ms
            // later and show the hint again.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                T.showShort(this, getString(R.string.hint_back_to_home));
                mExitTime = System.currentTimeMillis();
            } else {
                exit();
                this.finish();
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @描述: 切换单位接口
     */
    public interface OnUnitListener {
        /**
         * Implemented by a page that needs the current unit code. getUnit calls it whenever the
         * unit changes.
         */
        void unitChange(int UnitType);
    }

    /**
     * @描述: 点击编辑完成接口
     */
    public interface OnButtonClickedListener {
        /**
         * Receives isEdit as it was before the title button flipped it.
         */
        void onclicked(Boolean isEdit);
    }

    public void setUnitListener(OnUnitListener unitListener) {
        this.unitListener = unitListener;
    }

    public void setButtonClickedListener(OnButtonClickedListener buttonClickedListener) {
        this.buttonClickedListener = buttonClickedListener;
    }

    /**
     * @描述: 更新菜单角标
     */
    private void setAnim(final ImageView img_anim) {
        // Refreshes the badge from the application's plate count and always shows it, even when
        // the count is zero.
        buyNumView.setText("" + application.getPlateFoodCount());
        buyNumView.setBadgePosition(2);
        buyNumView.show();
    }

    private int[] startLocation = new int[2];
    private int[] endLocation = new int[2];

    //购物车动画
    @Override
    public void shopAnim() {
        final ImageView img_anim = new ImageView(this);
        img_anim.setImageResource(R.mipmap.sign);
        // Records the badge button's window position in endLocation before the badge text is
        // refreshed.
        btn_badge.getLocationInWindow(endLocation);
        setAnim(img_anim);
    }

    @Override
    public void OnAddFoodButton(double energy, double weight) {
        // Relays an add from the home page to the plate page through the listener captured in
        // onAttachFragment.
        addFoodListener.OnAddFood(energy, weight);
    }

    @Override
    public void OnDeleteButton(double energy, double weight) {
        // fromPlatListener is the home fragment, so a delete on the plate page is passed back to
        // the home page.
        fromPlatListener.OnDeletePlat(energy, weight);
    }

    @Override
    public void onEatButton(List<History> plateLists, double weight) {
        // An eat action from the plate page is sent to both the home page and the history page.
        fromPlatListener.onEatHistory(plateLists, weight);
        fromPlatListener_history.onEatHistory(plateLists, weight);
    }

    @Override
    public void onHistoryDate(String date, double weight) {
        // The history tab title is refreshed first, then the date and this activity's historyList
        // go to the plate fragment, which is the object held in mainHistroyDateListener.
        setMainTitle(2);
        mainHistroyDateListener.onDate(date, historyList, weight);
    }

    @Override
    public void onHistoryDelete(double weight) {
        mainHistroyDateListener.onHistoryDelete(weight);
    }

    @Override
    public void onPlatDate(String date, List<History> plateLists, double weight) {
        // mainDateListener is the history fragment, so a date chosen on the plate page reaches the
        // history page.
        mainDateListener.onDate(date, plateLists, weight);
    }

    @Override
    protected void getBleDID(int did) {
        super.getBleDID(did);
        //保存 did
        if (did != 0) {
            SPUtils.put(mContext, "DID_DATA", did);
        }
    }

    @Override
    protected void getUnits(int[] unitList) {
        super.getUnits(unitList);
        L.i(TAG, "单位列表:" + Arrays.toString(unitList));
        // Cached on the application so other screens can read the scale's unit list. It is cleared
        // to null on disconnect.
        InitApplication.getContext().setUnits(unitList);
    }

    @Override
    protected void getErrCodes(int[] errCodes) {
        super.getErrCodes(errCodes);
        onChooseFoodListener.getErrCode(errCodes);
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.i(TAG, "onStop");
        // Clearing this stops openBle from showing the Bluetooth dialog while the activity is not
        // visible.
        isReception = false;
    }

    private class MainBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            // Intents with no action are ignored. Each action is then compared with the literal
            // strings registered in makeIntentFilter.
            if (action == null) return;
            if (action.equals("zalvotia.net.cn.FOOD_CHOOSED")) {
                // 收到选择食物的广播
                int foodId = intent.getIntExtra("EXTRA_FOODS_ID", 1);
                int dbType = intent.getIntExtra("EXTRA_DBTYPE", 0);
                boolean isCompared = intent.getBooleanExtra("EXTRA_COMPARED_STATUS", false);
                L.e(TAG, "foodId = " + foodId);
                if (onChooseFoodListener != null) {
                    // 将foodId传给首页
                    if (!isCompared) {
                        onChooseFoodListener.choosedFood(foodId, dbType);
                    }
                }
            } else if (action.equals("zalvotia.net.cn.FOOD_DELETE")) {
                int foodId = intent.getIntExtra("EXTRA_FOODS_ID", 1);
                int dbType = intent.getIntExtra("EXTRA_DBTYPE", 0);
                L.e(TAG, "foodId = " + foodId);
                if (onChooseFoodListener != null) {
                    // 将foodId传给首页
                    onChooseFoodListener.deleteFood(foodId, dbType);
                }
            } else if (action.equals("zalvotia.net.cn.FOOD_TARE")) {
                // Tare requests reach the scale only while a binder exists. Otherwise they are
                // logged and dropped.
                L.i(TAG, "归零广播:" + String.valueOf(mBinder));
                if (mBinder != null) {
                    mBinder.netWeight();
                }
            } else if (action.equals("BROADCAST_SCAN")) {
                // Same 500 ms delayed scan as initBLE, with any earlier pending scan removed
                // first.
                handler.removeCallbacks(startScanRun);
                handler.postDelayed(startScanRun, 500);
            } else if (action.equals("STOP_SCAN")) {
                stopScan();
                if (onChooseFoodListener != null)
                    onChooseFoodListener.stopScan();
            } else if (action.equals("OPEN_BLE")) {
                openBle();
            }
        }
    }

    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Edit mode is reset on every tab tap, so a new tab always opens with the edit icon.
            // An unknown id leaves currentItem unchanged, and that tab is reselected.
            isEdit = true;
            int id = v.getId();
            if (id == R.id.img_home_page) {
                currentItem = 0;
            } else if (id == R.id.img_plat) {
                currentItem = 1;
            } else if (id == R.id.img_history) {
                currentItem = 2;
            } else if (id == R.id.img_setting) {
                currentItem = 3;
            }
            setNavItem(currentItem);
        }
    }

    private class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int pos) {
            // 记录当前页
            currentItem = pos;
            setNavItem(pos);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * @描述: 播放连接音效
     */
    private void playMusic() {
        // The audio helper is fetched lazily on first use and reused for every later connect or
        // disconnect sound.
        if (mAudioPlayUtil == null) {
            mAudioPlayUtil = AudioPlayUtil.getInstance();
        }
        mAudioPlayUtil.playMusic(mContext);
    }
}

/*
 * Settings screen for the device measurement unit and the profile weight and height units, stored
 * through SPUtils under "SP_UNIT", "WEIGH_UNIT" and "HEIGHT_UNIT". The unit list comes from the
 * application's getUnits() codes or a fixed fallback, and picking a row goes through setUnit(),
 * which persists the code and, when a device is connected and the binder from onServiceBinded() is
 * present, sends it to the device. A receiver registered in onCreate and removed in onDestroy
 * resends the stored unit when a connection-state broadcast reports state 1. Opened with
 * "GuideActivity" as its origin, it hides the unit list and the back icon and shows a button that
 * continues to PersonalActivity.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.act.user.adapter.UnitAdapter;
import zalvotia.net.cn.iPabulum.bean.UnitItemBean;
import zalvotia.net.cn.iPabulum.utils.ImageUtil;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.pabulumlibrary.bleprofile.BleProfileService;
import cn.net.zalvotia.pabulumlibrary.pabulum.PabulumService;
import cn.net.zalvotia.pabulumlibrary.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位切换
 */
public class UnitSwitchActivity extends BaseActivity implements UnitAdapter.OnItemClickListener {
    private static final String TAG = "UnitSwitchActivity";
    private TextView tv_unit_kg, tv_unit_weiget_lb, tv_height_cm, tv_height_inch;
    private LinearLayout layout_units;
    private RecyclerView recyclerView_units;
    private Button bt_next_step_set_data;
    /**
     * Current device unit code, compared with UnitItemBean.getUnitType() to decide which row is
     * checked.
     */
    private int unit = 0;
    /**
     * For both height_unit and weight_unit, 1 selects the second option of the pair (inch, lb) and
     * any other value the first (cm, kg).
     */
    private int height_unit = 0;
    private int weight_unit = 0;
    private UnitAdapter mAdapter;
    private List<UnitItemBean> mList;
    private String intentString;

    /**
     * Null until onServiceBinded runs, so every use checks it first.
     */
    private PabulumService.PabulumBinder mBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_switch);
        // Read before initView, which uses it to switch to the guide layout.
        intentString = getIntent().getStringExtra("EXTRA_FROM_ACTIVITY");
        // initView must run before initData: it loads the stored codes and finds the views that
        // initData fills.
        initView();
        initData();
        //只接收设备返回的广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The flags overload exists from API 26; the not-exported flag keeps broadcasts from
            // other apps out of this receiver.
            registerReceiver(mainBroadcastReceiver, makeIntentFilter(),Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mainBroadcastReceiver, makeIntentFilter());
        }
    }
    private void initData(){
        mList = new ArrayList<>();
        int[] units = InitApplication.getContext().getUnits();
        // Each known code adds one labelled row in the order the codes arrive; unknown codes are
        // skipped and repeated codes give repeated rows.
        if (units!=null && units.length>0){
            for (int item : units) {
                switch (item){
                    case 3:
                        mList.add(new UnitItemBean(getString(R.string.unit_oz), 3));
                        break;
                    case 0:
                        mList.add(new UnitItemBean(getString(R.string.unit_g), 0));
                        break;
                    case 4:
                        mList.add(new UnitItemBean(getString(R.string.unit_kg), 4));
                        break;
                    case 1:
                        mList.add(new UnitItemBean(getString(R.string.unit_ml), 1));
                        break;
                    case 6:
                        mList.add(new UnitItemBean(getString(R.string.unit_ml_milk), 6));
                        break;
                    case 7:
                        mList.add(new UnitItemBean(getString(R.string.unit_ml_water), 7));
                        break;
                    case 5:
                        mList.add(new UnitItemBean(getString(R.string.unit_fg_foods), 5));
                        break;
                    case 8:
                        mList.add(new UnitItemBean(getString(R.string.unit_floz_milk), 8));
                        break;
                    case 9:
                        mList.add(new UnitItemBean(getString(R.string.unit_floz_water), 9));
                        break;
                    case 2:
                        mList.add(new UnitItemBean(getString(R.string.unit_lb), 2));
                        break;
                    case 10:
                        mList.add(new UnitItemBean(getString(R.string.device_support_unit_lb), 10));
                        break;
                }
            }
        }else{
            // Fallback when getUnits() is null or empty: codes 0, 1, 2, 3, 4 and 10, leaving out 4
            // when getDeviceType() returns 4.
            mList.add(new UnitItemBean(getString(R.string.unit_g), 0));
            mList.add(new UnitItemBean(getString(R.string.unit_ml), 1));
            mList.add(new UnitItemBean(getString(R.string.unit_lb), 2));
            mList.add(new UnitItemBean(getString(R.string.unit_oz), 3));
            if (InitApplication.getContext().getDeviceType()!= 4){
                mList.add(new UnitItemBean(getString(R.string.unit_kg), 4));
            }
            mList.add(new UnitItemBean(getString(R.string.device_support_unit_lb), 10));
        }
        // Marks the stored unit before the adapter exists, so setRadioCheck skips its notify and
        // the adapter starts with the right row checked.
        setRadioCheck((byte) unit);

        mAdapter = new UnitAdapter(mList,this,mContext);
        recyclerView_units.setAdapter(mAdapter);

        Drawable drawable = getResources().getDrawable(R.mipmap.my_language_select_ic);
        // The tinted check icon marks the stored weight and height units.
        ImageUtil.setDrawableColor(drawable,mContext,R.color.system_theme);
        if (weight_unit == 1) {
            tv_unit_kg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_unit_weiget_lb.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tv_unit_kg.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable , null);
            tv_unit_weiget_lb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (height_unit == 1) {
            tv_height_cm.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_height_inch.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tv_height_cm.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tv_height_inch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    protected void onServiceBinded(BleProfileService.LocalBinder binder) {
        super.onServiceBinded(binder);
        // The cast throws ClassCastException if the bound service hands back any other binder
        // type.
        mBinder = (PabulumService.PabulumBinder) binder;
    }

    private void initView() {
        setActivityTitle(this, R.mipmap.back_bt, R.string.setting_measurement_unit, null);
        unit = (int) SPUtils.get(this, "SP_UNIT", 0);
        weight_unit = (int) SPUtils.get(this, "WEIGH_UNIT", 0);
        height_unit = (int) SPUtils.get(this, "HEIGHT_UNIT", 0);
        tv_unit_kg = (TextView) findViewById(R.id.tv_unit_kg);
        tv_unit_weiget_lb = (TextView) findViewById(R.id.tv_unit_weiget_lb);
        tv_height_cm = (TextView) findViewById(R.id.tv_height_cm);
        tv_height_inch = (TextView) findViewById(R.id.tv_height_inch);
        bt_next_step_set_data = (Button) findViewById(R.id.bt_next_step_set_data);
        ImageView ib_title_left = (ImageView) findViewById(R.id.ib_title_left);
        layout_units = (LinearLayout) findViewById(R.id.layout_units);
        recyclerView_units = (RecyclerView) findViewById(R.id.recyclerView_units);
        recyclerView_units.setLayoutManager(new LinearLayoutManager(mContext));


        tv_unit_kg.setOnClickListener(this);
        tv_unit_weiget_lb.setOnClickListener(this);
        tv_height_cm.setOnClickListener(this);
        tv_height_inch.setOnClickListener(this);
        bt_next_step_set_data.setOnClickListener(this);

        if (intentString != null && intentString.equalsIgnoreCase("GuideActivity")) { /*启动引导页面*/
            layout_units.setVisibility(View.GONE);
            bt_next_step_set_data.setVisibility(View.VISIBLE);
            ib_title_left.setVisibility(View.INVISIBLE);
        }
    }


    private IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("zalvotia.net.cn.BROADCAST_CONNECTION_STATE");
        return intentFilter;
    }


    /**
     * 设置单位
     */
    private void setUnit(byte unit) {
        // Picking the unit already stored saves and sends nothing, but the checked row is still
        // refreshed.
        if (this.unit != unit) {
            this.unit = unit;
            SPUtils.put(this, "SP_UNIT", (int) unit);
            // Sent only when the connection check passes and the binder exists; otherwise only the
            // stored value changes, and the receiver pushes it on the next connection while this
            // screen is open.
            if (isDeviceConnected()) {
                L.e(TAG, "setUnit");
                if (mBinder != null) {
                    mBinder.setUnit(unit);
                }
            }
        }
        setRadioCheck(unit);
    }
    /**
     * Base-class hook; unlike setUnit it always stores the given unit and never sends it back to
     * the device.
     */
    @Override
    protected void getUnit(byte unit) {
        this.unit = unit;
        SPUtils.put(this, "SP_UNIT", (int) unit);
        setRadioCheck(unit);
    }
    private void setRadioCheck(byte unit) {
        // Every row whose type equals unit is checked and all others cleared; if none match, no
        // row is checked.
        for (UnitItemBean bean : mList) {
            if (bean.getUnitType() == unit) {
                bean.setStatus(true);
            }else {
                bean.setStatus(false);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 监听设备连接状态，连接后同步单位
     */
    private BroadcastReceiver mainBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            if (action == null) return;
            switch (action) {
                case "zalvotia.net.cn.BROADCAST_CONNECTION_STATE":
                    // A missing extra reads as 0, which is ignored; only state 1 pushes the stored
                    // unit, and only when the binder reports connected.
                    final int state = intent.getIntExtra("zalvotia.net.cn.EXTRA_CONNECTION_STATE", 0);
                    switch (state) {
                        case 1:
                            if (mBinder != null && mBinder.isConnected()) {
                                mBinder.setUnit((byte) unit);
                            }
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_title_left) {
            // Stores the current unit again, though setUnit or getUnit has already written it.
            SPUtils.put(UnitSwitchActivity.this, "SP_UNIT", unit);
            finish();
        } else if (id == R.id.tv_unit_kg) {
            // Weight and height rows persist 0 or 1 directly and move the check icon within their
            // pair.
            SPUtils.put(UnitSwitchActivity.this, "WEIGH_UNIT", 0);
            tv_unit_kg.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.my_language_select_ic), null);
            tv_unit_weiget_lb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (id == R.id.tv_unit_weiget_lb) {
            SPUtils.put(UnitSwitchActivity.this, "WEIGH_UNIT", 1);
            tv_unit_kg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_unit_weiget_lb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.my_language_select_ic), null);
        } else if (id == R.id.tv_height_cm) {
            SPUtils.put(UnitSwitchActivity.this, "HEIGHT_UNIT", 0);
            tv_height_cm.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.my_language_select_ic), null);
            tv_height_inch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (id == R.id.tv_height_inch) {
            SPUtils.put(UnitSwitchActivity.this, "HEIGHT_UNIT", 1);
            tv_height_cm.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_height_inch.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.my_language_select_ic), null);
        } else if (id == R.id.bt_next_step_set_data) { /*启动引导页面*/
            // Guide flow continues to PersonalActivity with these arguments and closes this
            // screen.
            openActivity(PersonalActivity.class, 1, 1, "WelcomeActivity");
            finish();
        }
        // Runs after every click, including back and the guide button, once the preferences above
        // are written.
        super.initUnit();
    }

    @Override
    public void onItemClick(int position) {
        // Position indexes mList, which the adapter shows in the same order.
        setUnit((byte) mList.get(position).getUnitType());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mainBroadcastReceiver);
    }
}

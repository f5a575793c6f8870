/*
 * Drives a coffee-brewing screen that shows a scale reading, records a dose of ground coffee and
 * shows the ratio of the current weight to that dose, next to a brew timer. When a device is
 * connected through the bound PabulumBinder, readings arrive through getFoodData and the weight
 * field is disabled; when disconnected, the user types a weight that is parsed to grams in the
 * chosen unit. The timer counts up or down on a java.util.Timer thread that only changes the
 * shared time field and posts TIME messages. The main-thread handler redraws the clock from those
 * messages and, when a countdown reaches zero, plays an alarm and resets. Device sync callbacks
 * and button taps both toggle the timer through state(), which flips on the current startCode
 * value, so each caller checks or sets that flag before calling it.
 */
package zalvotia.net.cn.iPabulum.act.home.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.dialog.HintDataDialogFragment;
import zalvotia.net.cn.iPabulum.utils.AudioPlayUtil;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.DensityUtils;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;
import zalvotia.net.cn.iPabulum.utils.SPUtils;
import zalvotia.net.cn.iPabulum.view.SetCoffeeTimePopupWindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.zalvotia.pabulumlibrary.bleprofile.BleProfileService;
import cn.net.zalvotia.pabulumlibrary.entity.FoodData;
import cn.net.zalvotia.pabulumlibrary.pabulum.PabulumService;
import cn.net.zalvotia.pabulumlibrary.utils.L;
import cn.net.zalvotia.pabulumlibrary.utils.ParseData;

import java.util.Timer;
import java.util.TimerTask;

public class CoffeeActivity extends BaseActivity {

    /**
     * Upper limit for a manually typed weight, compared against weight after it has been converted
     * to grams, so the cap is the same whatever unit is shown.
     */
    private static final float MAX_WEIGHT = 18000;

    /**
     * Handler message codes: TIME redraws the clock or ends a countdown, and STOP_MUSIC stops a
     * ringing alarm.
     */
    private final int TIME = 1;
    private final int STOP_MUSIC = 8;

    private ImageView iv_start;
    private ImageView iv_reset;
    private TextView tv_timer, tv_unit;
    private EditText et_weight;
    private TextView tv_weight_coffee, tv_weight_scale;

    /**
     * Time of the last accepted click; it debounces taps and also makes getSynTime drop device
     * syncs that arrive within 500 ms of a local command.
     */
    private long cmdOldTime;
    /**
     * While true, the text watcher ignores edits, so device readings written into the field are
     * not parsed back as typed input.
     */
    private boolean isConnected = false;

    /**
     * Index into unitArr and the SP_UNIT preference; showText handles 0 to 9, while manual entry
     * and editSetText(float) handle only 0 to 5.
     */
    private int unit = 0;
    /**
     * Current weight; manual entry stores it in grams, and device data stores data.getWeight() as
     * given.
     */
    private float weight;
    /**
     * Dose captured from weight by the coffee-weight button; while it is 0 no ratio is computed,
     * which also avoids dividing by zero.
     */
    private float coffee_weight = 0f;
    private String[] unitArr;

    /**
     * Timer value in seconds, written by the Timer thread and read on the main thread, hence
     * volatile.
     */
    private volatile int time = 0;
    private boolean mCountdown = false;
    /**
     * How long an alarm plays before a delayed STOP_MUSIC message ends it, in milliseconds.
     */
    private int mPlayTime = 60 * 1000;

    /**
     * True while the local Timer is running; state() reads it to decide whether to start or stop.
     */
    private boolean startCode;
    private Timer timer;

    private AudioPlayUtil mAudioPlayUtil;
    private PabulumService.PabulumBinder mBinder;

    private Animation operatingAnim;

    /**
     * Last FoodData shown; setting it to null forces the next reading to be displayed even if it
     * equals the previous one.
     */
    private FoodData preDataOld;
    private HintDataDialogFragment mHintDataDialogFragment;
    /**
     * Records that the receiver is registered, so onDestroy unregisters it no more than once.
     */
    private boolean registerReceiver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_coffee);
        initView();

        // Loaded before showText and the unit label because both index this array with unit.
        unitArr = getResources().getStringArray(R.array.unit_arr);
        // Restores the unit chosen earlier; a stored index outside unitArr would make the label
        // lookup below throw.
        unit = (int) SPUtils.get(this, "SP_UNIT", 0);

        registerReceiver = true;
        // On API 26 and newer the flags overload is used so the receiver is registered as not
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mainBroadcastReceiver, makeIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mainBroadcastReceiver, makeIntentFilter());
        }
        showText();
        tv_unit.setText(unitArr[unit]);
    }

    @Override
    protected void onServiceBinded(BleProfileService.LocalBinder binder) {
        super.onServiceBinded(binder);
        // The base passes the generic LocalBinder; the cast assumes the bound service is the
        // PabulumService.
        mBinder = (PabulumService.PabulumBinder) binder;
        L.e(TAG, "onServiceBinded绑定服务成功:" + binder);
        isConnected = mBinder.isConnected();
        // A device already connected at bind time gets the same read-only field as one that
        // connects later in onStateChanged.
        if (isConnected) {
            et_weight.setEnabled(false);
        }
    }

    @Override
    protected void getFoodData(FoodData data) {
        // Identical consecutive readings are skipped to avoid rewriting the field; a null reading
        // is compared first and then dropped, leaving preDataOld unchanged.
        if (!HandleDatas.equalsFoodData(preDataOld, data)) {
            if (data == null)
                return;
            preDataOld = data;
            editSetText(preDataOld);
        }
    }

    /**
     * Shows a device reading only when its text is non-empty; weight is updated first, so the
     * ratio in editSetText(String) uses the new value, and unhandled device types or units change
     * weight without touching the field.
     */
    private void editSetText(FoodData data) {
        if (data == null)
            return;
        String dataString = data.getData();
        weight = (float) data.getWeight();
        L.i(TAG, "editSetText->连接状态UI显示重量:" + dataString);
        if (!TextUtils.isEmpty(dataString)) {
            switch (data.getDeviceType()) {
                case 5:
                    // 同步设备单位
                    if (unitArr.length > data.getUnit() && data.getUnit() != unit)
                        getUnit(data.getUnit());
                    editSetText(dataString);
                    break;
                case 4:
                    // For this device type, units 0 and 1 show the numeric weight rounded to no
                    // decimals, unit 3 reparses the text to one decimal, and unit 2 rewrites only
                    // the part after the first colon.
                    switch (data.getUnit()) {
                        case 0:
                        case 1:
                            editSetText(ParseData.keepDecimal(data.getWeight(), 0));
                            break;
                        case 3:
                            editSetText(String.valueOf(ParseData.keepDecimal(HandleDatas.parseDouble(dataString), 1)));
                            break;
                        case 2:
                            if (dataString.contains(":")) {
                                // For "1:2.35", split[1] is "2.35", start is 2, and the result is
                                // "1:" plus that value kept to one decimal plus whatever followed
                                // "2.35"; with more colons, split[1] is only the segment up to the
                                // second colon and the rest is kept as is.
                                String[] split = dataString.split(":");
                                if (split.length > 1) {
                                    String value = String.valueOf(ParseData.keepDecimal(HandleDatas.parseDouble(split[1]), 1));
                                    int start = dataString.indexOf(":") + 1;
                                    String replace = dataString.substring(0, start) + value + dataString.substring(start + split[1].length());
                                    editSetText(replace);
                                }
                            }
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);
        // State 1 is connected and 0 is disconnected; both clear preDataOld so the first reading
        // after the change is always drawn.
        switch (state) {
            case 1:
                L.i(TAG, "连接成功");
                isConnected = true;
                preDataOld = null;
                if (et_weight.isEnabled())
                    et_weight.setEnabled(false);
                break;
            case 0:
                L.i(TAG, "连接断开");
                isConnected = false;
                preDataOld = null;
                // On disconnect the stale device reading is cleared so the user starts manual
                // entry from an empty field.
                if (!et_weight.isEnabled()) {
                    et_weight.setEnabled(true);
                    et_weight.setText("");
                }
                break;
        }
    }

    @Override
    protected void getUnit(byte unit) {
        L.i(TAG, "切换单位:" + unit);
        // STOP_MUSIC only acts when time is at or below zero, so this silences a finished
        // countdown without affecting a running timer.
        handler.sendEmptyMessage(STOP_MUSIC);
        this.unit = unit;
        SPUtils.put(this, "SP_UNIT", (int) unit);
        // Only the unit label and the dose text are redrawn; the value already in the weight field
        // is not converted.
        viewShow();
        showText();
    }

    @Override
    protected void getErrCodes(int[] errCodes) {
        super.getErrCodes(errCodes);
        // Needs at least two flags; the first flag shows "Err" and takes precedence over the
        // second, which shows "Lo".
        if (errCodes.length < 2)
            return;
        if (errCodes[0] == 1) {
            et_weight.setText("Err");
        } else if (errCodes[1] == 1) {
            et_weight.setText("Lo");
        }
    }

    @Override
    protected void getTimeStatus(int status) {
        // Status 1 is a device-side start of counting up and 3 is a reset; other statuses are
        // ignored.
        switch (status) {
            case 1: // 开始
                handler.sendEmptyMessage(STOP_MUSIC);
                L.i(TAG, "计时开始");
                mCountdown = false;
                // state() toggles, so it is called only when the local timer is stopped; calling
                // it while running would stop it instead.
                if (!startCode)
                    state();
                break;
            case 3:
                resetTime();
                break;
        }
    }

    @Override
    protected void getCountdownStart(int time) {
        L.i(TAG, "倒计时开始");
        handler.sendEmptyMessage(STOP_MUSIC);
        mCountdown = true;
        // The device supplies the starting seconds; the timer thread then counts them down from
        // this value.
        this.time = time;
        if (!startCode)
            state();
    }

    @Override
    protected void getSynTime(byte type, int time) {
        // Drops syncs that arrive within 500 ms of a local click, so the device echoing a command
        // just sent does not restart or overwrite the local timer.
        if (System.currentTimeMillis() - cmdOldTime < 500)
            return;
        Message message = Message.obtain();
        message.what = TIME;
        this.time = time;
        // Types 33 and 34 sync a running count-up or countdown, and 36 and 37 report a pause of
        // each.
        switch (type) {
            case 33:
                L.i(TAG, "时间同步:" + this.time);
                mCountdown = false;
                if (!startCode)
                    state();
                break;
            case 34:
                L.i(TAG, "倒计时时间同步:" + this.time);
                mCountdown = true;
                if (!startCode)
                    state();
                break;
            case 36:
                mCountdown = false;
                L.i(TAG, "正计时暂停");
                // Forcing startCode to true makes state() take its stop branch, cancelling the
                // Timer whatever its previous state.
                startCode = true;
                state();
                // The handler reads the time field rather than arg1, so this message just redraws
                // the paused value or, for a countdown at zero, ends it.
                message.arg1 = this.time;
                handler.sendMessage(message);
                break;
            case 37:
                L.i(TAG, "倒计时暂停");
                startCode = true;
                mCountdown = true;
                state();
                message.arg1 = this.time;
                handler.sendMessage(message);
                break;
        }
    }

    private void initView() {
        // Every clickable view routes to onClick, which tells them apart by id.
        setActivityTitle(this, R.mipmap.back_bt, R.string.coffee, getResources().getDrawable(R.drawable.bg_coffee_help));

        ImageButton ib_zero = findViewById(R.id.ib_zero);
        ib_zero.setOnClickListener(this);
        iv_reset = findViewById(R.id.iv_reset);
        iv_reset.setOnClickListener(this);
        iv_start = findViewById(R.id.iv_start);
        iv_start.setOnClickListener(this);
        tv_timer = findViewById(R.id.tv_timer);
        tv_timer.setOnClickListener(this);

        et_weight = findViewById(R.id.et_food_weight);
        et_weight.addTextChangedListener(textWatcher);
        et_weight.setTextColor(mContext.getResources().getColor(R.color.white_theme));
        et_weight.setHintTextColor(mContext.getResources().getColor(R.color.white_theme));
        tv_unit = findViewById(R.id.tv_unit);
        tv_weight_coffee = findViewById(R.id.tv_weight_coffee);
        TextView tv_get_coffee_weight = findViewById(R.id.tv_get_coffee_weight);
        tv_get_coffee_weight.setOnClickListener(this);
        tv_weight_scale = findViewById(R.id.tv_weight_scale);
        TextView tv_compute_scale = findViewById(R.id.tv_compute_scale);
        tv_compute_scale.setOnClickListener(this);

        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.reset_anim);
        // Baseline text size in pixels, restored by moveTextSize when the text becomes short
        // again.
        oldSize = et_weight.getTextSize();
    }

    private float oldSize;

    /**
     * Shrinks the text by 5 sp once its trimmed length exceeds max and restores it when it drops
     * back; the view tag records the shrunk state so size changes only when the threshold is
     * crossed. With max 6, "1234.56" shrinks and deleting to "1234.5" restores.
     */
    private void moveTextSize(View view, int max) {
        if (view == null) return;
        if (!(view instanceof EditText) && !(view instanceof TextView)) return;
        TextView textView = (TextView) view;
        String trim = textView.getText().toString().trim();
        int oldTag = 0;
        if (view.getTag() != null) {
            oldTag = (boolean) view.getTag() ? 1 : 0;
        }
        if (trim.length() > max && oldTag == 0) {
            view.setTag(true);
            // setTextSize takes sp, so the pixel baseline is converted with px2sp before
            // subtracting.
            textView.setTextSize(DensityUtils.px2sp(mContext, oldSize) - 5);
        } else if (trim.length() <= max && oldTag != 0) {
            view.setTag(false);
            textView.setTextSize(DensityUtils.px2sp(mContext, oldSize));
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Device readings written into the field also fire this watcher, so it does nothing
            // while connected.
            if (isConnected)
                return;
            String text = et_weight.getText().toString().trim();
            moveTextSize(et_weight, 6);
            if (TextUtils.isEmpty(text))
                return;
            //判断重量小数点后只能有两位小数
            if (s.toString().contains(".")) {
                // For "12.345" the dot is at index 2 and 6 - 1 - 2 = 3 > 2, so it is cut to
                // "12.34"; setText calls this watcher again, which then finds two decimals and
                // stops.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    et_weight.setText(s);
                    et_weight.setSelection(s.length());
                }
            }
            //判断第一位输入的是不是小数点
            if (s.toString().trim().equals(".")) {
                // A lone "." becomes "0." with the caret placed after it.
                s = "0" + s;
                et_weight.setText(s);
                et_weight.setSelection(2);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isConnected)
                return;
            // Parses the field into grams in the current unit before applying the cap and the
            // ratio.
            editGetWeight();

            if (weight > MAX_WEIGHT) {
                weight = MAX_WEIGHT;
                // Writes the capped value back in the current unit, which fires the watcher again
                // with a value that is now within the limit.
                editSetText(weight);
                et_weight.setSelection(et_weight.getText().toString().trim().length());
            }

            // 计算咖啡比例
            if (coffee_weight > 0) {
                // With a 15 g dose and 240 g of water the ratio is 240 / 15 = 16, shown as "1:"
                // followed by doubleFormat of 16.
                float scale = (float) HandleDatas.doubleFormat(weight / coffee_weight);
                tv_weight_scale.setText("1:" + scale);
            }
        }
    };

    /**
     * Used for device readings; since the watcher is skipped while connected, the ratio is
     * recomputed here, and the caret is moved to the end.
     */
    private void editSetText(String content) {
        et_weight.setText(content);
        String text = et_weight.getText().toString().trim();
        int length = TextUtils.isEmpty(text) ? 0 : text.length();
        et_weight.setSelection(length);

        // 计算咖啡比例
        if (coffee_weight > 0) {
            float scale = (float) HandleDatas.doubleFormat(weight / coffee_weight);
            tv_weight_scale.setText("1:" + scale);
        }
    }

    /**
     * Converts a weight in grams to text in the current unit; units 0 and 1 show grams directly,
     * and units above 5 leave the field unchanged.
     */
    private void editSetText(float weight) {
        switch (unit) {
            case 0:
            case 1:
                if (weight >= 0)
                    et_weight.setText(String.valueOf(weight));
                else
                    et_weight.setText(String.valueOf(weight));
                String text_0_1 = et_weight.getText().toString().trim();
                int length_0_1 = TextUtils.isEmpty(text_0_1) ? 0 : text_0_1.length();
                et_weight.setSelection(length_0_1);
                break;
            case 2:
                et_weight.setText(HandleDatas.g2lb(weight));
                String text_2 = et_weight.getText().toString().trim();
                int length_2 = TextUtils.isEmpty(text_2) ? 0 : text_2.length();
                et_weight.setSelection(length_2);
                break;
            case 3:
                et_weight.setText(String.valueOf(HandleDatas.g2oz(weight)));
                String text_3 = et_weight.getText().toString().trim();
                int length_3 = TextUtils.isEmpty(text_3) ? 0 : text_3.length();
                et_weight.setSelection(length_3);
                break;
            case 4:
                et_weight.setText(String.valueOf(HandleDatas.g2kg(weight)));
                String text_4 = et_weight.getText().toString().trim();
                int length_4 = TextUtils.isEmpty(text_4) ? 0 : text_4.length();
                et_weight.setSelection(length_4);
                break;
            case 5:
                et_weight.setText(String.valueOf(HandleDatas.g2fg(weight)));
                String text_5 = et_weight.getText().toString().trim();
                int length_5 = TextUtils.isEmpty(text_5) ? 0 : text_5.length();
                et_weight.setSelection(length_5);
                break;
        }

    }

    /**
     * An empty field or one ending in "." parses as 0, so "12." reads as 0 until the next digit is
     * typed; units above 5 leave weight unchanged.
     */
    private void editGetWeight() {
        String content = et_weight.getText().toString().trim();
        switch (unit) {
            case 0:
            case 1:
                if (TextUtils.isEmpty(content) || content.endsWith(".")) {
                    weight = 0;
                } else {
                    weight = Float.parseFloat(content);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(content) || content.endsWith(".")) {
                    weight = 0;
                } else {
                    // The pound unit passes the raw text to lb2g rather than a parsed float.
                    weight = HandleDatas.lb2g(content);
                }
                break;
            case 3:
                if (TextUtils.isEmpty(content) || content.endsWith(".")) {
                    weight = 0;
                } else {
                    weight = HandleDatas.oz2g(Float.parseFloat(content));
                }
                break;
            case 4:
                if (TextUtils.isEmpty(content) || content.endsWith(".")) {
                    weight = 0;
                } else {
                    weight = HandleDatas.kg2g(Float.parseFloat(content));
                }
                break;
            case 5:
                if (TextUtils.isEmpty(content) || content.endsWith(".")) {
                    weight = 0;
                } else {
                    weight = HandleDatas.fg2g(Float.parseFloat(content));
                }
                break;
        }
    }

    private void viewShow() {
        tv_unit.setText(unitArr[unit]);
    }

    /**
     * Shows the recorded dose, stored in grams, in the current unit; units 6 to 9 convert it to a
     * volume of milk or water with one decimal.
     */
    private void showText() {
        if (tv_weight_coffee == null)
            return;
        switch (unit) {
            case 0:
                tv_weight_coffee.setText(DensityUtil.getOneRounding(coffee_weight) + " " + unitArr[unit]);
                break;
            case 1:
                tv_weight_coffee.setText(DensityUtil.getOneRounding(coffee_weight) + " " + unitArr[unit]);
                break;
            case 2: // lb
                tv_weight_coffee.setText(HandleDatas.g2lb(coffee_weight) + " " + unitArr[unit]);
                break;
            case 3: // oz
                tv_weight_coffee.setText(HandleDatas.g2oz(coffee_weight) + " " + unitArr[unit]);
                break;
            case 4: // kg
                tv_weight_coffee.setText(HandleDatas.g2kg(coffee_weight) + " " + unitArr[unit]);
                break;
            case 5:
                tv_weight_coffee.setText(HandleDatas.g2fg(coffee_weight) + " " + unitArr[unit]);
                break;
            case 6: // ml牛奶
                tv_weight_coffee.setText(ParseData.g2mlMilk(coffee_weight, 1) + " " + unitArr[unit]);
                break;
            case 7: // ml水
                tv_weight_coffee.setText(ParseData.g2mlWater(coffee_weight, 1) + " " + unitArr[unit]);
                break;
            case 8: // fl.oz牛奶
                tv_weight_coffee.setText(ParseData.g2flozMilk(coffee_weight, 1) + " " + unitArr[unit]);
                break;
            case 9: // fl.oz水
                tv_weight_coffee.setText(ParseData.g2flozWater(coffee_weight, 1) + " " + unitArr[unit]);
                break;
        }
    }

    /**
     * Toggles the local timer on startCode: if running it cancels and drops the Timer, because a
     * cancelled Timer cannot schedule again; otherwise it creates one or purges an existing one
     * and schedules a tick. The start button icon then follows the new state.
     */
    private void state() {
        if (startCode) {
            startCode = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } else {
            if (timer == null) {
                timer = new Timer();
            } else {
                timer.purge();
            }

            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread and only changes time; all UI work is left to the
                    // handler on the main thread.
                    Message message = new Message();
                    message.what = TIME;
                    // A countdown stops decrementing at 0, and count-up has no upper bound; arg1
                    // gets the value before the change but the handler reads the field.
                    if (mCountdown) {
                        if (time > 0)
                            message.arg1 = time--;
                    } else {
                        message.arg1 = time++;
                    }
                    handler.sendMessage(message);
                }
            };
            // First tick after 800 ms, then one each second; a countdown from 3 shows 2 and 1, and
            // the tick that reaches 0 ends it.
            timer.schedule(task, 800, 1000);
            startCode = true;
        }
        if (startCode) {
            iv_start.setImageResource(R.mipmap.iv_stop);
        } else {
            iv_start.setImageResource(R.mipmap.iv_start);
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STOP_MUSIC:
                    // Drops any pending STOP_MUSIC, including the delayed one from
                    // playMusicCoffee, so the alarm is not stopped twice.
                    handler.removeMessages(STOP_MUSIC);
                    // Only acts once the time is at or below zero, so calls made on every tap do
                    // not touch the device while a timer runs.
                    if (time <= 0) {
                        getStopAlarm();
                        if (mBinder != null) {
                            mBinder.stopAlarm();
                            L.i(TAG, "停止闹铃");
                        }
                    }
                    break;
                case TIME:
                    // Reaching 0 here in countdown mode means a countdown finished. It plays the
                    // alarm once and resets the timer. Count-up ticks have already made time
                    // positive before this runs.
                    if (mCountdown && time <= 0) {
                        L.i(TAG, "倒计时时间到");
                        playMusicCoffee();
                        resetTime();
                    } else {
                        showTime(time);
                    }
                    break;
            }

        }
    };

    private void resetTime() {
        L.i(TAG, "计时重置");
        // Removes queued ticks so a message posted just before the cancel cannot redraw the old
        // time after the reset.
        handler.removeMessages(TIME);
        mCountdown = false;
        startCode = false;
        iv_reset.startAnimation(operatingAnim);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Setting time to 0 also enables the time picker on the next tap of the clock.
        time = 0;
        tv_timer.setText("00:00");
        if (startCode) {
            iv_start.setImageResource(R.mipmap.iv_stop);
        } else {
            iv_start.setImageResource(R.mipmap.iv_start);
        }
    }

    /**
     * Formats seconds as mm:ss with zero padding: 125 gives "02:05" and 725 gives "12:05"; 100
     * minutes or more show three minute digits.
     */
    private void showTime(int time) {
        int mTime1 = time / 60;
        int mTime2 = time % 60;
        if (mTime1 < 10 && mTime2 >= 10) {
            tv_timer.setText("0" + mTime1 + ":" + mTime2);
        } else if (mTime1 >= 10 && mTime2 < 10) {
            tv_timer.setText(mTime1 + ":0" + mTime2);
        } else if (mTime1 < 10) {
            tv_timer.setText("0" + mTime1 + ":0" + mTime2);
        } else {
            tv_timer.setText(mTime1 + ":" + mTime2);
        }
    }

    /**
     * Shows the dialog on each countdown end but starts playback, and its automatic stop after
     * mPlayTime, only if nothing is already playing.
     */
    private void playMusicCoffee() {
        if (mAudioPlayUtil == null)
            mAudioPlayUtil = AudioPlayUtil.getInstance();

        showAlarmDialog();
        if (!mAudioPlayUtil.isPlaying()) {
            mAudioPlayUtil.playMusicCoffee(mContext);
            handler.sendEmptyMessageDelayed(STOP_MUSIC, mPlayTime);
        }
    }

    @Override
    protected void getStopAlarm() {
        if (mAudioPlayUtil != null) {
            mAudioPlayUtil.stopMusic();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the last one are ignored; the timestamp also delays device syncs
        // in getSynTime.
        if (System.currentTimeMillis() - cmdOldTime < 500)
            return;
        cmdOldTime = System.currentTimeMillis();

        // Any tap silences a finished countdown's alarm.
        handler.sendEmptyMessage(STOP_MUSIC);

        int id = v.getId();
        if (id == R.id.ib_title_left) {
            finish();
        } else if (id == R.id.img_title_right) {
            openActivity(CoffeeHelpActivity.class);
        } else if (id == R.id.ib_zero) {
            et_weight.setHint("0");
            // After taring, the next reading is drawn even if it equals the last one.
            preDataOld = null;
            String text = et_weight.getText().toString().trim();
            int weight_length = text.length();
            et_weight.setSelection(weight_length);
            if (mBinder != null)
                mBinder.netWeight();
        } else if (id == R.id.iv_reset) {
            // The device is told to reset first, but the local reset runs even with no binder.
            if (mBinder != null) {
                L.i(TAG, "重置计时");
                mBinder.resetTime();
            }
            resetTime();
        } else if (id == R.id.iv_start) {
            // A running timer sends a pause with the current seconds, using the countdown variant
            // when counting down; a stopped one starts a countdown from time or a plain count-up.
            if (startCode) {
                if (mBinder != null) {
                    L.i(TAG, "暂停计时");
                    if (mCountdown)
                        mBinder.pauseTimeLess(time);
                    else
                        mBinder.pauseTime(time);
                }
            } else {
                if (mCountdown) { // 倒计时
                    if (mBinder != null) {
                        L.i(TAG, "倒计时计时");
                        mBinder.startTimeLess(time);
                    }
                } else {
                    if (mBinder != null) {
                        L.i(TAG, "开始计时");
                        mBinder.startTime();
                    }
                }
            }
            // The local toggle runs whether or not a device is bound, so the screen's timer works
            // without one.
            state();
        } else if (id == R.id.tv_timer) {
            // The picker opens only when the timer is stopped and at zero, so a running or paused
            // value is not overwritten.
            if (!startCode && time == 0)
                openTimeSetting();
        } else if (id == R.id.tv_get_coffee_weight) {
            // The current weight becomes the dose, and each later weight change shows the ratio
            // against it.
            coffee_weight = weight;
            showText();
        } else if (id == R.id.tv_compute_scale) {

        }
    }

    private void openTimeSetting() {
        SetCoffeeTimePopupWindow popupWindow = new SetCoffeeTimePopupWindow(mContext, mContext.getString(R.string.time_set_title),
                second -> {
                    time = second;
                    mCountdown = true;
                    showTime(time);
                });
        // The window is dimmed while the popup shows and restored by the dismiss listener.
        isShowPop(true);
        popupWindow.setOnDismissListener(() -> isShowPop(false));
        popupWindow.showAtLocation(tv_timer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void isShowPop(boolean windowOnSum) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (windowOnSum)//显示
            lp.alpha = 0.6f;
        else//其它
            lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    // 闹铃对话框
    private void showAlarmDialog() {
        // Built once and reused for later alarms; its OK button sends STOP_MUSIC to end the sound.
        if (mHintDataDialogFragment == null)
            mHintDataDialogFragment = HintDataDialogFragment.newInstance()
                    .setTitle(null)//不显示标题
                    .setContent(getString(R.string.countdown_end_tips), true)
                    .setBackground(true)
                    .setBottom(false)
                    .setCancelBlank(false)
                    .setCancel(null, 0)
                    .setOk("", 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View v) {
                            handler.sendEmptyMessage(STOP_MUSIC);
                        }
                    });
        mHintDataDialogFragment.show(getSupportFragmentManager());
    }

    private BroadcastReceiver mainBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null)
                return;
            // A unit change broadcast behaves like getUnit except that it does not stop the alarm;
            // -2 is ignored, and a missing extra reads as 0.
            if (action.equals("zalvotia.net.cn.DEVICE_UNIT")) {
                byte extraUnit = intent.getByteExtra("zalvotia.net.cn.EXTRA_DEVICE_UNIT", (byte) 0);
                if (extraUnit == -2)
                    return;
                unit = extraUnit;
                SPUtils.put(CoffeeActivity.this, "SP_UNIT", (int) unit);
                viewShow();
                showText();
            }
        }
    };

    private static IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("zalvotia.net.cn.DEVICE_UNIT");
        return intentFilter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes the screen's unit to the connected device so both show the same unit.
        if (isConnected) {
            if (mBinder != null)
                mBinder.setUnit((byte) unit);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so it no longer posts ticks after the screen is gone, then
        // silences any alarm.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        getStopAlarm();

        if (registerReceiver) {
            registerReceiver = false;
            unregisterReceiver(mainBroadcastReceiver);
        }
    }

    @Override
    protected void onTriggerHideKeyBoard() {
        super.onTriggerHideKeyBoard();
        // Hiding the keyboard also silences a finished countdown's alarm.
        handler.sendEmptyMessage(STOP_MUSIC);
    }
}

/*
 * Lets the user view and edit a profile of name, sex, birth date, height, weight and labor
 * intensity, all kept through SPUtils under Config keys. onResume rereads every value in initData,
 * converting height and weight for display when unitHeight or unitWeigh is non-zero, and refreshUI
 * fills the views. Tapping a row collapses the keyboard and opens a bottom popup that dims the
 * window; the popup answers through the listener methods, which update the view and save the value
 * at once, converted back to the stored unit. The next-step button, shown only when arriving from
 * WelcomeActivity, saves everything and moves on.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.act.plan.MakingPlansActivity;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.utils.AppUtils;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.KeyBoardUtils;
import zalvotia.net.cn.iPabulum.utils.LogUtil;
import zalvotia.net.cn.iPabulum.utils.SPUtils;
import zalvotia.net.cn.iPabulum.utils.TimeUtil;
import zalvotia.net.cn.iPabulum.utils.UnitUtil;
import zalvotia.net.cn.iPabulum.view.SetBirthPopupWindow;
import zalvotia.net.cn.iPabulum.view.SetGoalPopupWindow;
import zalvotia.net.cn.iPabulum.view.SetHeightPopupWindow;
import zalvotia.net.cn.iPabulum.view.SetLaborPopupWindow;
import zalvotia.net.cn.iPabulum.view.SetSexPopupWindow;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PersonalActivity extends BaseActivity implements View.OnClickListener,
        SetHeightPopupWindow.OnHeightChangedListener,
        SetGoalPopupWindow.OnGoalChangedListener,
        SetSexPopupWindow.OnSexChangedListener,
        SetBirthPopupWindow.OnBirthChangeListener,
        SetLaborPopupWindow.OnLaborChangedListener {

    private TextView tv_sex;
    private TextView tv_age;
    private TextView tv_height;
    private TextView tv_height_unit;
    private TextView tv_weight;
    private TextView tv_weight_unit;
    private TextView tv_labor;
    private TextView tv_setup_prompt;
    /**
     * Birth date string as saved and passed to the birth popup; the shown age is computed from it
     * by TimeUtil.getTimeAll.
     */
    private String age;
    private int sex;
    /**
     * height and weight hold the values in the display unit, which may be converted, while
     * heightSave and weightSave below hold the values written to preferences.
     */
    private int height;
    private float weight;
    private Button bt_next_step_making_plan;//下一步
    private EditText et_data;//输入框

    private int laborCode;//劳动强度

    /**
     * initData takes these copies before any conversion, and each picker callback converts back
     * before updating them, so saveUserData writes stored-unit values.
     */
    private float weightSave;
    private int heightSave;
    private LinearLayout ll_personal;//界面cantainer layout

    /**
     * Only the value "WelcomeActivity" shows the next-step button and hides the back arrow.
     */
    private String intentString;//来源页面

    private String[] medicalArr;//医疗史
    private String name;
    private LinearLayout mIdLayoutPersonalList;//触屏收回键盘

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Read before initView, which picks the button and title visibility from it.
        intentString = getIntent().getStringExtra("EXTRA_FROM_ACTIVITY");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so values are reread from preferences and conversion starts again
        // from the stored values; a converted height is never converted a second time.
        initData();
        refreshUI();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        setActivityTitle(this, R.mipmap.back_bt, R.string.basic_data, null);
        ImageView ib_title_left = ((ImageView) findViewById(R.id.ib_title_left));
        //修改姓名
        LinearLayout ll_name = (LinearLayout) findViewById(R.id.ll_name);
        ll_name.setOnClickListener(this);
        //修改性别
        LinearLayout ll_sex = ((LinearLayout) findViewById(R.id.ll_sex));
        ll_sex.setOnClickListener(this);
        //修改年龄
        LinearLayout ll_age = (LinearLayout) findViewById(R.id.ll_age);
        ll_age.setOnClickListener(this);
        //修改身高
        LinearLayout ll_height = (LinearLayout) findViewById(R.id.ll_height);
        ll_height.setOnClickListener(this);
        //修改体重
        LinearLayout ll_weigh = (LinearLayout) findViewById(R.id.ll_weigh);
        ll_weigh.setOnClickListener(this);
        //修改劳动强度
        LinearLayout ll_labor = (LinearLayout) findViewById(R.id.ll_labor);
        ll_labor.setOnClickListener(this);
        //cantainer layout
        ll_personal = (LinearLayout) findViewById(R.id.ll_personal);

        mIdLayoutPersonalList = (LinearLayout) findViewById(R.id.id_layout_personal_list);
        // Both touch listeners return false, so the touch is not consumed and still reaches the
        // views; they only collapse the keyboard and commit the name.
        mIdLayoutPersonalList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTriggerHideKeyBoard();
                return false;
            }
        });

        ll_personal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTriggerHideKeyBoard();
                return false;
            }
        });
        tv_sex = ((TextView) findViewById(R.id.tv_sex));
        tv_age = ((TextView) findViewById(R.id.tv_age));

        tv_height = ((TextView) findViewById(R.id.tv_height));
        tv_height_unit = ((TextView) findViewById(R.id.tv_height_unit));
        tv_weight = ((TextView) findViewById(R.id.tv_weight));
        tv_weight_unit = ((TextView) findViewById(R.id.tv_weight_unit));

        tv_labor = ((TextView) findViewById(R.id.tv_labor));

        //下一步按钮
        tv_setup_prompt = ((TextView) findViewById(R.id.tv_setup_prompt));
        bt_next_step_making_plan = ((Button) findViewById(R.id.bt_next_step_making_plan));
        bt_next_step_making_plan.setOnClickListener(this);

        et_data = ((EditText) findViewById(R.id.et_data));
        et_data.setOnClickListener(this);
        et_data.addTextChangedListener(textWatcher);
        // From the welcome flow the back arrow is hidden, with INVISIBLE keeping its space, and
        // the button text and prompt depend on AppUtils.isChina. Elsewhere the button is hidden,
        // so saveUserData cannot be reached and each picker's own save is what keeps a change.
        if(intentString != null &&intentString.equals("WelcomeActivity"))
        {
            ib_title_left.setVisibility(View.INVISIBLE);
            if(AppUtils.isChina(mContext)) {
                bt_next_step_making_plan.setText(mContext.getResources().getString(R.string.next_step_making_plan));
                tv_setup_prompt.setVisibility(View.VISIBLE);
            }else{
                bt_next_step_making_plan.setText(mContext.getResources().getString(R.string.next_step));
                tv_setup_prompt.setVisibility(View.INVISIBLE);
            }
        }else {
            bt_next_step_making_plan.setVisibility(View.INVISIBLE);
            tv_setup_prompt.setVisibility(View.INVISIBLE);
        }
    }


    private void initData() {

        laborCode = (int) SPUtils.get(this, Config.LABOR_LABEL, 0);

        medicalArr = getResources().getStringArray(R.array.medical_history);

        name = ((String) SPUtils.get(this, Config.PERSONAL_NAME, getString(R.string.app_name)));
        // A saved name longer than 32 characters is cut to its first 32 and written back, so a
        // 40-character name loads as 32 characters from then on.
        if(name.length() > 32){
            name = name.substring(0,32);
            SPUtils.put(this,Config.PERSONAL_NAME,name);
        }
        age = ((String) SPUtils.get(this, Config.PERSONAL_AGE, "1990-06-15"));
        height = ((int) SPUtils.get(this, Config.PERSONAL_HEIGHT, 165));
        weight = ((float) SPUtils.get(this, Config.PERSONAL_WEIGH, 50f));
        sex = ((int) SPUtils.get(this, Config.PERSONAL_SEX, 1));

        weightSave = weight;
        heightSave = height;

        //体重单位
        if (unitWeigh != 0) {
            weight = UnitUtil.kgToLb(weight);
        }
        //身高单位
        if (unitHeight != 0) {
            float heightInch = UnitUtil.cmToInch(height);
            // height is an int, so the converted value is rounded by getIntRounding.
            height = DensityUtil.getIntRounding(heightInch);
        }
        tv_height_unit.setText("(" + unitHeightStr + ")");
        tv_weight_unit.setText("(" + unitWeighStr + ")");
    }


    private void refreshUI() {
        LogUtil.i(TAG,"name" + name);
        et_data.setText(name);
        tv_age.setText(String.valueOf(TimeUtil.getTimeAll(age)));
        tv_height.setText(String.valueOf(height));
        int weightRounding = DensityUtil.getIntRounding(weight);
        tv_weight.setText(weightRounding + "");

        // Only 0 and 1 set a label; any other saved value leaves tv_sex with the text it had.
        if (sex == 0) {
            tv_sex.setText(getResources().getString(R.string.personal_boy));
        } else if (sex == 1) {
            tv_sex.setText(getResources().getString(R.string.personal_girl));
        }

        //劳动强度
        switch (laborCode) {
            case 0:
                tv_labor.setText(getResources().getString(R.string.labor_light));
                break;
            case 1:
                tv_labor.setText(getResources().getString(R.string.labor_middle));
                break;
            case 2:
                tv_labor.setText(getResources().getString(R.string.labor_heavy));
                break;
        }

        // Leaves the name field in read mode, which also saves its text when non-empty.
        refreshName(false);
    }

    private void showHeiPop() {
        SetHeightPopupWindow pop = new SetHeightPopupWindow(this, height, unitHeight, unitHeightStr, this, getResources().getString(R.string.personal_height));
        // The window is dimmed before showing and restored only by the dismiss listener, so each
        // popup registers one.
        isShowPop(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        pop.showAtLocation(ll_personal, Gravity.BOTTOM, 0, 0);

    }

    private void showWeighPop() {
        // The picker starts at the same rounded value that tv_weight shows (110.7 becomes 111).
        SetGoalPopupWindow pop = new SetGoalPopupWindow(this, DensityUtil.getIntRounding(weight), unitWeigh, unitWeighStr, this,
                getResources().getString(R.string.personal_weigh));
        isShowPop(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        pop.showAtLocation(ll_personal, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showSexPop() {
        SetSexPopupWindow pop = new SetSexPopupWindow(this, sex, this, getResources().getString(R.string.personal_sex));
        isShowPop(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        pop.showAtLocation(ll_personal, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showBirthPop() {
        // Falls back to the same default birth date that initData uses when the held string is
        // empty.
        if (TextUtils.isEmpty(age)) {
            age = "1990-06-15";
        }
        SetBirthPopupWindow pop = new SetBirthPopupWindow(this, age, this, getResources().getString(R.string.personal_birth));
        isShowPop(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        pop.showAtLocation(ll_personal, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The name row and the field switch the field to edit mode; every other row first
        // collapses the keyboard, which also commits the name, before opening its popup.
        if (id == R.id.ll_name) {
            refreshName(true);
        } else if (id == R.id.et_data) {
            refreshName(true);
        } else if (id == R.id.ll_sex) {
            onTriggerHideKeyBoard();
            showSexPop();
        } else if (id == R.id.ll_age) {
            onTriggerHideKeyBoard();
            showBirthPop();
        } else if (id == R.id.ll_height) {
            onTriggerHideKeyBoard();
            showHeiPop();
        } else if (id == R.id.ll_weigh) {
            onTriggerHideKeyBoard();
            showWeighPop();
        } else if (id == R.id.ll_labor) {
            onTriggerHideKeyBoard();
            showLaborPop();
        } else if (id == R.id.ib_title_left) {
            onTriggerHideKeyBoard();
            initRNIs();
            finish();
        } else if (id == R.id.bt_next_step_making_plan) {
            onTriggerHideKeyBoard();
            saveUserData();
            // saveUserData must run before setMoveData, which finishes the activity.
            setMoveData();
        }
    }

   //触发隐藏软键盘
    @Override
   protected void onTriggerHideKeyBoard() {
        LogUtil.i(TAG,"触发隐藏软键盘");
       // Moving focus to the list container takes it away from et_data so the keyboard can be
       // hidden.
       mIdLayoutPersonalList.setFocusable(true);
       mIdLayoutPersonalList.setFocusableInTouchMode(true);
       mIdLayoutPersonalList.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        KeyBoardUtils.hide(imm,((Activity) mContext));
        refreshName(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key press, not only back, before the default handling.
        initRNIs();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 修改姓名
     *
     * @param isFocus
     */
    private void refreshName(boolean isFocus) {
        // Focusability is the edit mode switch: true opens the keyboard with the cursor after the
        // trimmed text, false greys the field out and commits it.
        et_data.setFocusable(isFocus);
        et_data.setFocusableInTouchMode(isFocus);

        if (isFocus) {
            et_data.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
            et_data.setSelection(et_data.getText().toString().trim().length());
            KeyBoardUtils.openKeybord(et_data, mContext);
        } else {
            et_data.setTextColor(mContext.getResources().getColor(R.color.light_grey));
            KeyBoardUtils.closeKeybord(et_data, mContext);
            // A non-empty field is saved as the name; an empty one is refilled with the last
            // loaded name, so a blank name is not saved here.
            if (et_data.getText().toString().trim().length() > 0) {
                SPUtils.put(this, Config.PERSONAL_NAME, et_data.getText());
            } else {
                et_data.setText(name);
            }
        }
        et_data.requestFocus();
    }


    private void setMoveData() {

        initRNIs();
        if (AppUtils.isChina(mContext)){
            openActivity(MakingPlansActivity.class
                    , 1
                    , 1
                    , "PersonalActivity");
        }else {
            openActivity(MainActivity.class);
        }
        finish();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String noSpace = et_data.getText().toString().trim();

            // Spaces are removed as typed: "a b" becomes "ab" with the cursor at the end. setText
            // runs this watcher again, but the second pass finds no space and stops. A single
            // leading or trailing space stays, because trim removes it before the check.
            if (noSpace.contains(" ")) {
                noSpace = noSpace.replaceAll(" ", "");

                et_data.setText(noSpace);
                et_data.setSelection(noSpace.length());
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 目标改变
     *
     * @param goal
     */
    @Override
    public void onGoalListener(int goal) {
        // The picker value is in the display unit; it is shown rounded and, when unitWeigh is
        // non-zero, passed through lbToKg before saving.
        weight = ((float) goal);
        tv_weight.setText(String.valueOf(DensityUtil.getIntRounding(weight)));
        weightSave = weight;
        if (unitWeigh != 0) {
            weightSave = UnitUtil.lbToKg(weightSave);
        }
        SPUtils.put(this, Config.PERSONAL_WEIGH, weightSave);
    }

    /**
     * 身高改变
     *
     * @param height
     */
    @Override
    public void onHeightChanged(int height) {
        // As with weight, the display value stays in height, and heightSave gets the converted and
        // rounded value before it is saved.
        this.height = height;
        tv_height.setText(String.valueOf(height));
        heightSave = this.height;
        //英寸转为厘米
        if (unitHeight != 0) {
            heightSave = DensityUtil.getIntRounding(UnitUtil.inchToCm(heightSave));
        }
        SPUtils.put(this, Config.PERSONAL_HEIGHT, heightSave);
    }

    /**
     * 生日改变
     *
     * @param twoNumber
     */
    @Override
    public void onBirthChanged(String twoNumber) {
        this.age = twoNumber;
        tv_age.setText(String.valueOf(TimeUtil.getTimeAll(this.age)));
        // Saved at once; the age label is recomputed from the new date.
        SPUtils.put(this, Config.PERSONAL_AGE, this.age);
    }

    /**
     * 性别改变
     *
     * @param sex
     */
    @Override
    public void onSexListener(int sex) {
        this.sex = sex;
        if (this.sex == 0) {
            tv_sex.setText(getResources().getString(R.string.personal_boy));
        } else if (this.sex == 1) {
            tv_sex.setText(getResources().getString(R.string.personal_girl));
        }
        SPUtils.put(this, Config.PERSONAL_SEX, this.sex);
    }

    /**
     * 显示劳动强度
     */
    private void showLaborPop() {
        SetLaborPopupWindow pop = new SetLaborPopupWindow(this, laborCode, this, getResources().getString(R.string.labor_amount));
        isShowPop(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        pop.showAtLocation(ll_personal, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 劳动强度改变
     *
     * @param labor
     */
    @Override
    public void onLaborListener(int labor) {
        this.laborCode = labor;
        // Saved before the label switch, so a code outside 0 to 2 is stored even though the label
        // stays unchanged.
        SPUtils.put(this, Config.LABOR_LABEL, this.laborCode);

        switch (this.laborCode) {
            case 0:
                tv_labor.setText(getResources().getString(R.string.labor_light));
                break;
            case 1:
                tv_labor.setText(getResources().getString(R.string.labor_middle));
                break;
            case 2:
                tv_labor.setText(getResources().getString(R.string.labor_heavy));
                break;
        }
        this.laborCode = labor;
    }




    private void saveUserData() {
        //姓名 输入框有东西用输入框的 若没有返回姓名
        if (TextUtils.isEmpty(et_data.getText().toString().trim())) {
            et_data.setText(name);
        }
        SPUtils.put(this, Config.PERSONAL_NAME, et_data.getText().toString().trim());
        SPUtils.put(this, Config.PERSONAL_AGE, age);
        SPUtils.put(this, Config.PERSONAL_HEIGHT, heightSave);
        // Writes the stored-unit copies, not the display-unit height and weight.
        SPUtils.put(this, Config.PERSONAL_WEIGH, weightSave);
        SPUtils.put(this, Config.PERSONAL_SEX, sex);
        SPUtils.put(this, Config.LABOR_LABEL, laborCode);
        // Also records the app's version code under APP_ISFIRST_NEW.
        SPUtils.put(this,Config.APP_ISFIRST_NEW, AppUtils.getVersionCode(mContext));
    }

    //设置pop显示透明度
    private void isShowPop(boolean show) {
        // Alpha 0.6 dims the window behind an open popup; 1 restores it.
        if (show) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.6f;
            getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
    }
}

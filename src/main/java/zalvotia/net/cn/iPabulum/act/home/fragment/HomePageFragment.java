/*
 * Drives the home screen of a food-weighing app: it takes a weight either typed into one or two
 * editors or sent by a Bluetooth scale, converts it to grams, and scales the chosen food's
 * per-100-gram nutrients to that weight. Typed input flows through textWatcher, weightChanged,
 * editGetWeight, initList and then isTare, which greys or enables the zero and add-to-plate
 * buttons. Scale events arrive through isScanning, isConnected, bleIsOff, stopScan,
 * setBleNoPermissions and getWeight; each sets connectState or foodData and calls showAnim or
 * editSetText, which in turn set isConnect and lock or unlock the editors. The fields weight
 * (grams, with MIN_VALUE meaning an empty editor), unitType (persisted under "SP_UNIT"), food and
 * foodData are shared by all of these paths. onAttach must see an activity implementing
 * OnShopAnimListener and OnAddFoodButtonListener, and onCreateView must run initViews before
 * initData and initEvents because both use the views it looks up.
 */
package zalvotia.net.cn.iPabulum.act.home.fragment;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.MyFragment;
import zalvotia.net.cn.iPabulum.act.foods.activity.ComparedInfoActivity;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodsActivity;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.adapter.FoodParamAdapter;
import zalvotia.net.cn.iPabulum.entity.Foods;
import zalvotia.net.cn.iPabulum.entity.History;
import zalvotia.net.cn.iPabulum.entity.Plate;
import zalvotia.net.cn.iPabulum.impl.OnChooseFoodListener;
import zalvotia.net.cn.iPabulum.impl.OnFromPlatListener;
import zalvotia.net.cn.iPabulum.impl.OnShopAnimListener;
import zalvotia.net.cn.iPabulum.utils.DensityUtils;
import zalvotia.net.cn.iPabulum.utils.FoodsUtil;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;
import zalvotia.net.cn.iPabulum.utils.ImageUtil;
import zalvotia.net.cn.iPabulum.utils.KeyBoardUtils;
import zalvotia.net.cn.iPabulum.utils.LogUtil;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.pabulumlibrary.entity.FoodData;
import cn.net.zalvotia.pabulumlibrary.utils.L;
import cn.net.zalvotia.pabulumlibrary.utils.ParseData;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Any activity hosting this fragment must also implement OnShopAnimListener and
 * OnAddFoodButtonListener, because onAttach casts to both and the add-to-plate click calls them.
 */
public class HomePageFragment extends MyFragment implements View.OnClickListener, OnChooseFoodListener, OnFromPlatListener {

    private static final String TAG = HomePageFragment.class.getSimpleName();

    /**
     * 去皮
     */
    public static final String FOOD_TARE = "zalvotia.net.cn.FOOD_TARE";
    private View view;
    /**
     * Re-entry guard for textWatcher: code reached from afterTextChanged can call setText on the
     * same editors, and this flag makes that nested callback return at once.
     */
    private boolean flag = false;
    /**
     * Codes for connectState; showAnim chooses the status text and the isConnect value from them,
     * and the tv_ble_state click chooses which broadcast to send.
     */
    private static final int IS_SCANNING = 0x00;
    private static final int IS_CONNECTED = 0x01;
    private static final int BLE_IS_OFF = 0x02;
    private static final int STOP_SCAN = 0x03;
    private static final int BLE_NO_PERMISSIONS = 0x04;
    /**
     * Starts as scanning and is reset to scanning in onDetach, so a re-attached fragment begins
     * from the searching state.
     */
    private int connectState = IS_SCANNING;
    private TextView tv_ble_state, tv_shoudong;
    private ImageView showDetailsBtn;
    private EditText et_food_weight, et_food_weight_lb, et_food_weight_oz;
    private ImageView iv_zero, ib_add_plat, img_compared;
    private LinearLayout ll_compared, ll_zero, ll_add_food;
    private Button btn_choose_food;
    private TextView tv_food_weight;
    private TextView tv_zero, tv_add_plat;
    private TextView tv_rni, tv_potein, tv_axunge;
    private Animation ani, operatingAnim;
    private Foods food;
    //是否是去皮操作
    private boolean isTare;
    /**
     * Written only inside showAnim; when true the three editors are disabled and textWatcher skips
     * all weight processing, since the scale drives the text instead.
     */
    private boolean isConnect;
    private LinearLayout ll_default_edit;
    private LinearLayout ll_lb_edit;
    private Toolbar toolbar;
    private AppBarLayout mAppBarLayout;
    /**
     * Index into unitArr and selector for every unit switch; code 2 is the only one that uses the
     * separate pound and ounce editors.
     */
    private int unitType;
    private String[] unitArr;
    private RecyclerView mRecyclerView;
    private FoodParamAdapter foodParamAdapter;
    private MainActivity activityHome;
    /**
     * Shared by reference with FoodParamAdapter; initList clears and refills this same instance,
     * so notifyDataSetChanged is enough to show new values.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * Total energy of today's plates, rebuilt by initPlatEnergy after each add and passed to the
     * activity with the application total.
     */
    private double platEnergy;
    /**
     * Current weight in grams; 0 follows a zero press or an unparsable non-special text, while
     * MIN_VALUE marks editors that were emptied.
     */
    private double weight = 0;
    private OnShopAnimListener shopAnimListener;
    private OnAddFoodButtonListener addFoodListener;
    /**
     * Equal to Double.MIN_VALUE, the smallest positive double, used as a sentinel distinct from 0;
     * editSetText ignores it and isTare treats it as no weight.
     */
    private static final double MIN_VALUE = 4.9E-324;
    /**
     * Upper bound in grams for typed weights; weightChanged clamps to it and rewrites the editor,
     * e.g. 20000 typed in unit 0 becomes 18000.
     */
    private static final double MAX_WEIGHT = 18000.0;
    /**
     * Original text size in pixels of et_food_weight, read before any shrinking so moveTextSize
     * can convert it to dp and restore it on all three editors.
     */
    private float oldSize;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Character counts above which moveTextSize shrinks each editor's text: 7 for the main editor,
     * 2 for pounds and 4 for ounces.
     */
    private int et_food_weight_size = 7;
    private int et_food_weight_lb_size = 2;
    private int et_food_weight_oz_size = 4;
    private String data;
    private InitApplication application;
    private FoodData foodData;
    /**
     * One watcher serves all three editors, so it ignores the Editable it is given and reads the
     * editors chosen by unitType.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // weightChanged may call editSetText, whose setText fires this callback again; the
            // flag stops that second pass from reprocessing the text.
            if (flag) {
                return;
            }
            flag = true;

            // When connected the editors only mirror scale readings, so nothing here runs and the
            // flag is simply released.
            if (!isConnect) {
                switch (unitType) {
                    case 0:
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        // Every unit except 2 is typed into the single et_food_weight editor.
                        String weightStr = et_food_weight.getText().toString().trim();
                        if (!TextUtils.isEmpty(weightStr)) {
                            weightChanged(weightStr);
                            moveTextSize(et_food_weight, et_food_weight_size);
                        } else {
                            // An emptied editor stores the MIN_VALUE sentinel, recomputes
                            // nutrients for 0 grams, restores the hint and greys both the zero and
                            // add buttons.
                            weight = MIN_VALUE;
                            initList(0);
                            initEditHint(unitType);
                            showStatus(false);
                        }
                        break;
                    case 2:
                        // Pounds and ounces are joined as "lb:oz" for ParseData.lbOz2g; a missing
                        // ounce part becomes "0.0" and a missing pound part "0", e.g. "1" alone
                        // gives "1:0.0" and "8" in ounces alone gives "0:8".
                        String weightLbStr = et_food_weight_lb.getText().toString().trim();
                        String weightOzStr = et_food_weight_oz.getText().toString().trim();
                        if (!TextUtils.isEmpty(weightLbStr)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(weightLbStr)
                                    .append(LB_SPILT);
                            if (TextUtils.isEmpty(weightOzStr)) {
                                sb.append("0.0");
                            } else {
                                sb.append(weightOzStr);
                            }
                            weightChanged(sb.toString());
                            moveTextSize(et_food_weight_lb, et_food_weight_lb_size);
                            // The ounce shrink amount is twice the ounce text length, e.g. "12.5"
                            // shrinks it by 8 dp once past its 4-character limit.
                            moveTextSize(et_food_weight_oz,
                                    et_food_weight_oz_size, (float) et_food_weight_oz.getText().toString().length() * 2);

                        }

                        // When both editors hold text, this block and the previous one both run,
                        // so weightChanged is called twice with the same "lb:oz" string.
                        if (!TextUtils.isEmpty(weightOzStr)) {
                            StringBuilder sb = new StringBuilder();
                            if (TextUtils.isEmpty(weightLbStr)) {
                                sb.append("0");
                            } else {
                                sb.append(weightLbStr);
                            }
                            sb.append(LB_SPILT)
                                    .append(weightOzStr);
                            weightChanged(sb.toString());
                            moveTextSize(et_food_weight_lb, et_food_weight_lb_size);
                            moveTextSize(et_food_weight_oz,
                                    et_food_weight_oz_size, (float) weightOzStr.length() * 2);
                        }

                        // Only when both pound and ounce editors are empty is the input treated as
                        // cleared.
                        if (TextUtils.isEmpty(weightLbStr) && TextUtils.isEmpty(weightOzStr)) {
                            weight = MIN_VALUE;
                            initList(0);
                            initEditHint(unitType);
                            showStatus(false);
                        }
                        break;
                    default:
                        break;
                }
            }
            flag = false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so onResume can register the unit-change listener on the main activity.
        activityHome = (MainActivity) getActivity();
        // The inflated view is reused across onCreateView calls; if it is still attached to an old
        // parent it is detached below, since adding a view that already has a parent throws
        // IllegalStateException.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_page, container, false);
        }
        mContext = view.getContext();
        application = (InitApplication) getActivity().getApplication();
        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null) {
            vg.removeView(view);
        }
        // initViews fills the view fields that initData needs: it reads et_food_weight's text size
        // and may call bleIsOff, which touches tv_ble_state.
        initViews();

        initData();

        foodParamAdapter = new FoodParamAdapter(getContext(), list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(foodParamAdapter);
        // When the app bar is fully collapsed the activity title shows the weight with its unit
        // label above the food name; otherwise it shows the app name at 20 dp.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The app bar reports on every layout; only the shown home page owns the title.
                if (!getUserVisibleHint()) return;
                // Full collapse means the offset has reached the total scroll range; with no food
                // named, the title is left unchanged.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (food == null || TextUtils.isEmpty(food.getName())) {
                        return;
                    }
                    FragmentActivity activity = getActivity();
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.tv_title_middle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        String weightStr;
                        if (unitType == 2) {
                            weightStr = et_food_weight_lb.getText().toString().trim() + ":" + et_food_weight_oz.getText().toString().trim();
                        } else {
                            weightStr = et_food_weight.getText().toString();
                        }
                        // For unit 2 with "1" pounds and "8" ounces this gives "1:8", the unit
                        // label, a line break and the food name; an empty weight shows as "0".
                        weightStr = (weightStr.isEmpty() ? "0" : weightStr) + tv_food_weight.getText() + "\n" +
                                food.getName();
                        mainActivity.tv_title_middle.setText(weightStr);
                    }
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.tv_title_middle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        mainActivity.tv_title_middle.setText(getString(R.string.app_name));
                    }
                }
            }
        });
        // Dragging on the root moves the whole layout by half the finger distance and shifts the
        // nine food images with it; releasing slides it back, and an upward drag at the top opens
        // the nutrient list.
        view.setOnTouchListener(new View.OnTouchListener() {
            float viewY = 0.0f;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch moves focus to the root and closes the keyboard for all three editors
                // before the gesture is handled.
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                KeyBoardUtils.closeKeybord(et_food_weight, mContext);
                KeyBoardUtils.closeKeybord(et_food_weight_lb, mContext);
                KeyBoardUtils.closeKeybord(et_food_weight_oz, mContext);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        viewY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        /**
                         * 当前坐标减去初始坐标，如果小于0则表示手指上移，大于0表示手指下移
                         */
                        if (viewY == 0.0f) {
                            viewY = event.getY();
                            if (mRecyclerView.getVisibility() != View.GONE) {
                                return false;
                            }
                            return true;
                        }
                        // The cast applies to the difference before the integer division, e.g. a
                        // 31.7 px move becomes 31 and then 15 px of movement.
                        int res = (int) (event.getY() - viewY) / 2;

                        /**
                         * 如果手指向上移动且v.getTop()等于0，即无法继续向上移动时，展开详情并退出
                         */
                        if ((v.getTop() == 0) && (event.getY() - viewY < 0)) {
                            Log.i("TAG", "ACTION_MOVE  " + (event.getY() - viewY));
                            // The list is only opened when hidden; the break then reaches the
                            // final return, which yields false because the list is now visible.
                            if (mRecyclerView.getVisibility() == View.GONE) {
                                showDetailsBtn.setImageDrawable(getResources().getDrawable(R.mipmap.home_up));
                                mRecyclerView.setVisibility(View.VISIBLE);
                                if (food != null) {
                                    foodParamAdapter.notifyDataSetChanged();
                                }
                                toolbar.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.white_theme));
                            }
                            break;
                        }
                        // Once the layout is above its origin it is not moved further; only the
                        // reference point is updated.
                        if (v.getTop() < 0) {
                            viewY = event.getY();
                            if (mRecyclerView.getVisibility() != View.GONE) {
                                return false;
                            }
                            return true;
                        }

                        //一边移动一边设置uiLayout的位置，给人一点阻尼感
                        v.offsetTopAndBottom(res);
                        //顺便移动9个食物图片
                        foodAnimator(res);
                        // Resetting the reference point makes each move apply only the distance
                        // since the previous event.
                        viewY = event.getY();
                        if (mRecyclerView.getVisibility() != View.GONE) {
                            return false;
                        }
                        return true;
                    // Release has no body of its own and shares the cancel handling below.
                    case MotionEvent.ACTION_UP:

                    case MotionEvent.ACTION_CANCEL:
                        //松手xml位移动画
                        viewY = 0;
                        // top is the negated offset, e.g. a layout pulled down to 120 px gives
                        // -120.
                        final int top = -v.getTop();
                        if (top == 0) {
                            return false;
                        }

                        // When the fragment is not the shown page the release is consumed without
                        // animating, so the layout keeps its offset.
                        if (!getUserVisibleHint()) {
                            return true;
                        }

                        // With a single value the animator runs from 0 to top; each frame moves
                        // the view by the gap between its target, animatedValue - top, and its
                        // current top, so it ends at 0, e.g. halfway at -60 the target is 60 px.
                        ValueAnimator animator = ValueAnimator.ofInt(top);
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The list refresh waits until the layout is back at rest,
                                // matching initList, which only refreshes when the root's top is
                                // 0.
                                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                                    if (food != null) {
                                        foodParamAdapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        });
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int animatedValue = (int) animation.getAnimatedValue();
                                if (animatedValue == 0) {
                                    return;
                                }
                                int offset = animatedValue - top - v.getTop();
                                v.offsetTopAndBottom(offset);
                                foodAnimator(offset);
                            }
                        });
                        animator.setDuration(500);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.start();

                        // After starting the return animation, cancel falls into this break and
                        // then to the final return.
                        default:
                            break;
                }
                // Events are consumed only while the nutrient list is hidden; with it visible,
                // false leaves them unconsumed by this listener.
                if (mRecyclerView.getVisibility() != View.GONE) {
                    return false;
                }
                return true;
            }
        });
        initEvents();
        return view;
    }

    /**
     * Shifts the nine food images with the layout drag: images 1 to 3 sideways by res, 4 sideways
     * and down, 5 down only, 6 opposite-sideways and down, 7 to 9 opposite-sideways.
     */
    private void foodAnimator(int res) {
        food1ImgView.offsetLeftAndRight(res);
        food2ImgView.offsetLeftAndRight(res);
        food3ImgView.offsetLeftAndRight(res);
        food4ImgView.offsetTopAndBottom(res);
        food4ImgView.offsetLeftAndRight(res);
        food5ImgView.offsetTopAndBottom(res);
        food6ImgView.offsetLeftAndRight(-res);
        food6ImgView.offsetTopAndBottom(res);
        food7ImgView.offsetLeftAndRight(-res);
        food8ImgView.offsetLeftAndRight(-res);
        food9ImgView.offsetLeftAndRight(-res);
    }

    /**
     * Filled by PlateAnimation, which initViews calls, and used by foodAnimator during drags.
     */
    private ImageView
            food1ImgView, food2ImgView, food3ImgView,
            food4ImgView, food5ImgView, food6ImgView,
            food7ImgView, food8ImgView, food9ImgView;

    /**
     * Looks up the nine food images and plays a nine-step chain that moves each by up to 40 dp,
     * with some moves also vertical; setDuration on the set gives each step 100 ms, about 900 ms
     * in all.
     */
    public void PlateAnimation() {
        //分别是9个食物图片
        food1ImgView = view.findViewById(R.id.food_1);
        food2ImgView = view.findViewById(R.id.food_2);
        food3ImgView = view.findViewById(R.id.food_3);
        food4ImgView = view.findViewById(R.id.food_4);
        food5ImgView = view.findViewById(R.id.food_5);
        food6ImgView = view.findViewById(R.id.food_6);
        food7ImgView = view.findViewById(R.id.food_7);
        food8ImgView = view.findViewById(R.id.food_8);
        food9ImgView = view.findViewById(R.id.food_9);

        //获取在40dp情况下的px值
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        ObjectAnimator animator_1 = ObjectAnimator.ofFloat(food1ImgView, "translationX", -px);
        ObjectAnimator animator_2 = ObjectAnimator.ofFloat(food2ImgView, "translationX", -px);
        ObjectAnimator animator_3 = ObjectAnimator.ofFloat(food2ImgView, "translationY", -px / 2f * 0.5f);
        ObjectAnimator animator_4 = ObjectAnimator.ofFloat(food3ImgView, "translationX", -px);
        ObjectAnimator animator_5 = ObjectAnimator.ofFloat(food3ImgView, "translationY", -px / 2f);
        ObjectAnimator animator_6 = ObjectAnimator.ofFloat(food4ImgView, "translationX", -px * 0.8f);
        ObjectAnimator animator_7 = ObjectAnimator.ofFloat(food4ImgView, "translationY", -px / 2f);
        ObjectAnimator animator_8 = ObjectAnimator.ofFloat(food5ImgView, "translationY", -px * 0.6f);
        ObjectAnimator animator_9 = ObjectAnimator.ofFloat(food6ImgView, "translationX", px * 0.8f);
        ObjectAnimator animator_10 = ObjectAnimator.ofFloat(food6ImgView, "translationY", -px / 2f);
        ObjectAnimator animator_11 = ObjectAnimator.ofFloat(food7ImgView, "translationX", px);
        ObjectAnimator animator_12 = ObjectAnimator.ofFloat(food7ImgView, "translationY", -px / 2f);
        ObjectAnimator animator_13 = ObjectAnimator.ofFloat(food8ImgView, "translationX", px);
        ObjectAnimator animator_14 = ObjectAnimator.ofFloat(food8ImgView, "translationY", -px / 2f * 0.5f);
        ObjectAnimator animator_15 = ObjectAnimator.ofFloat(food9ImgView, "translationX", px);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100);

        // The links are declared from the last step back, but together they form one chain that
        // starts with animator_1 and ends with animator_15.
        animatorSet.play(animator_15).after(animator_13);
        animatorSet.play(animator_13).with(animator_14).after(animator_11);
        animatorSet.play(animator_11).with(animator_12).after(animator_9);
        animatorSet.play(animator_9).with(animator_10).after(animator_8);
        animatorSet.play(animator_8).after(animator_6);
        animatorSet.play(animator_6).with(animator_7).after(animator_4);
        animatorSet.play(animator_4).with(animator_5).after(animator_2);
        animatorSet.play(animator_2).with(animator_3).after(animator_1);
        animatorSet.start();
    }

    /**
     * Implemented by the host activity and called after a plate entry is stored, with the
     * application total energy and today's plate energy.
     */
    public interface OnAddFoodButtonListener {
        void OnAddFoodButton(double totalEnergy, double platEnergy);
    }

    /**
     * Both casts throw ClassCastException if the activity lacks either interface, so the fragment
     * can only live in an activity implementing both.
     */
    @Override
    public void onAttach(Activity activity) {
        shopAnimListener = (OnShopAnimListener) activity;
        addFoodListener = (OnAddFoodButtonListener) activity;
        super.onAttach(activity);
    }

    /**
     * Clears isStop before showAnim so the status refresh is not skipped, and rereads the
     * persisted unit so a value saved while paused is used.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG,"onResume");
        isStop = false;
        unitType = (int) SPUtils.get(mContext, "SP_UNIT", 0);
        //监听单位切换
        activityHome.setUnitListener(new MainActivity.OnUnitListener() {
            @Override
            public void unitChange(int unit) {
                L.i(TAG, "切换单位:" + unit);
                unitType = unit;
                // A unit switch relays the editors and lets viewShow rewrite the stored grams in
                // the new unit's display form.
                showEditUIByUnit((byte) unitType);
                viewShow();
            }
        });
        initEditHint((byte) unitType);
        showEditUIByUnit((byte) unitType);
        viewShow();
        showAnim();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        btn_choose_food = (Button) findViewById(R.id.btn_choose_food);
        tv_food_weight = (TextView) findViewById(R.id.tv_food_weight);
        ll_add_food = (LinearLayout) findViewById(R.id.ll_add_food);
        ll_zero = (LinearLayout) findViewById(R.id.ll_zero);
        tv_ble_state = (TextView) findViewById(R.id.tv_ble_state);
        // Pulse animation for the status text; showAnim reattaches it whenever the state is not
        // connected.
        ani = AnimationUtils.loadAnimation(mContext, R.anim.home_text_anim);
        tv_ble_state.setOnClickListener(this);
        tv_ble_state.setAnimation(ani);
        tv_shoudong = (TextView) findViewById(R.id.tv_shoudong);
        tv_add_plat = (TextView) findViewById(R.id.tv_add_plat);
        ib_add_plat = (ImageView) findViewById(R.id.ib_add_plat);
        ll_compared = (LinearLayout) findViewById(R.id.ll_compared);
        tv_zero = (TextView) findViewById(R.id.tv_zero);
        iv_zero = (ImageView) findViewById(R.id.iv_zero);
        img_compared = (ImageView) findViewById(R.id.img_compared);
        // Shared rotation used for both the zero icon and the add-to-plate icon when their actions
        // run.
        operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.reset_anim);//加载动画的一个类

        ll_default_edit = (LinearLayout) findViewById(R.id.ll_default_edit);
        et_food_weight = (EditText) findViewById(R.id.et_food_weight);
        ll_lb_edit = (LinearLayout) findViewById(R.id.ll_lb_edit);
        et_food_weight_lb = (EditText) findViewById(R.id.et_food_weight_lb);
        et_food_weight_oz = (EditText) findViewById(R.id.et_food_weight_oz);


        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAppBarLayout = view.findViewById(R.id.appBarLayout);
        showDetailsBtn = (ImageView) findViewById(R.id.show_details);
        tv_rni = (TextView) findViewById(R.id.tv_rni);
        tv_potein = (TextView) findViewById(R.id.tv_potein);
        tv_axunge = (TextView) findViewById(R.id.tv_axunge);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Runs the opening food-image animation and fills the image fields that foodAnimator needs
        // for drags.
        PlateAnimation();

        ImageUtil.setImageFilterColor(img_compared, ContextCompat.getColor(mContext, R.color.system_theme));

    }

    /**
     * 查找控件
     *
     * @param id id
     * @param <T> 泛型
     * @return 控件
     */
    private <T extends View> T findViewById(int id) {
        if (view != null) {
            return view.findViewById(id);
        }
        return null;
    }

    /**
     * 根据单位调整EditText的布局
     *
     * @param unit unit
     */
    private void showEditUIByUnit(byte unit) {
        // Unit 2 shows the pound and ounce pair, units 0, 1 and 3 to 10 show the single editor,
        // and any other code leaves visibility unchanged.
        switch (unit) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                ll_default_edit.setVisibility(View.VISIBLE);
                ll_lb_edit.setVisibility(View.GONE);
                break;
            case 2:
                ll_default_edit.setVisibility(View.GONE);
                ll_lb_edit.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * oldSize is taken here before any text shrinking. getDefaultAdapter returns null on devices
     * without Bluetooth, in which case the off state is not shown.
     */
    private void initData() {
        oldSize = et_food_weight.getTextSize();
        unitArr = getResources().getStringArray(R.array.unit_arr);
        unitType = (int) SPUtils.get(mContext, "SP_UNIT", 0);
        if (BluetoothAdapter.getDefaultAdapter() != null
                && !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            bleIsOff();
        }
    }

    /**
     * Separator between pound and ounce parts, both in strings built by textWatcher and in strings
     * coming from the scale.
     */
    private final String LB_SPILT = ":";

    /**
     * 根据单位修改输入框提示
     *
     * @param unit unit
     */
    private void initEditHint(int unit) {
        // Units 0, 1, 6 and 7 hint "0", units 3 to 5 and 8 to 10 hint "0.0", and unit 2 sets both
        // pound and ounce hints and focuses the pound editor.
        switch (unit) {
            case 0:
            case 1:
            case 6:
            case 7:
                et_food_weight.setHint("0");
                break;

            case 3:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
                et_food_weight.setHint("0.0");
                break;

            case 2:
                et_food_weight_lb.setHint("0");
                et_food_weight_oz.setHint("0.0");
                et_food_weight_lb.requestFocus();
                break;

            default:
                break;
        }
    }

    /**
     * @param grams g
     */
    private void initList(double grams) {
        double number = grams / 100;
        list.clear();
        if (food != null) {
            list.add(HandleDatas.doubleFormat(food.getEnergy() * number));//卡路里
            list.add(HandleDatas.doubleFormat(food.getProtein() * number));//蛋白质
            list.add(HandleDatas.doubleFormat(food.getFat() * number));//脂肪
            list.add(HandleDatas.doubleFormat(food.getCarbohydrate() * number));//碳水化合物
            list.add(HandleDatas.doubleFormat(food.getFiber() * number));//膳食纤维
            list.add(HandleDatas.doubleFormat(food.getVa() * number));//维生素A
            list.add(HandleDatas.doubleFormat(food.getCarotene() * number));//胡罗卜素
            list.add(HandleDatas.doubleFormat(food.getRe() * number));//视黄醇
            list.add(HandleDatas.doubleFormat(food.getVb1() * number));//维生素B1
            list.add(HandleDatas.doubleFormat(food.getVb2() * number));//维生素B2
            list.add(HandleDatas.doubleFormat(food.getNiacin() * number));//烟酸
            list.add(HandleDatas.doubleFormat(food.getVc() * number));//维生素C
            list.add(HandleDatas.doubleFormat(food.getVe() * number));//维生素E
            list.add(HandleDatas.doubleFormat(food.getCholesterol() * number));//胆固醇
            list.add(HandleDatas.doubleFormat(food.getK() * number));//钾
            list.add(HandleDatas.doubleFormat(food.getNa() * number));//钠
            list.add(HandleDatas.doubleFormat(food.getCa() * number));//钙
            list.add(HandleDatas.doubleFormat(food.getMg() * number));//镁
            list.add(HandleDatas.doubleFormat(food.getFe() * number));//铁
            list.add(HandleDatas.doubleFormat(food.getMn() * number));//锰
            list.add(HandleDatas.doubleFormat(food.getZn() * number));//锌
            list.add(HandleDatas.doubleFormat(food.getCu() * number));//铜
            list.add(HandleDatas.doubleFormat(food.getP() * number));//磷
            list.add(HandleDatas.doubleFormat(food.getSe() * number));//硒
            tv_rni.setText(list.get(0).toString());
            tv_potein.setText(list.get(1).toString());
            tv_axunge.setText(list.get(2).toString());
        } else {
            tv_rni.setText("0.0");
            tv_potein.setText("0.0");
            tv_axunge.setText("0.0");
        }
        // The adapter is refreshed only when the list is shown, the layout is at rest and a food
        // is chosen; the touch and click handlers refresh it when they later show or settle the
        // list.
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            if (view.getTop() == 0 && food != null) {
                foodParamAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The single shared watcher is attached to all three editors, which is why it reads the
     * editors by unitType.
     */
    private void initEvents() {
        btn_choose_food.setOnClickListener(this);
        ll_compared.setOnClickListener(this);
        ll_zero.setOnClickListener(this);
        ll_add_food.setOnClickListener(this);
        et_food_weight.addTextChangedListener(textWatcher);
        et_food_weight_lb.addTextChangedListener(textWatcher);
        et_food_weight_oz.addTextChangedListener(textWatcher);
        showDetailsBtn.setOnClickListener(this);
    }


    /**
     * Converts the text to grams, clamps to MAX_WEIGHT and writes the clamped value back through
     * editSetText; that setText runs while textWatcher's flag is still set, so it does not
     * recurse.
     */
    private void weightChanged(String weightStr) {
        double newWeight = editGetWeight(weightStr);
        if (newWeight > MAX_WEIGHT) {
            editSetText(MAX_WEIGHT);
            newWeight = MAX_WEIGHT;
        }

        weight = newWeight;

        L.e(TAG, "inputWeight = " + newWeight);
        L.e(TAG, "weight = " + weight);
        L.e(TAG, "重新赋值后weight = " + weight);
        initList(newWeight);
        // Refreshes the zero and add buttons for the new weight.
        isTare();
    }

    //最大长度的文字大小微小
    private void moveTextSize(View view, int textLength) {
        moveTextSize(view, textLength, 8);
    }

    //最大长度的文字大小微小
    private void moveTextSize(View view, int textLength, float difValue) {
        if (view instanceof EditText || view instanceof TextView) {
            TextView textView = (TextView) view;
            String str = textView.getText().toString().trim();
            boolean isOld = false;
            if (view.getTag() != null) {
                isOld = (boolean) view.getTag();
            }
            if (str.length() > textLength && !isOld) {
                view.setTag(true);
                textView.setTextSize(DensityUtils.px2dp(mContext, oldSize) - difValue);
            } else if (str.length() <= textLength && isOld) {
                view.setTag(false);
                textView.setTextSize(DensityUtils.px2dp(mContext, oldSize));
            }
        }
    }

    /**
     * The label is set only when unitType indexes unitArr. In manual mode a nonzero weight is
     * redisplayed in the current unit, and the MIN_VALUE sentinel passes this check but is ignored
     * by editSetText; when connected, the last scale reading is reapplied.
     */
    private void viewShow() {
        if (unitArr.length > unitType) {
            tv_food_weight.setText(unitArr[unitType]);
            if (!isConnect) {
                if (weight != 0.0) {
                    editSetText(weight);
                }
            } else {
                editSetText(foodData);
            }
        }
    }

    /**
     * Returns grams rounded to a whole number by Math.round, e.g. "150.6" in unit 0 gives 151.
     * Unit 2 needs the ":" separator or yields 0, and codes outside 0 to 10 yield 0.
     */
    private double editGetWeight(String weightStr) {
        double weight = 0;
        switch (unitType) {
            case 0:
            case 1:
                weight = HandleDatas.parseDouble(weightStr);
                break;
            case 2:
                if (weightStr.contains(LB_SPILT)) {
                    weight = Double.parseDouble(ParseData.lbOz2g(weightStr, 0));
                }
                break;
            case 6:
                weight = Double.parseDouble(ParseData.ml2gMilk(HandleDatas.parseDouble(weightStr), 0));
                break;
            case 7:
                weight = Double.parseDouble(ParseData.ml2gWater(HandleDatas.parseDouble(weightStr), 0));
                break;
            case 3:
                weight = Double.parseDouble(ParseData.oz2g(HandleDatas.parseDouble(weightStr), 0));
                break;
            case 8:
                weight = Double.parseDouble(ParseData.floz2gMilk(HandleDatas.parseDouble(weightStr), 0));
                break;
            case 9:
                weight = Double.parseDouble(ParseData.floz2gWater(HandleDatas.parseDouble(weightStr), 0));
                break;
            case 4:
                weight = Double.parseDouble(ParseData.kg2g(HandleDatas.parseDouble(weightStr), 0));
                break;
            case 5:
                weight = Double.parseDouble(ParseData.fg2g(HandleDatas.parseDouble(weightStr), 0));
                break;
            case 10:
                weight = Double.parseDouble(ParseData.lb2g(HandleDatas.parseDouble(weightStr), 0));
                break;
            default:
                break;
        }
        return Math.round(weight);
    }

    //按当前单位显示手动输入的重量
    private void editSetText(double weight) {
        if (weight == MIN_VALUE) {
            return;
        }
        L.i(TAG, "editSetText->手动输入时UI显示->unitType:" + unitType);
        switch (unitType) {
            case 0:
            case 1:
                setWeightText(ParseData.keepDecimal(weight, 0), false);
                break;
            case 2:
                setWeightText(ParseData.g2lb(weight, 1), true);
                break;
            case 3:
                // A zero fraction is dropped, e.g. "8.0" becomes "8".
                String ozStr = ParseData.g2oz(weight, 1);
                // The whole string must end in a dot followed only by zeros, so "1.000" becomes
                // "1" while "1.500" and "8.50" are kept.
                if (ozStr.matches(".*\\.0+")) {
                    ozStr = ozStr.substring(0, ozStr.indexOf("."));
                }
                setWeightText(ozStr, true);
                break;
            case 5:
                String jinStr = ParseData.g2fg(weight, 1);
                if (jinStr.matches(".*\\.0+")) {
                    jinStr = jinStr.substring(0, jinStr.indexOf("."));
                }
                setWeightText(jinStr, true);
                break;
            case 4:
                String kgStr = ParseData.g2kg(weight, 3);
                if (kgStr.matches(".*\\.0+")) {
                    kgStr = kgStr.substring(0, kgStr.indexOf("."));
                }
                setWeightText(kgStr, true);
                break;
            case 10:
                // 453.59237 is the number of grams in an avoirdupois pound, kept to one decimal,
                // e.g. 907 g is just under 2 pounds.
                setWeightText(ParseData.keepDecimal(weight / 453.59237, 1), true);
                break;
            default:
                break;
        }
    }

    //根据蓝牙改变食物数据
    private void editSetText(FoodData foodData) {
        if (foodData == null) {
            return;
        }
        String data = foodData.getData();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (!isConnect) {
            connectState = IS_CONNECTED;
            showAnim();
        }
        String str;
        byte deviceType = foodData.getDeviceType();
        InitApplication.getContext().setDeviceType(deviceType);

        // For device type 5 the scale's own unit is adopted as unitType and persisted when it
        // indexes unitArr, so the editors and label follow the scale.
        switch (deviceType) {
            case 5:
                byte unit = foodData.getUnit();
                switch (unit) {
                    case 0:
                    case 1:
                    case 7:
                        // Only units 0, 1 and 7 go through the non-special path, which also parses
                        // the text into weight.
                        setWeightText(data, false);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                        setWeightText(data, true);
                        break;
                    default:
                        break;
                }
                if (unitArr.length > unit) {
                    unitType = unit;
                    SPUtils.put(mContext, "SP_UNIT", unitType);
                    showEditUIByUnit((byte) unitType);
                    tv_food_weight.setText(unitArr[unitType]);
                }
                break;
            case 4:
                byte unit_hl = foodData.getUnit();
                switch (unit_hl) {
                    case 0:
                    case 1:
                        // Units 0 and 1 show the reading's numeric weight with no decimals rather
                        // than the raw text.
                        str = ParseData.keepDecimal(foodData.getWeight(), 0) + "";
                        setWeightText(str, false);
                        break;
                    case 2:
                        if (data.contains(LB_SPILT)) {
                            String[] split = data.split(LB_SPILT);
                            if (split.length > 1) {
                                double doubleValue = HandleDatas.parseDouble(split[1]);
                                String ozStr = String.valueOf(ParseData.keepDecimal(doubleValue, 1));
                                int start = data.indexOf(LB_SPILT) + 1;
                                // The ounce part is rounded to one decimal and spliced back after
                                // the separator, e.g. "1:8.25" keeps "1:" and replaces "8.25" with
                                // the rounded text.
                                data = data.substring(0, start) + ozStr + data.substring(start + split[1].length());
                                setWeightText(data, true);
                            }
                        }
                        break;
                    case 3:
                        // Unit 3 rounds the whole reading to one decimal before display.
                        double ozValue = HandleDatas.parseDouble(data);
                        setWeightText(String.valueOf(ParseData.keepDecimal(ozValue, 1)), true);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Special text with ":" fills the pound and ounce editors, focuses ounces and puts the cursor
     * at the end; without ":" it fills the main editor. Only the non-special path updates weight,
     * and non-numeric text sets it to 0.
     */
    private void setWeightText(String str, boolean isSpecial) {
        if (isSpecial) {
            if (str.contains(":")) {
                String[] split = str.split(":");
                if (split.length > 1) {
                    et_food_weight_lb.setText(split[0]);
                    et_food_weight_oz.setText(split[1]);
                    et_food_weight_oz.requestFocus();
                    et_food_weight_oz.setSelection(et_food_weight_oz.getText().toString().length());
                    moveTextSize(et_food_weight_lb, et_food_weight_lb_size);
                    moveTextSize(et_food_weight_oz, et_food_weight_oz_size, (float) et_food_weight_oz.getText().toString().length() * 2);
                }
            } else {
                et_food_weight.setText(str);
                et_food_weight.setSelection(et_food_weight.getText().toString().length());
                moveTextSize(et_food_weight, et_food_weight_size);
            }
        } else {
            et_food_weight.setText(str);
            et_food_weight.setSelection(et_food_weight.getText().toString().length());
            try {
                weight = Double.parseDouble(str.trim());
            } catch (NumberFormatException e) {
                weight = 0;
                e.printStackTrace();
            }
            moveTextSize(et_food_weight, et_food_weight_size);
        }
        //判断去皮
        isTare();
    }

    /**
     * Loads the chosen food and recomputes nutrients from the scale reading if one exists, else
     * from the typed weight, or 0 grams when the editors are empty.
     */
    @Override
    public void choosedFood(int id, int category) {
        this.food = getDBHelper().getFoodsById(id, category);
        if (this.food != null) {
            btn_choose_food.setText(food.getName());
        }
        if (foodData != null) {
            initList(foodData.getWeight());
        } else if (weight != MIN_VALUE) {
            initList(weight);
        } else {
            initList(0);
        }
    }

    @Override
    public void deleteFood(int id, int category) {
        if (this.food == null) {
            return;
        }
        if (this.food.getId() == id && this.food.getCategory() == category) {
            this.food = null;
            btn_choose_food.setText(R.string.pls_choose_food);
            initList(0);

            if (getActivity() != null) {
                ((MainActivity) getActivity()).badgeViewChanged();
            }
        }
    }

    @Override
    public void isScanning() {
        connectState = IS_SCANNING;
        foodData = null;
        showAnim();
        LogUtil.e(TAG, "蓝牙连接失败");
    }

    @Override
    public void isConnected() {
        connectState = IS_CONNECTED;
        foodData = null;
        showAnim();
        LogUtil.e(TAG, "蓝牙连接成功");
    }

    @Override
    public void bleIsOff() {
        connectState = BLE_IS_OFF;
        showAnim();
        LogUtil.e(TAG, "蓝牙未打开");
    }

    @Override
    public void stopScan() {
        connectState = STOP_SCAN;
        showAnim();
        LogUtil.e(TAG, "停止蓝牙搜索");
    }

    /**
     * Also clears foodData, so a reading after permissions are granted is not dropped as a
     * duplicate.
     */
    public void setBleNoPermissions() {
        connectState = BLE_NO_PERMISSIONS;
        foodData = null;
        showAnim();
        LogUtil.e(TAG, "没有权限");
    }

    /**
     * isShowPB keeps the 10-second, 100 ms-tick timer from restarting on each scanning refresh; it
     * is cleared by every other state. Both timer callbacks have empty bodies.
     */
    private boolean isShowPB = false;
    private CountDownTimer pbTimer = new CountDownTimer(1000 * 10, 100) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * Returns early before views exist or while stopped. Non-connected states reattach the pulse
     * animation and show the manual-entry hint; each case sets text, visibility and isConnect, and
     * isEditWeight then locks or unlocks the editors to match.
     */
    private void showAnim() {
        if (tv_ble_state == null) {
            return;
        }
        if (isStop) {
            return;
        }
        //非连接时，显示脉冲动画
        if (connectState != IS_CONNECTED) {
            tv_ble_state.setAnimation(ani);
            tv_shoudong.setVisibility(View.VISIBLE);
        }
        switch (connectState) {
            case IS_SCANNING:
                L.i(TAG, "搜索");
                tv_ble_state.setVisibility(View.VISIBLE);
                tv_ble_state.setTextColor(getResources().getColor(R.color.bg_home_text));
                tv_ble_state.setText(mContext.getText(R.string.home_ble_status_hint));
                tv_shoudong.setTextColor(ContextCompat.getColor(mContext, R.color.grey_theme));
                tv_shoudong.setText(R.string.input_by_hand);
                if (!isShowPB) {
                    pbTimer.start();
                }
                isShowPB = true;
                isConnect = false;
                isTare();
                break;
            case IS_CONNECTED:
                L.i(TAG, "连接成功");
                tv_ble_state.clearAnimation();
                tv_ble_state.invalidate();
                tv_ble_state.setVisibility(View.INVISIBLE);
                tv_shoudong.setVisibility(View.INVISIBLE);
                isShowPB = false;
                isConnect = true;
                et_food_weight.setEnabled(false);
                et_food_weight_lb.setEnabled(false);
                et_food_weight_oz.setEnabled(false);
                isTare();
                break;
            case BLE_IS_OFF:
                L.i(TAG, "蓝牙关闭");
                tv_ble_state.setVisibility(View.VISIBLE);
                tv_ble_state.setTextColor(getResources().getColor(R.color.bg_home_text));
                tv_ble_state.setText(mContext.getText(R.string.ble_not_open));
                isShowPB = false;
                isConnect = false;
                isTare();
                break;
            case STOP_SCAN:
                L.i(TAG, "停止扫描:" + isConnect);
                // A stop-scan event while connected changes no status view.
                if (isConnect) {
                    break;
                }
                tv_ble_state.setVisibility(View.VISIBLE);
                tv_ble_state.setTextColor(getResources().getColor(R.color.bg_home_text));
                tv_ble_state.setText(mContext.getText(R.string.home_ble_status_hint));
                isShowPB = false;
                break;
            case BLE_NO_PERMISSIONS:
                L.i(TAG, "没有蓝牙权限");
                tv_ble_state.setVisibility(View.VISIBLE);
                tv_ble_state.setTextColor(getResources().getColor(R.color.bg_home_text));
                tv_ble_state.setText(getString(R.string.request_permission_connect_device));
                isShowPB = false;
                isConnect = false;
                isTare();
                break;
            default:
                break;
        }
        isEditWeight();
    }

    /**
     * Resets to scanning so the next attach starts from the searching state.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        connectState = IS_SCANNING;
    }

    /**
     * Ignores a reading equal to the last one or null. Otherwise it stores the grams, recomputes
     * nutrients, shows the reading and resets the manual hint, which getErrCode may have turned
     * into a red range message.
     */
    @Override
    public void getWeight(FoodData foodData) {
        if (HandleDatas.equalsFoodData(this.foodData, foodData)) {
            return;
        }
        if (foodData == null) {
            return;
        }
        this.foodData = foodData;
        weight = foodData.getWeight();
        initList(weight);
        editSetText(foodData);
        if (tv_shoudong.getVisibility() == View.VISIBLE) {
            tv_shoudong.setTextColor(ContextCompat.getColor(mContext, R.color.grey_theme));
            tv_shoudong.setText(R.string.input_by_hand);
            tv_shoudong.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getErrCode(int[] ints) {
        if (ints != null) {
            if (et_food_weight != null && ints.length >= 2) {
                if (ints[0] == 1) {
                    et_food_weight.setText("Err");
                    tv_shoudong.setVisibility(View.VISIBLE);
                    tv_shoudong.setText(R.string.out_of_range);
                    tv_shoudong.setTextColor(ContextCompat.getColor(mContext, R.color.red_theme));
                } else if (ints[1] == 1) {
                    et_food_weight.setText("Lo");
                }
            }
        }
    }

    /**
     * Gate for the add-to-plate click; the Runnable re-enables the button addFoodInterval ms, 3
     * seconds, after an add.
     */
    private boolean isAddFood = false;
    private long addFoodInterval = 3000;
    private Runnable addFoodsStatus = new Runnable() {
        @Override
        public void run() {
            addFoodsStatus(true);
        }
    };
    /**
     * Set in onStop and cleared in onResume; showAnim does nothing while it is true.
     */
    private boolean isStop = false;

    /**
     * Enables the editors only while not connected, so typing and scale readings never compete for
     * the same text.
     */
    private void isEditWeight() {
        if (isConnect) {
            if (et_food_weight != null) {
                et_food_weight.setEnabled(false);
            }
            if (et_food_weight_lb != null) {
                et_food_weight_lb.setEnabled(false);
            }
            if (et_food_weight_lb != null) {
                et_food_weight_oz.setEnabled(false);
            }
        } else {
            if (et_food_weight != null) {
                et_food_weight.setEnabled(true);
            }
            if (et_food_weight_lb != null) {
                et_food_weight_lb.setEnabled(true);
            }
            if (et_food_weight_lb != null) {
                et_food_weight_oz.setEnabled(true);
            }
        }
    }

    /**
     * A real weight enables zeroing, and adding only when a food is chosen; 0 or the MIN_VALUE
     * sentinel disables both buttons.
     */
    private void isTare() {
        if (weight != 0.0 && weight != MIN_VALUE) {
            isTare = true;
            zeroStatus(true);

            if (food != null) {
                addFoodsStatus(true);
            } else {
                addFoodsStatus(false);
            }
        } else {
            isTare = false;
            showStatus(false);
        }
    }

    private void showStatus(boolean enable) {
        zeroStatus(enable);
        addFoodsStatus(enable);
    }

    /**
     * Besides colouring the icon and label, stores the state in isAddFood, which the add click
     * checks first.
     */
    private void addFoodsStatus(boolean enable) {
        isAddFood = enable;
        if (enable) {
            tv_add_plat.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
            ib_add_plat.setImageResource(R.mipmap.home_add_food_bt);
            ImageUtil.setImageFilterColor(ib_add_plat, ContextCompat.getColor(mContext, R.color.system_theme));
        } else {
            tv_add_plat.setTextColor(mContext.getResources().getColor(R.color.gray_light_9B));
            ib_add_plat.setImageResource(R.mipmap.home_add_food);
        }
    }

    private void zeroStatus(boolean enable) {
        if (enable) {
            iv_zero.setImageResource(R.mipmap.home_return_to_zero_bt);
            ImageUtil.setImageFilterColor(iv_zero, ContextCompat.getColor(mContext, R.color.system_theme));
            tv_zero.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
        } else {
            iv_zero.setImageResource(R.mipmap.home_return_to_zero);
            tv_zero.setTextColor(mContext.getResources().getColor(R.color.gray_light_9B));
        }
    }

    /**
     * Sums each plate's per-100-gram energy scaled by its weight, e.g. 200 g at 52 plus 50 g at
     * 400 gives 104 + 200 = 304.
     */
    private void initPlatEnergy(List<Plate> list) {
        platEnergy = 0;
        for (int i = 0; i < list.size(); i++) {
            Plate plate = list.get(i);
            double foodWeight = plate.getWeight();
            double energy = plate.getEnergy() * foodWeight / 100;
            platEnergy += energy;
        }
        platEnergy = HandleDatas.doubleFormat(platEnergy);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_compared:
                openActivity(ComparedInfoActivity.class);
                break;
            case R.id.btn_choose_food:
                openActivity(FoodsActivity.class);
                break;
            case R.id.ll_zero:
                // Zeroing is accepted only with a real weight and isTare set. In connected mode
                // only the broadcast and the animation happen, and weight stays until the scale
                // sends a new reading.
                if (weight != 0.0 && isTare && weight != MIN_VALUE) {
                    Intent broadcastIntent = new Intent(FOOD_TARE);
                    broadcastIntent.setPackage(mContext.getPackageName());
                    mContext.sendBroadcast(broadcastIntent);
                    if (!isConnect) {
                        // Clearing the editors fires textWatcher, which sets weight to MIN_VALUE;
                        // the explicit 0 set afterwards is what isTare then sees.
                        et_food_weight.setText("");
                        et_food_weight_oz.setText("");
                        et_food_weight_lb.setText("");
                        initEditHint(unitType);

                        weight = 0;
                        foodData = null;
                        moveTextSize(et_food_weight_lb, et_food_weight_lb_size);
                        moveTextSize(et_food_weight_oz, et_food_weight_oz_size);
                        moveTextSize(et_food_weight, et_food_weight_size);
                    }
                    iv_zero.startAnimation(operatingAnim);
                    isTare();
                }
                break;
            case R.id.ll_add_food:
                if (!isAddFood) {
                    return;
                }
                // MIN_VALUE is also greater than 0, so the food check below excludes it again. The
                // button is disabled at once and re-enabled 3 seconds later by the posted
                // Runnable.
                if (weight > 0) {
                    mHandler.postDelayed(addFoodsStatus, addFoodInterval);
                    addFoodsStatus(false);
                    if (food != null && weight != MIN_VALUE) {
                        // An empty meal type from the application falls back to the one
                        // FoodsUtil.MealCategory picks.
                        String currentFoodType = InitApplication.getContext().getCurrentFoodType();
                        if (TextUtils.isEmpty(currentFoodType)) {
                            currentFoodType = FoodsUtil.MealCategory();
                        }
                        Plate plate = new Plate(food, weight, application.getDate(), HandleDatas.getCurrentTime(), currentFoodType);
                        getDBHelper().addPlate(plate);
                        // After storing the entry, today's plates are reloaded so the count and
                        // energy sent to the activity include the new one; a null result counts as
                        // no plates.
                        List<Plate> plateByDate = getDBHelper().getPlateByDate(application.getDate());
                        if (plateByDate == null) {
                            plateByDate = new ArrayList<>();
                        }
                        initPlatEnergy(plateByDate);
                        application.setPlateFoodCount(plateByDate.size());
                        addFoodListener.OnAddFoodButton(application.getTotalEnergy(), platEnergy);
                        shopAnimListener.shopAnim();
                        ib_add_plat.startAnimation(operatingAnim);
                    } else if (food == null) {
                        zalvotia.net.cn.iPabulum.utils.T.showShort(mContext, getString(R.string.pls_choose_food));
                    } else if (foodData != null && foodData.getWeight() == 0) {
                        zalvotia.net.cn.iPabulum.utils.T.showShort(mContext, getString(R.string.weight_is_zero));
                    }
                } else {
                    zalvotia.net.cn.iPabulum.utils.T.showShort(mContext, mContext.getString(R.string.weight_is_zero));
                }
                break;
            case R.id.tv_ble_state:
                // The status text acts as a button: turning Bluetooth on when it is off, scanning
                // again when searching or stopped, and requesting permissions when they are
                // missing; in the connected state nothing is sent.
                if (connectState == BLE_IS_OFF) {
                    Intent intent = new Intent("OPEN_BLE");
                    intent.setPackage(mContext.getPackageName());
                    mContext.sendBroadcast(intent);
                } else if (connectState == STOP_SCAN || connectState == IS_SCANNING) {
                    Intent intent = new Intent("BROADCAST_SCAN");
                    intent.setPackage(mContext.getPackageName());
                    mContext.sendBroadcast(intent);
                } else if (connectState == BLE_NO_PERMISSIONS) {
                    if (getActivity() == null) {
                        break;
                    }
                    ((MainActivity) getActivity()).applyPermission(this);
                }
                break;
            case R.id.show_details:
                // Showing the list collapses the app bar and gives the toolbar's first child a
                // plain background; hiding it expands the bar and restores the home background.
                if (mRecyclerView.getVisibility() == View.GONE) {
                    showDetailsBtn.setImageDrawable(getResources().getDrawable(R.mipmap.home_up));
                    mRecyclerView.setVisibility(View.VISIBLE);
                    if (food != null) {
                        foodParamAdapter.notifyDataSetChanged();
                    }
                    toolbar.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.white_theme));
                    mAppBarLayout.setExpanded(false);
                } else {
                    showDetailsBtn.setImageDrawable(getResources().getDrawable(R.mipmap.home_down));
                    mRecyclerView.setVisibility(View.GONE);
                    mAppBarLayout.setExpanded(true);
                    toolbar.getChildAt(0).setBackground(getResources().getDrawable(R.drawable.bg_home_layout));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnDeletePlat(double totalEnergy, double platEnergy) {
    }

    /**
     * Ignores both arguments and only resets the stored plate energy to 0.
     */
    @Override
    public void onEatHistory(List<History> historyList, double platEnergy) {
        this.platEnergy = 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void inVisible() {
    }

    @Override
    protected void visible() {
    }

    /**
     * Flags the fragment as stopped so that scale callbacks arriving before onResume do not touch
     * the status views.
     */
    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
    }
}

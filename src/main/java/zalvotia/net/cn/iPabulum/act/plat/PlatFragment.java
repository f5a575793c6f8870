/*
 * Shows the foods on the plate for one date, loaded from the database, with a progress ring and a
 * remaining-energy figure measured against the RNI. It also lets the user select and delete foods,
 * move between dates with a calendar popup or arrow buttons, and "eat" the plate, which turns
 * plate rows into history rows. The methods share the date, platFoodsList (one PlateFoods per
 * Plate in mPlateList), selectFoodsList and the energy fields. refreshData reloads the lists for a
 * date, and initPlatEnergy then recomputes the totals and the visibility of the views. initViews
 * must run before anything touches the views, and the host must be a MainActivity that implements
 * both listener interfaces declared at the end.
 */
package zalvotia.net.cn.iPabulum.act.plat;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.MyFragment;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.act.user.fitbit.FitbitToken;
import zalvotia.net.cn.iPabulum.act.user.fitbit.FitbitUtils;
import zalvotia.net.cn.iPabulum.bean.PlateFoods;
import zalvotia.net.cn.iPabulum.config.FoodConfig;
import zalvotia.net.cn.iPabulum.entity.History;
import zalvotia.net.cn.iPabulum.entity.Plate;
import zalvotia.net.cn.iPabulum.impl.OnAddFoodListener;
import zalvotia.net.cn.iPabulum.impl.OnLanguagePushIm;
import zalvotia.net.cn.iPabulum.impl.OnLanguagePushListener;
import zalvotia.net.cn.iPabulum.impl.OnMainDateListener;
import zalvotia.net.cn.iPabulum.mycalendar.view.CalendarPopWindow;
import zalvotia.net.cn.iPabulum.utils.AudioPlayUtil;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.DensityUtils;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;
import zalvotia.net.cn.iPabulum.utils.LogUtil;
import zalvotia.net.cn.iPabulum.utils.SPUtils;
import zalvotia.net.cn.iPabulum.utils.T;
import zalvotia.net.cn.iPabulum.utils.TimeUtil;
import zalvotia.net.cn.iPabulum.view.CircleProgressBar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's checkbox callback, the click handler, the calendar date listener, and
 * the receiver of add-food, history and language events.
 */
public class PlatFragment extends MyFragment implements PlatFoodAdapter.OnShowItemClickListener, View.OnClickListener, CalendarPopWindow.OnDateSelectedListener, AdapterView.OnItemClickListener, OnAddFoodListener, OnMainDateListener, OnLanguagePushListener {


    public static final int PLATE_DIALOG = 1;

    private TextView btn_details_nutrition;
    private ListView lv_plat;
    private PlatFoodAdapter platFoodAdapter;
    private View view;
    /**
     * Backing list of the adapter, which is created once with this reference, so it is only ever
     * cleared and refilled in place and never reassigned.
     */
    private List<PlateFoods> platFoodsList = new ArrayList<>();
    private TextView btn_query, btn_add_more_food, tv_current_date;
    private LinearLayout ll_delete, ll_select_all;
    private ImageView cb_select_all, img_edit, iv_left, iv_right;
    private CircleProgressBar mProgressBar;
    private RelativeLayout ll_choose_date;
    /**
     * Whether the list is in edit (select and delete) mode; set by isShowEditList and by the
     * MainActivity button listener.
     */
    private boolean isShow;
    private OnPlatFragmentListener platFragmentListener;
    private OnPlatDateListener onPlatDateListener;
    private AudioPlayUtil mAudioPlayUtil;
    /**
     * Checked items, kept in step with each PlateFoods' checked flag by onShowItemClick and the
     * select-all row.
     */
    private List<PlateFoods> selectFoodsList = new ArrayList<>();
    /**
     * Energy already eaten that day, read from the application's total energy.
     */
    private double mEnergyData;
    /**
     * Recommended daily energy, the first element of getRni().
     */
    private double mAllEnergy;
    /**
     * Plate entities loaded for the current date; platFoodsList wraps them, and eating deletes
     * them from the database.
     */
    private List<Plate> mPlateList = new ArrayList<>();
    private MainActivity activity;
    /**
     * Energy of the foods on the plate: the sum of energy per 100 g times weight / 100, formatted
     * by HandleDatas.
     */
    private double mPlatEnergy;
    private TextView tv_rni, tv_can_also_be_taken;
    private CalendarPopWindow calendarPopWindow;
    private InitApplication application;
    private String date; //标题时间
    /**
     * Whether the calendar popup is open; openCalendar sets it and closeCalendar clears it.
     */
    private boolean isShown = false;
    /**
     * Dates that have plate entries, passed to the calendar popup as marks.
     */
    private List<String> dateList = new ArrayList<>();
    private int point = 0;
    /**
     * RNI minus eaten minus plate energy; any value that is not positive is shown as "0".
     */
    private double mLastEnergy;


    // <editor-fold desc="生命周期">
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity.
        activity= (MainActivity) getActivity();
        // The view is inflated only once. On later calls it is detached from its old parent below,
        // because adding a view that still has a parent throws IllegalStateException.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_plat, container, false);
        }
        mContext = view.getContext();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        application = InitApplication.getContext();
        date = HandleDatas.getCurrentDate();

        // Fresh selection and entity lists; platFoodsList is not replaced because the adapter
        // holds it.
        selectFoodsList = new ArrayList<>();
        mPlateList = new ArrayList<>();
        // initViews must come first because initData writes to tv_rni and lv_plat, and
        // initPlatEnergy comes after initData because it sums platFoodsList.
        initViews();
        initData();
        initPlatEnergy();

        return view;
    }

    /**
     * Empties all three lists and redraws, so the plate stays empty until the next reload through
     * visible() or refreshData.
     */
    @Override
    public void upDataLanguage() {
        mPlateList.clear();
        platFoodsList.clear();
        selectFoodsList.clear();

        platFoodAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the plates for the current date, wraps them for the list, creates the adapter on the
     * first call and leaves edit mode. It then resets the date to TimeUtil's today and calls
     * refreshData, which loads again for that date and recomputes the energy.
     */
    private void initData() {

        mPlateList.clear();
        platFoodsList.clear();

        // A null result from the database leaves mPlateList empty.
        List<Plate> plateByDate = getDBHelper().getPlateByDate(date);
        if (plateByDate!=null) {
            mPlateList.addAll(plateByDate);
        }
        //计算rni
        tv_rni.setText(getShowTextView(mAllEnergy));

        for (int i = 0; i < mPlateList.size(); i++) {
            PlateFoods plateFoods = new PlateFoods(mPlateList.get(i));
            platFoodsList.add(plateFoods);
        }
        // Created once; later calls reuse it because it already points at platFoodsList.
        if (platFoodAdapter == null) {
            platFoodAdapter = new PlatFoodAdapter(mContext, platFoodsList);
            lv_plat.setAdapter(platFoodAdapter);

            platFoodAdapter.setOnShowItemClickListener(this);
        }
        if (platFoodAdapter != null) {
            // Leaves edit mode: the delete bar is hidden and the adapter shows no checkboxes.
            ll_delete.setVisibility(View.GONE);
            if (platFoodsList.size() <= 0) {
                lv_plat.setVisibility(View.GONE);
            } else {
                lv_plat.setVisibility(View.VISIBLE);
            }
            platFoodAdapter.setEdit(false);
            platFoodAdapter.notifyDataSetChanged();
        }

        // Resets to today on every call, so a date picked on an earlier visit is dropped whenever
        // visible() runs.
        date = TimeUtil.getCurrentdate().trim();
        refreshData(date, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.i(TAG, "onHiddenChanged");

        super.onHiddenChanged(hidden);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.i(TAG, "setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
        // Recomputes the figures from the RNI, the application total and the current mPlatEnergy
        // without reloading plates.
        if (isVisibleToUser) {
            mAllEnergy = getRni()[0];
            mEnergyData = application.getTotalEnergy();
            // For example, RNI 2000, eaten 1200 and plate 400 leave 400. With eaten 1800 and plate
            // 400 the result is -200, which is shown as "0".
            mLastEnergy = mAllEnergy - mEnergyData - mPlatEnergy;
            if (mLastEnergy > 0) {
                tv_can_also_be_taken.setText(getShowTextView(mLastEnergy));
            } else {
                tv_can_also_be_taken.setText("0");

            }
            tv_rni.setText(getShowTextView(mAllEnergy));
            // Progress is the plate's share of what is left after food already eaten. For example,
            // RNI 2000, eaten 1200 and plate 400 give 400 / 800 * 100 = 50. When eaten reaches or
            // exceeds the RNI the divisor is 0, and the int cast turns the infinite or NaN result
            // into Integer.MAX_VALUE or 0.
            int progress = (int) (mPlatEnergy / Math.max(mAllEnergy - mEnergyData, 0) * 100);
            mProgressBar.setProgress(progress, "" + DensityUtil.getIntRounding(mPlatEnergy));
            mProgressBar.postInvalidate();
            if (platFoodsList.size() <= 0) {
                lv_plat.setVisibility(View.GONE);
                img_edit.setVisibility(View.INVISIBLE);
                ll_delete.setVisibility(View.GONE);
            } else {
                lv_plat.setVisibility(View.VISIBLE);
                img_edit.setVisibility(View.VISIBLE);
                // Drops out of edit mode while keeping the list visible.
                isShowEditList(false);
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.i(TAG, "onActivityCreated");
        //计算rni
        mAllEnergy = getRni()[0];
        mEnergyData = application.getTotalEnergy();
        mLastEnergy = mAllEnergy - mEnergyData - mPlatEnergy;
        if (mLastEnergy > 0) {
            tv_can_also_be_taken.setText(getShowTextView(mLastEnergy));
        } else {
            tv_can_also_be_taken.setText("0");

        }
        tv_rni.setText(getShowTextView(mAllEnergy));

    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException unless the activity implements both listener interfaces.
        platFragmentListener = (OnPlatFragmentListener) activity;
        onPlatDateListener = (OnPlatDateListener) activity;
        super.onAttach(activity);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        LogUtil.i(TAG, "onCreateAnimation");
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");

        // Depends on platFoodAdapter having been created in onCreateView.
        if (platFoodsList.size() > 0) {
            img_edit.setVisibility(View.VISIBLE);
        } else {
            img_edit.setVisibility(View.INVISIBLE);
        }

        platFoodAdapter.notifyDataSetChanged();

    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i(TAG, "onStop");

    }

    @Override
    protected void inVisible() {
    }

    @Override
    protected void visible() {
        // Each call resets the clicked position, refreshes the calendar marks, reloads today's
        // plate and recomputes the energy before wiring MainActivity's button.
        point = 0;
        resetDateList();
        initData();
        initPlatEnergy();

        // A long click enters edit mode with nothing checked; any other click leaves it.
        activity.setButtonClickedListener(new MainActivity.OnButtonClickedListener() {
            @Override
            public void onclicked(Boolean isLongClicked) {
                if (platFoodsList.size() <= 0) {
                    lv_plat.setVisibility(View.GONE);
                } else {
                    lv_plat.setVisibility(View.VISIBLE);
                }
                if (isLongClicked) {
                    ll_delete.setVisibility(View.VISIBLE);
                    cb_select_all.setTag(false);
                    cb_select_all.setImageResource(R.mipmap.checkbox_normal);
                    // Unchecks every item and empties the selection, so edit mode always starts
                    // with no item selected.
                    for (PlateFoods plateFoodse : platFoodsList) {
                        plateFoodse.setChecked(false);
                        selectFoodsList.clear();
                    }
                    isShow = true;
                } else {
                    ll_delete.setVisibility(View.GONE);
                    isShow = false;
                }
                platFoodAdapter.setEdit(isShow);
                platFoodAdapter.notifyDataSetChanged();
            }

        });

        showTitleDate(date);

        // The popup is rebuilt on each visit with the date shown, which initData has just reset to
        // today, so the arrows step from that date and not from one picked on an earlier visit.
        calendarPopWindow = new CalendarPopWindow(mContext, date, this, dateList);
    }

    //</editor-fold desc="">

    private void initPlatEnergy() {
        // Recomputes the RNI, the eaten energy and the plate energy from platFoodsList, then
        // redraws both figures, the ring and the list state. It runs after every reload, delete or
        // date change.
        mAllEnergy = getRni()[0];
        mEnergyData = application.getTotalEnergy();
        //计算所有能量和
        mPlatEnergy = 0;
        for (int i = 0; i < platFoodsList.size(); i++) {
            Plate plate = platFoodsList.get(i).getPlate();
            // Energy is per 100 g and is truncated by intValue first. For example, energy 250 and
            // weight 80 give 250 * 80 / 100.0 = 200.
            mPlatEnergy += (plate.getEnergy().intValue() * plate.getWeight() / 100.0);

            //首先,通过获取当前盘中所有的食物的重量和能量,计算得mPlatEnergy;
        }
        //当前盘的能量
        mPlatEnergy = HandleDatas.doubleFormat(mPlatEnergy);
        mLastEnergy = mAllEnergy - mEnergyData - mPlatEnergy;
        if (mLastEnergy > 0) {
            tv_can_also_be_taken.setText(getShowTextView(mLastEnergy));
        } else {
            tv_can_also_be_taken.setText("0");
        }
        // Same share-of-remaining formula as in setUserVisibleHint.
        int progress = (int) (mPlatEnergy / Math.max(mAllEnergy - mEnergyData, 0) * 100);
        mProgressBar.setProgress(progress, "" + DensityUtil.getIntRounding(mPlatEnergy));
        mProgressBar.postInvalidate();
        if (platFoodsList.size() <= 0) {
            lv_plat.setVisibility(View.GONE);
            img_edit.setVisibility(View.INVISIBLE);
            ll_delete.setVisibility(View.GONE);

        } else {
            lv_plat.setVisibility(View.VISIBLE);
            img_edit.setVisibility(View.VISIBLE);
            // Passing the current isShow reapplies edit mode. When it is on, isShowEditList
            // unchecks every item and clears the selection, so a recalculation during editing
            // drops the selection.
            isShowEditList(isShow);
        }
    }


    private void initViews() {
        // The select-all checkbox image gets no listener of its own; taps on the ll_select_all row
        // handle it.
        btn_details_nutrition = (TextView) view.findViewById(R.id.btn_details_nutrition);
        btn_details_nutrition.setOnClickListener(this);
        btn_add_more_food = (TextView) view.findViewById(R.id.btn_add_more_food);
        btn_add_more_food.setOnClickListener(this);
        btn_query = (TextView) view.findViewById(R.id.btn_query);
        btn_query.setOnClickListener(this);
        mProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete); //底部 删除
        ll_select_all = (LinearLayout) view.findViewById(R.id.ll_select_all);
        ll_select_all.setOnClickListener(this);
        view.findViewById(R.id.btn_delete).setOnClickListener(this);
        ll_choose_date = (RelativeLayout) view.findViewById(R.id.ll_choose_date);
        ll_choose_date.setOnClickListener(this);

        tv_current_date = (TextView) view.findViewById(R.id.tv_current_date);
        tv_current_date.setOnClickListener(this);


        cb_select_all = (ImageView) view.findViewById(R.id.cb_select_all); //选择全部
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);


        img_edit = (ImageView) view.findViewById(R.id.img_edit); // 顶部编辑按钮

        img_edit.setOnClickListener(this);
        lv_plat = (ListView) view.findViewById(R.id.lv_plat);


        tv_rni = (TextView) view.findViewById(R.id.tv_rni);
        tv_can_also_be_taken = (TextView) view.findViewById(R.id.tv_can_also_be_taken);


    }

    private void openCalendar() {
        // Needs calendarPopWindow, which visible() creates. The popup drops below the date bar,
        // shifted up by 50 dp, and the window behind it is dimmed.
        calendarPopWindow.showAsDropDown(ll_choose_date, 0, DensityUtils.dp2px(mContext, -50));
        isShowPop(true);
        isShown = true;

    }

    private void isShowPop(boolean isShown) {
        // Window alpha 0.6 dims the whole activity while the popup is open, and 1 restores it.
        // Nothing happens while the fragment is detached.
        Activity activity = getActivity();
        if (activity != null) {
            if (isShown) {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = 0.6f;
                activity.getWindow().setAttributes(layoutParams);
            } else {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = 1f;
                activity.getWindow().setAttributes(layoutParams);
            }
        }
    }

    private void closeCalendar(String date) {
        // Commits the date to the title and the application and reloads MainActivity's history for
        // it. It recomputes energy from the current platFoodsList only; plates for a newly picked
        // date are loaded by refreshData.
        this.date = date;

        showTitleDate(date);
        application.setDate(date);
        ((MainActivity) getActivity()).initHistoryDatas(date);
        initPlatEnergy();
        isShown = false;
        isShowPop(false);
    }

    private void resetDateList() {
        // Dates that have plate entries. On the first visit the popup is still null, and visible()
        // hands the list to the popup's constructor instead.
        dateList.clear();
        dateList.addAll(getDBHelper().listPlateDisDate(InitApplication.getMyFoodsDaoSession(getActivity())));
        if (calendarPopWindow != null) {
            calendarPopWindow.addMarks(dateList);
        }
    }

    private void removeMark() {
        // Unmarks the current date once its plate has been emptied by deleting every item or by
        // eating.
        if (calendarPopWindow != null) {
            calendarPopWindow.removeMark(date);

        }
    }

    @Override
    public void onShowItemClick(PlateFoods plateFoods) {
        // Adapter callback after a checkbox toggles; the contains checks keep duplicates out of
        // the selection. Select-all shows as checked once the counts match, for example when the
        // third of 3 items is checked, and any uncheck clears it.
        if (plateFoods.isChecked() && !selectFoodsList.contains(plateFoods)) {
            selectFoodsList.add(plateFoods);
            if (selectFoodsList.size() == platFoodsList.size()) {
                cb_select_all.setTag(true);
                cb_select_all.setImageResource(R.mipmap.checkbox_checked);
            }
        } else if (!plateFoods.isChecked() && selectFoodsList.contains(plateFoods)) {
            selectFoodsList.remove(plateFoods);
            cb_select_all.setTag(false);
            cb_select_all.setImageResource(R.mipmap.checkbox_normal);
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_select_all) {
            // The tag holds the select-all state as a Boolean and is set whenever edit mode is
            // entered.
            boolean isSelectAll = (boolean) cb_select_all.getTag();
            boolean tagResult = !isSelectAll;
            if (!isSelectAll) {
                for (PlateFoods plateFoods : platFoodsList) {
                    if (!plateFoods.isChecked()) {
                        plateFoods.setChecked(true);
                        if (!selectFoodsList.contains(plateFoods)) {
                            selectFoodsList.add(plateFoods);
                        }
                    }
                }
            } else {
                for (PlateFoods plateFoods : platFoodsList) {
                    if (plateFoods.isChecked()) {
                        plateFoods.setChecked(false);
                        selectFoodsList.remove(plateFoods);
                    }
                }
            }
            cb_select_all.setTag(tagResult);

            if (!isSelectAll) {
                cb_select_all.setImageResource(R.mipmap.checkbox_checked);
            } else {
                cb_select_all.setImageResource(R.mipmap.checkbox_normal);

            }
            platFoodAdapter.notifyDataSetChanged();
        } else if (i == R.id.btn_delete) {//编辑界面按下
            // When every item is selected, edit mode is turned off and the date unmarked before
            // the removal, while the list still has items.
            if (selectFoodsList != null && selectFoodsList.size() > 0) {
                //当选择全部时
                if (selectFoodsList.size() == platFoodsList.size()) {
                    img_edit.setVisibility(View.INVISIBLE);
                    isShowEditList(false);
                    removeMark();
                }
                platFoodsList.removeAll(selectFoodsList);
                List<Plate> mPlateDeleteList = new ArrayList<>();
                for (int i1 = 0; i1 < selectFoodsList.size(); i1++) {
                    mPlateDeleteList.add(selectFoodsList.get(i1).getPlate());
                }
                // Deletes the Plate entities behind the selected items from the database.
                getDBHelper().deletePlateList(mPlateDeleteList);

                // Keeps the application's plate count, used for MainActivity's badge, in step with
                // the list.
                application.setPlateFoodCount(platFoodsList.size());
                platFoodAdapter.notifyDataSetChanged();
                selectFoodsList.clear();
            }
            // Runs even when nothing was selected, so the figures and the listener always reflect
            // the current plate.
            initPlatEnergy();
            ((MainActivity) getActivity()).badgeViewChanged();
            platFragmentListener.OnDeleteButton(mEnergyData, mPlatEnergy);
        } else if (i == R.id.btn_add_more_food) {

            ((MainActivity) getActivity()).setNavItem(0);
            // Leaves edit mode while switching to the add-food tab.
            isShowEditList(false);


        } else if (i == R.id.btn_query) {
            //当前的盘子没有食物
            if (platFoodsList.size() <= 0) {
                T.showLong(getActivity(), getString(R.string.no_plat_food));
                return;
            } else {
                // Stamps each plate with the shown date and converts it to a History. With a
                // Fitbit token it also logs each food with its energy and macros scaled by weight
                // / 100; for example, energy 250 and weight 80 give round(200.0) = 200. The Fitbit
                // log time is the current moment, not the shown date.
                List<History> historyList = new ArrayList<>();

                int mPlateFoodSize = platFoodsList.size();

                FitbitToken fitbitToken = SPUtils.getFitbitToken(mContext);
                for (int i1 = 0; i1 < mPlateFoodSize; i1++) {
                    PlateFoods plateFoods = platFoodsList.get(i1);
                    plateFoods.getPlate().setDate(date);
                    plateFoods.getPlate().setTime(platFoodsList.get(i1).getPlate().getTime());
                    History history = new History(plateFoods.getPlate());
                    historyList.add(history);//转换为历史数据

                    Plate plate1 = plateFoods.getPlate();
                    if (fitbitToken != null) {//fitbit
                        int intE = (int) Math.round(plate1.getEnergy().intValue() * plate1.getWeight().doubleValue() / 100.0);
                        float protein = HandleDatas.doubleFormat(plate1.getProtein().floatValue() * plate1.getWeight() / 100.0);
                        float fat = HandleDatas.doubleFormat(plate1.getFat().floatValue() * plate1.getWeight() / 100.0);
                        float carb = HandleDatas.doubleFormat(plate1.getCarbohydrate().floatValue() * plate1.getWeight() / 100.0);
                        FitbitUtils.getInstance().setFitbitFood(plate1.getName(), FoodConfig.getFitbitMealType(plate1.getType()), plate1.getWeight()
                                , System.currentTimeMillis(), intE, protein, fat, carb, fitbitToken);
                    }
                }
                // History is written before the plate rows are removed from the database.
                getDBHelper().addHistoryList(historyList);
                getDBHelper().deletePlateList(mPlateList);

                //刷新历史记录
                ((MainActivity) getActivity()).initHistoryDatas(date);

                // Adds the plate to the day's total; for example, eaten 1200 and plate 400 become
                // 1600, which is then read back.
                application.setTotalEnergy(mEnergyData + mPlatEnergy);
                mEnergyData = application.getTotalEnergy();
                // Empties the in-memory plate to match the database and zeroes the ring and the
                // badge count.
                platFoodsList.clear();
                mPlateList.clear();
                application.setPlateFoodCount(0);
                mPlatEnergy = 0;
                mProgressBar.setProgress(0, "0");
                lv_plat.setVisibility(View.GONE);
                platFragmentListener.onEatButton(historyList, mEnergyData);
                ((MainActivity) getActivity()).shopAnim();
                ((MainActivity) getActivity()).badgeViewChanged();
                isShowEditList(false);
                removeMark();
                InitApplication.getContext().setCurrentFoodType("");
                // Plays the normal sound, not the over-limit alarm.
                playMusic(false);

            }

        } else if (i == R.id.tv_current_date) {
            // Tapping the date title toggles the popup; closing it this way keeps the current
            // date.
            if (isShown) {
                closeCalendar(date);
            } else {
                openCalendar();
            }
        } else if (i == R.id.img_edit) {
            if (isShow) {
                isShowEditList(false);
            } else {
                isShowEditList(true);
            }
        } else if (i == R.id.btn_details_nutrition) {
            //营养分析
            if (platFoodsList.size() > 0) {
                // Hands the four energy figures and the date to the analysis screen under these
                // extra keys.
                Intent intent = new Intent(mContext, NutritionalAnalysisActivity.class);
                intent.putExtra("mAllEnergy", mAllEnergy);
                intent.putExtra("mEnergyData", mEnergyData);
                intent.putExtra("mPlatEnergy", mPlatEnergy);
                intent.putExtra("mLastEnergy", mLastEnergy);
                intent.putExtra("mData", date);
                startActivity(intent);
            } else {
                T.showShort(getActivity(), getString(R.string.no_plat_food));
            }
        } else if (i == R.id.iv_left) {
            dateLastDay();
        } else if (i == R.id.iv_right) {
            dateNextDay();
        }

    }

    private void dateNextDay() {
        // Steps one day through the popup's own navigation and reloads, so the popup must already
        // exist.
        String nextDay = calendarPopWindow.nextDay();
        refreshData(nextDay, true);
    }

    private void dateLastDay() {
        String lastDay = calendarPopWindow.lastDay();

        refreshData(lastDay, true);

    }


    private void refreshData(String date, boolean isShowligth) {
        // When the flag is false the call does nothing, not even a date change. Otherwise it sets
        // the date, closes the popup, reloads the plates, updates the badge and recomputes the
        // energy, in that order.
        if (isShowligth) {
            this.date = date;
            showTitleDate(date);
            application.setDate(date);
            if (calendarPopWindow != null) {
                calendarPopWindow.dismiss();
            }
            mPlateList.clear();
            List<Plate> plateList = getDBHelper().getPlateByDate(date);
            if (plateList != null) {
                mPlateList.addAll(plateList);
            }
            platFoodsList.clear();

            for (int i = 0; i < mPlateList.size(); i++) {
                PlateFoods plateFoods = new PlateFoods(mPlateList.get(i));
                platFoodsList.add(plateFoods);
            }

            application.setPlateFoodCount(platFoodsList.size());
            // Skips the badge update while the fragment is not attached to an activity.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).badgeViewChanged();
            }
            platFoodAdapter.notifyDataSetChanged();
            initPlatEnergy();
        }
    }

    private void showTitleDate(String date) {

        // Returns early if called before initViews.
        if (tv_current_date == null) {
            return;
        }
        String currendate = TimeUtil.getCurrentdate().trim();

        // Shows "today" when the date matches TimeUtil's current date, ignoring case and
        // surrounding spaces; any other date is shown as is.
        if (date.trim().equalsIgnoreCase(currendate)) {
            tv_current_date.setText(getResources().getString(R.string.today));
        } else {
            tv_current_date.setText(date);
        }
    }


    private void isShowEditList(boolean isShow) {

        // The flag is recorded even for an empty plate, where every edit control is hidden.
        // Entering edit mode unchecks all items and resets select-all.
        this.isShow = isShow;
        if (platFoodsList.size() <= 0) {
            img_edit.setVisibility(View.INVISIBLE);
            lv_plat.setVisibility(View.GONE);
            ll_delete.setVisibility(View.GONE);
        } else {
            if (isShow) {
                img_edit.setImageResource(R.mipmap.ic_done_status);
                ll_delete.setVisibility(View.VISIBLE);
                cb_select_all.setTag(false);
                cb_select_all.setImageResource(R.mipmap.checkbox_normal);
                for (PlateFoods plateFoods : platFoodsList) {
                    plateFoods.setChecked(false);
                    selectFoodsList.clear();
                }
            } else {
                img_edit.setImageResource(R.mipmap.ic_edit_status);
                ll_delete.setVisibility(View.GONE);
            }
            platFoodAdapter.setEdit(this.isShow);
            if (platFoodAdapter != null) {
                platFoodAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDateSelected(String data, boolean showlight) {
        refreshData(data, showlight);
    }


    @Override
    public void onDismiss() {
        // Closing the popup commits the current date and restores the window alpha.
        closeCalendar(date);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records the position; visible() resets it to 0.
        point = position;
    }

    @Override
    public void OnAddFood(double totalEnery, double plateEnergy) {
        // Takes the plate energy from the caller and fetches the RNI if it has not been loaded
        // yet. The alarm plays when nothing remains; for example, RNI 2000, eaten 1500 and plate
        // 600 give -100.
        mPlatEnergy = plateEnergy;
        if (mAllEnergy <= 0) {
            mAllEnergy = getRni()[0];
        }
        if (mAllEnergy - mEnergyData - mPlatEnergy <= 0) {
            playMusic(true);
        } else {
            playMusic(false);
        }
    }

    @Override
    public void onHistoryDelete(double totalEnergy) {
        // Updates the eaten energy only; the figures are redrawn on the next initPlatEnergy or
        // visibility change.
        mEnergyData = totalEnergy;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from language push events along with the view.
        OnLanguagePushIm.getInstance().removeListener(this);

    }

    @Override
    public void onDate(String date, List<History> history, double totalEnergy) {
    }

    private void playMusic(boolean isUpLimit) {
        // The player is a singleton fetched on first use. isUpLimit selects the alarm instead of
        // the normal sound.
        if (mAudioPlayUtil == null) {
            mAudioPlayUtil = AudioPlayUtil.getInstance();
        }
        if (isUpLimit) {
            mAudioPlayUtil.playMusicAlarm(mContext);
        } else {
            mAudioPlayUtil.playMusic(mContext);
        }

    }

    protected void stopMusic() {
        if (mAudioPlayUtil != null) {
            mAudioPlayUtil.stopMusic();
        }
    }


    /**
     * The host activity must implement this; the cast in onAttach enforces it.
     */
    public interface OnPlatDateListener {

        void onPlatDate(String date, List<History> historyList, double totalEnergy);

    }



    /**
     * Called after eating, with the new history rows and eaten total, and after a delete, with the
     * eaten and plate energy.
     */
    public interface OnPlatFragmentListener {

        void onEatButton(List<History> historyList, double mEnergyData);

        void OnDeleteButton(double mEnergyData, double mPlatEnergy);

    }
}

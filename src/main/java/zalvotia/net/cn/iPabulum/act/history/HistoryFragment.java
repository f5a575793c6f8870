/*
 * Fragment that shows one day's food history against a recommended energy intake and lets the user
 * move between days and delete entries. History rows for the current date are loaded from the
 * database into historyList and wrapped one by one as PlatFoods in platFoodses, the list the
 * adapter renders. initEnergy sums those entries, stores the total in the application object and
 * updates the progress ring and labels. Date changes come from the arrows, the calendar popup or
 * the host activity, and deletions are reported back to the host through OnHistoryDateListener.
 * calendarPopWindow is created only in visible(), so the arrow and date-title handlers depend on
 * that having run first.
 */
package zalvotia.net.cn.iPabulum.act.history;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.MyFragment;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.bean.PlatFoods;
import zalvotia.net.cn.iPabulum.entity.History;
import zalvotia.net.cn.iPabulum.impl.OnFromPlatListener;
import zalvotia.net.cn.iPabulum.impl.OnLanguagePushIm;
import zalvotia.net.cn.iPabulum.impl.OnLanguagePushListener;
import zalvotia.net.cn.iPabulum.impl.OnMainDateListener;
import zalvotia.net.cn.iPabulum.mycalendar.view.CalendarPopWindow;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.DensityUtils;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;
import zalvotia.net.cn.iPabulum.utils.LogUtil;
import zalvotia.net.cn.iPabulum.utils.T;
import zalvotia.net.cn.iPabulum.utils.TimeUtil;
import zalvotia.net.cn.iPabulum.view.CircleProgressBar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.pabulumlibrary.utils.L;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends MyFragment implements View.OnClickListener,
        CalendarPopWindow.OnDateSelectedListener, AdapterView.OnItemClickListener,
        OnFromPlatListener, OnMainDateListener, HistoryAdapter.OnShowItemClickListener,
        OnLanguagePushListener {

    private static final String TAG = "HistoryFragment";
    private ImageView img_edit;
    private TextView tv_current_date;
    private TextView tv_can_also_be_taken;
    private ImageView iv_left;
    private ImageView iv_right;
    private LinearLayout ll_delete;
    private LinearLayout ll_select_all;

    private ImageView cb_select_all;

    private RelativeLayout ll_choose_date;
    private LinearLayout ll_view_dietary_nutrition_report;
    private String date;
    /**
     * Dates that have stored records; given to the calendar popup so it can mark them.
     */
    private List<String> dateList = new ArrayList<>();
    private CalendarPopWindow calendarPopWindow;
    private RecyclerView lv_show_history;
    private List<History> historyList = new ArrayList<>();

    private InitApplication application;
    private double mAllEnergy;
    private CircleProgressBar mProgressBar;
    private double mLastEnergy;
    private TextView tv_rni;
    private double energyData;
    private HistoryAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is always cleared and refilled in place,
     * never reassigned.
     */
    private List<PlatFoods> platFoodses = new ArrayList<>();
    /**
     * True while the list is in edit (multi-select delete) mode.
     */
    private boolean isShow;
    private OnHistoryDateListener onHistoryDateListener;
    /**
     * True while the calendar popup is open; the date title toggles on it.
     */
    private boolean isShown;
    /**
     * Checked entries in edit mode, a subset of platFoodses kept without duplicates by the
     * contains checks.
     */
    private List<PlatFoods> selectFoodsList = new ArrayList<>();
    private View view;
    private MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is kept across calls, so a recreated view hierarchy reuses it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_history, container, false);
        }
        mContext = activity = (MainActivity) getActivity();
        application = InitApplication.getContext();
        date = HandleDatas.getCurrentDate();

        /**
         * 已经加载过，先移除再添加
         */
        ViewGroup parent = (ViewGroup) view.getParent();
        // A reused view may still be attached to its old container; it must be detached before it
        // is returned and added again.
        if (parent != null) {
            parent.removeView(view);
        }

        // Registered for language changes here and unregistered in onDestroyView.
        OnLanguagePushIm.getInstance().addListListener(this);

        // Data is loaded before the views are bound, and initEnergy runs after initViews because
        // it writes to the text views and progress bar.
        initDatas();
        initViews(view);
        initEnergy();
        initEvents();

        return view;
    }

    @Override
    public void upDataLanguage() {
        L.i(TAG, "更换语言");
        // All three lists are emptied, so the list stays hidden until data for the date is loaded
        // again.
        historyList.clear();
        platFoodses.clear();
        selectFoodsList.clear();
        RefreshListView();
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement OnHistoryDateListener, otherwise this cast throws
        // ClassCastException.
        onHistoryDateListener = (OnHistoryDateListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
        if (platFoodses.size() > 0) {
            img_edit.setVisibility(View.VISIBLE);
        } else {
            img_edit.setVisibility(View.INVISIBLE);
        }
    }

    private void initDatas() {
        historyList.clear();
        List<History> historyByDate = getDBHelper().getHistoryByDate(date);
        historyList.addAll(historyByDate);
        addPlatList(historyList, true);
    }

    private void initViews(View view) {
        img_edit = (ImageView) view.findViewById(R.id.img_edit);
        img_edit.setOnClickListener(this);
        ll_choose_date = (RelativeLayout) view.findViewById(R.id.ll_choose_date);
        tv_current_date = (TextView) view.findViewById(R.id.tv_current_date);
        tv_current_date.setOnClickListener(this);
        ll_view_dietary_nutrition_report = (LinearLayout) view
                .findViewById(R.id.ll_view_dietary_nutrition_report);
        ll_view_dietary_nutrition_report.setOnClickListener(this);
        lv_show_history = (RecyclerView) view.findViewById(R.id.lv_show_history);
        // The adapter receives the live platFoodses list, so changes show after RefreshListView
        // notifies it.
        adapter = new HistoryAdapter(getActivity(), platFoodses);
        adapter.setOnShowItemClickListener(this);
        lv_show_history.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv_show_history.setItemAnimator(new DefaultItemAnimator());
        lv_show_history.setHasFixedSize(true);
        lv_show_history.setAdapter(adapter);
        // Because the same view can pass through initViews more than once, the spacing decoration
        // is added only once to avoid stacked gaps.
        if (lv_show_history.getItemDecorationCount() == 0) {
            lv_show_history.addItemDecoration(new SpaceItemDecoration(2));
        }
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);

        ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
        ll_select_all = (LinearLayout) view.findViewById(R.id.ll_select_all);
        ll_select_all.setOnClickListener(this);
        TextView btn_delete = (TextView) view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);

        cb_select_all = (ImageView) view.findViewById(R.id.cb_select_all);
        // 今日推荐摄入
        tv_rni = (TextView) view.findViewById(R.id.tv_rni);
        // 还可摄入
        tv_can_also_be_taken = (TextView) view.findViewById(R.id.tv_can_also_be_taken);

        mProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);

        RefreshListView();
    }

    private void selectAll() {
        // The select-all image's tag holds the current select-all state and is flipped here; with
        // false every entry is checked and added, with true every checked entry is unchecked and
        // removed.
        boolean select = (boolean) cb_select_all.getTag();
        boolean isSelect = !select;
        if (!select) {
            for (PlatFoods platFoods : platFoodses) {
                if (!platFoods.isChecked()) {
                    platFoods.setChecked(true);
                    if (!selectFoodsList.contains(platFoods)) {
                        selectFoodsList.add(platFoods);
                    }
                }
            }
        } else {
            for (PlatFoods platFoods : platFoodses) {
                if (platFoods.isChecked()) {
                    platFoods.setChecked(false);
                    selectFoodsList.remove(platFoods);
                }
            }
        }
        cb_select_all.setTag(isSelect);

        if (!select) {
            cb_select_all.setImageResource(R.mipmap.checkbox_checked);
        } else {
            cb_select_all.setImageResource(R.mipmap.checkbox_normal);
        }
        RefreshListView();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id.
        int id = v.getId();
        if (id == R.id.ll_select_all) {
            selectAll();
        } else if (id == R.id.tv_current_date) {
            if (isShown) {
                closeCalendar(date);
            } else {
                openCalendar();
            }
        } else if (id == R.id.ll_view_dietary_nutrition_report) {
            if (platFoodses.size() > 0) {
                Intent intent = new Intent(activity, DietaryReportActivity.class);
                Bundle bundle = new Bundle();
                // The report screen gets per-entry energy from the adapter, the recommended-intake
                // array and the current date.
                bundle.putIntArray("INT_DATA", adapter.getEnergyCollection());
                bundle.putFloatArray("FLOAT_DATA", getRni());
                bundle.putString("date", date);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                T.showShort(mContext, getString(R.string.no_record));
            }
        } else if (id == R.id.img_edit) {
            isShow = !isShow;
            isShowEditList(isShow);
        } else if (id == R.id.btn_delete) {
            if (selectFoodsList == null || selectFoodsList.size() <= 0) {
                return;
            }
            // If every entry is selected, edit mode is closed and the calendar mark for this date
            // is removed; the size comparison must run before removeAll shrinks platFoodses.
            if (selectFoodsList.size() == platFoodses.size()) {
                img_edit.setVisibility(View.INVISIBLE);
                isShowEditList(false);
                removeMark();
            }
            platFoodses.removeAll(selectFoodsList);
            List<History> histories = new ArrayList<>();
            // Collects the underlying History rows so the same entries are deleted from the
            // database.
            for (int i = 0; i < selectFoodsList.size(); i++) {
                histories.add(selectFoodsList.get(i).getHistory());
            }
            getDBHelper().deleteHistoryList(histories);
            // Totals are recomputed from the remaining entries before the host reads
            // application.getTotalEnergy() below.
            initEnergy();
            selectFoodsList.clear();
            if (getActivity() != null) {
                ((MainActivity) getActivity()).initHistoryDatas(date);
            }
            onHistoryDateListener.onHistoryDelete(application.getTotalEnergy());
            RefreshListView();
        } else if (id == R.id.iv_left) {
            dateLastDay();
        } else if (id == R.id.iv_right) {
            dateNextDay();
        }
    }

    /**
     * Entering edit mode unchecks every entry, clears the selection and resets select-all to
     * false; leaving it only hides the delete bar. Both paths switch the edit icon and the
     * adapter's edit flag.
     */
    private void isShowEditList(boolean show) {
        isShow = show;
        if (platFoodses.size() <= 0) {
            img_edit.setVisibility(View.INVISIBLE);
        }
        if (isShow) {
            img_edit.setImageResource(R.mipmap.ic_done_status);
            ll_delete.setVisibility(View.VISIBLE);
            cb_select_all.setTag(false);
            cb_select_all.setImageResource(R.mipmap.checkbox_normal);
            for (PlatFoods platFoods : platFoodses) {
                platFoods.setChecked(false);
                selectFoodsList.clear();
            }
        } else {
            img_edit.setImageResource(R.mipmap.ic_edit_status);
            ll_delete.setVisibility(View.GONE);
        }
        adapter.setEdit(isShow);
        RefreshListView();
    }

    private void openCalendar() {
        // Shown under the date bar, shifted 50 dp upward.
        calendarPopWindow.showAsDropDown(ll_choose_date, 0,
                DensityUtils.dp2px(mContext, -50f));
        isShowPop(true);
        isShown = true;
    }

    /**
     * Dims the host window to 0.6 alpha while the popup is shown and restores full opacity when it
     * closes.
     */
    private void isShowPop(boolean isShow) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (isShow) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.alpha = 0.6f;
            activity.getWindow().setAttributes(attributes);
        } else {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.alpha = 1f;
            activity.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Adopts s as the current date, undims the window, updates the title and asks MainActivity to
     * reload that date's history.
     */
    private void closeCalendar(String s) {
        this.date = s;
        isShowPop(false);
        showTitleDate(s);
        ((MainActivity) getActivity()).initHistoryDatas(s);
        isShown = false;
    }

    @Override
    public void onDismiss() {
        // Popup dismissal keeps the current date.
        closeCalendar(date);
    }

    private void dateNextDay() {
        String s = calendarPopWindow.nextDay();
        refreshData(s, true);
    }

    private void dateLastDay() {
        String s = calendarPopWindow.lastDay();
        refreshData(s, true);
    }

    /**
     * Does nothing when isRefresh is false. Otherwise it sets the date, closes the popup, reloads
     * entries from the database, recomputes energy and then passes the date and new total to the
     * host, in that order so the host sees the updated total.
     */
    private void refreshData(String date, boolean isRefresh) {
        if (isRefresh) {
            this.date = date;
            showTitleDate(date);
            if (calendarPopWindow != null) {
                calendarPopWindow.dismiss();
            }

            historyList.clear();
            List<History> historyByDate = getDBHelper().getHistoryByDate(date);
            historyList.addAll(historyByDate);
            addPlatList(historyList, true);
            initEnergy();
            onHistoryDateListener.onHistoryDate(date, application.getTotalEnergy());
            RefreshListView();
        }
    }

    /**
     * Compares the trimmed date text with today's date ignoring case; a match shows the localized
     * "today" string instead of the date.
     */
    private void showTitleDate(String s) {
        String atime = TimeUtil.getCurrentdate().trim();
        if (s.trim().equalsIgnoreCase(atime)) {
            tv_current_date.setText(getResources().getString(R.string.today));
        } else {
            tv_current_date.setText(s);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i(TAG, "setUserVisibleHint:" + isVisibleToUser);
        // Recalculates energy whenever the page becomes visible with entries; with none it only
        // hides the edit button.
        if (isVisibleToUser) {
            if (historyList.size() > 0) {
                initEnergy();
            } else {
                img_edit.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Safe to call before initViews because of the null checks; with no entries the list and edit
     * button are hidden rather than notifying the adapter.
     */
    public void RefreshListView() {
        if (img_edit == null || lv_show_history == null || adapter == null) {
            return;
        }
        if (platFoodses != null && platFoodses.size() > 0) {
            img_edit.setVisibility(View.VISIBLE);
            lv_show_history.setVisibility(View.VISIBLE);
            adapter.upData();
            adapter.notifyDataSetChanged();
        } else {
            lv_show_history.setVisibility(View.GONE);
            img_edit.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDateSelected(String date, boolean isTab) {
        refreshData(date, isTab);
    }

    @Override
    public void onShowItemClick(PlatFoods platFoods) {
        if (platFoods.isChecked() && !selectFoodsList.contains(platFoods)) {
            selectFoodsList.add(platFoods);
            if (selectFoodsList.size() == platFoodses.size()) {
                cb_select_all.setTag(true);
                cb_select_all.setImageResource(R.mipmap.checkbox_checked);
            }
        } else if (!platFoods.isChecked() && selectFoodsList.contains(platFoods)) {
            selectFoodsList.remove(platFoods);
            cb_select_all.setTag(false);
            cb_select_all.setImageResource(R.mipmap.checkbox_normal);
        }
    }

    @Override
    protected void visible() {
        LogUtil.i(TAG, "visible");
        resetDateList();
        initDatas();
        initEnergy();
        activity.setButtonClickedListener(new MainActivity.OnButtonClickedListener() {
            @Override
            public void onclicked(Boolean is_edit) {
                if (is_edit) {
                    ll_delete.setVisibility(View.VISIBLE);
                    cb_select_all.setTag(false);
                    cb_select_all.setImageResource(R.mipmap.checkbox_normal);
                    for (PlatFoods platFoods : platFoodses) {
                        platFoods.setChecked(false);
                        selectFoodsList.clear();
                    }
                    isShow = true;
                } else {
                    ll_delete.setVisibility(View.GONE);
                    isShow = false;
                }
                adapter.setEdit(isShow);
                RefreshListView();
            }
        });
        showTitleDate(date);
        RefreshListView();
        if (calendarPopWindow == null) {
            calendarPopWindow = new CalendarPopWindow(getActivity(), date, this, dateList);
        }
    }

    /**
     * Reloads the dates that have records and, once the popup exists, passes them to it as marks.
     */
    private void resetDateList() {
        dateList.clear();
        dateList.addAll(getDBHelper().listDisDate(
                InitApplication.getMyFoodsDaoSession(getActivity())));
        if (calendarPopWindow != null) {
            calendarPopWindow.addMarks(dateList);
        }
    }

    private void removeMark() {
        if (calendarPopWindow != null) {
            calendarPopWindow.removeMark(date);
        }
    }

    @Override
    protected void inVisible() {
        if (isShow) {
            for (PlatFoods platFoods : platFoodses) {
                platFoods.setChecked(false);
                selectFoodsList.remove(platFoods);
            }
            ll_delete.setVisibility(View.GONE);
            adapter.setEdit(false);
            RefreshListView();
        }
    }

    /**
     * Item spacing by view type, in pixels: with space 2, type 0 rows get top 1 and bottom 0,
     * other rows get top 2 and bottom 2, and every row gets left and right 2.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {
            int itemType = parent.getChildViewHolder(view).getItemViewType();
            if (itemType == 0) {
                outRect.bottom = 0;
                outRect.top = space / 2;
            } else {
                outRect.bottom = space;
                outRect.top = space;
            }
            outRect.right = space;
            outRect.left = space;
        }
    }

    /**
     * Progress is the consumed share of the recommended intake truncated to a whole percent, e.g.
     * 500 of 2000 gives 25; the label is the rounded total.
     */
    private void setProgressBar() {
        mAllEnergy = getRni()[0];
        energyData = application.getTotalEnergy();
        mLastEnergy = mAllEnergy - energyData;
        mProgressBar.setProgress((int) (energyData / mAllEnergy * 100),
                "" + DensityUtil.getIntRounding(energyData));
        mProgressBar.postInvalidate();
    }

    private void initEvents() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        setProgressBar();
    }

    @Override
    public void OnDeletePlat(double energy, double lastEnergy) {

    }

    @Override
    public void onHistoryDelete(double energy) {

    }

    @Override
    public void onEatHistory(List<History> historyList, double energy) {
        this.energyData = energy;
        this.historyList.addAll(historyList);
        addPlatList(historyList, false);
        RefreshListView();
    }

    @Override
    public void onDate(String date, List<History> historyList, double energy) {
        this.date = date;
        this.historyList.clear();
        this.historyList.addAll(historyList);
        addPlatList(historyList, true);
        RefreshListView();
        showTitleDate(date);
    }

    /**
     * Wraps each History in a new PlatFoods; with clear false the wrappers are appended to the
     * existing ones.
     */
    private void addPlatList(List<History> historyList, boolean clear) {
        if (clear) {
            platFoodses.clear();
        }
        for (int i = 0; i < historyList.size(); i++) {
            PlatFoods platFoods = new PlatFoods();
            platFoods.setHistory(historyList.get(i));
            platFoodses.add(platFoods);
        }
    }

    /**
     * Total energy is the sum of energy per 100 units scaled by weight, with energy truncated to
     * an int first. Example: energy 350 and weight 200 give 700; with a recommended 2000 the
     * remaining label shows 1300 and progress is 35. A total at or above the recommendation shows
     * "0" remaining.
     */
    private void initEnergy() {
        float[] rni = getRni();
        mAllEnergy = rni[0];
        energyData = 0.0D;
        for (int i = 0; i < platFoodses.size(); i++) {
            History history = platFoodses.get(i).getHistory();
            energyData += history.getEnergy().intValue() * history.getWeight() / 100D;
        }
        energyData = HandleDatas.doubleFormat(energyData);
        application.setTotalEnergy(energyData);
        mLastEnergy = mAllEnergy - energyData;
        if (mLastEnergy > 0) {
            tv_can_also_be_taken.setText(getShowTextView(mLastEnergy));
        } else {
            tv_can_also_be_taken.setText("0");
        }

        tv_rni.setText(getShowTextView(mAllEnergy));

        int progress = (int) (energyData / mAllEnergy * 100);
        mProgressBar.setProgress(progress, "" + DensityUtil.getIntRounding(energyData));
        mProgressBar.postInvalidate();

        if (platFoodses.size() <= 0) {
            img_edit.setVisibility(View.INVISIBLE);
            ll_delete.setVisibility(View.GONE);
        } else {
            img_edit.setVisibility(View.VISIBLE);
            // Any energy recalculation with entries present also leaves edit mode and clears
            // selections.
            isShowEditList(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OnLanguagePushIm.getInstance().removeListener(this);
    }

    /**
     * Implemented by the host activity to receive the shown date and total energy after a date
     * change or deletion.
     */
    public interface OnHistoryDateListener {

        void onHistoryDate(String date, double energy);
        void onHistoryDelete(double energy);
    }

}

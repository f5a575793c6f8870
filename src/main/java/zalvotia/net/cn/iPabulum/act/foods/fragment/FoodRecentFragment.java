/*
 * Shows a list of recently viewed foods and opens a food's detail screen on tap. onCreateView
 * inflates or reuses the layout, reads the compare flag from the arguments, builds the adapter
 * over the shared foodsList, wires the click listener and then sets isPrepared. initDatas later
 * refills that same list from the recent entries, splitting them by dbType into two lookups, and
 * notifies the adapter. It runs on onResume and, once prepared, on visible().
 */
package zalvotia.net.cn.iPabulum.act.foods.fragment;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.MyFragment;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodInfoActivity;
import zalvotia.net.cn.iPabulum.adapter.FoodsAdapter;
import zalvotia.net.cn.iPabulum.entity.Foods;
import zalvotia.net.cn.iPabulum.entity.Recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近浏览食物
 */
public class FoodRecentFragment extends MyFragment {

    private static final String TAG = "FoodRecentFragment";
    public static final int RECENT_MAX = 100;
    private static final int LIMIT = 10;

    private View view;
    private ListView lv_show_recent_foods;
    private FoodsAdapter adapter;
    private List<Foods> foodsList = new ArrayList<>();
    private boolean isPrepared;
    private boolean mComparedFoodStatus = false;

    /**
     * Stores the flag under EXTRA_COMPARED_STATUS, the key onCreateView reads back; the flag is
     * passed on to FoodInfoActivity on each tap.
     */
    public static FoodRecentFragment newInstance(boolean isComparedFoodStatus) {
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_COMPARED_STATUS", isComparedFoodStatus);
        FoodRecentFragment fragment = new FoodRecentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_food_recent, container, false);
        }
        // A reused view may still be attached to its previous container, and Android will not add
        // a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        mContext = view.getContext();
        if (getArguments() != null) {
            mComparedFoodStatus = getArguments().getBoolean("EXTRA_COMPARED_STATUS", false);
        }
        initViews();
        initEvents();
        // visible() checks this flag so initDatas never runs before initViews has created the
        // adapter.
        isPrepared = true;
        return view;
    }

    private void initDatas() {
        // Cleared first because the adapter holds this same list; otherwise each reload would
        // append duplicates.
        foodsList.clear();
        List<Recent> recentList;

        recentList = getDBHelper().getRecentList(LIMIT);

        List<Integer> recipeDataList = new ArrayList<>();
        List<Integer> customFoodDataList = new ArrayList<>();
        // Entries with dbType 1 go to getFoods and every other type to getCustomFoods; the results
        // are appended in that order, so all dbType-1 results come before the rest.
        if (recentList.size() != 0) {
            for (Recent r : recentList) {
                if (r.getDbType() == 1) {
                    recipeDataList.add(r.getFoodId());
                } else {
                    customFoodDataList.add(r.getFoodId());
                }
            }
        }
        foodsList.addAll((getDBHelper().getFoods(recipeDataList)));
        foodsList.addAll((getDBHelper().getCustomFoods(customFoodDataList)));
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        lv_show_recent_foods = view.findViewById(R.id.lv_show_recent_foods);
        int language = getDBHelper().getLanguageId();
        String[] arr_foods_category = mContext.getResources().getStringArray(R.array.arr_foods_category);
        List fdGroupList = null;
        // The group list is loaded only for language ids other than 1 and 3; for those two the
        // adapter receives null.
        if (language != 1 && language != 3) {
            fdGroupList = getDBHelper().getFdGroupList();
        }
        adapter = new FoodsAdapter(getActivity(), foodsList, arr_foods_category, fdGroupList, language);
        lv_show_recent_foods.setAdapter(adapter);
    }

    private void initEvents() {
        // The id is turned into an Integer through its String form, then sent with the food's db
        // type and the compare flag.
        lv_show_recent_foods.setOnItemClickListener((parent, view, position, id) -> openActivity(FoodInfoActivity.class, Integer.valueOf(String.valueOf(foodsList.get(position).getId())),
                getDBHelper().getDbType(foodsList.get(position)), mComparedFoodStatus));
    }

    @Override
    protected void visible() {
        if (isPrepared) {
            initDatas();
        }
    }

    @Override
    protected void inVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        initDatas();
    }
}

/*
 * Shows food categories in a grid, pairing each name from a string array with an icon from a typed
 * array and a category id. For most language ids the id comes from the database's food groups. For
 * language ids 1 and 2 it is derived from the cell's position. Tapping a cell opens
 * FoodsCategoryActivity with that id, the position and the comparison flag read from the
 * arguments.
 */
package zalvotia.net.cn.iPabulum.act.foods.fragment;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.MyFragment;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodsCategoryActivity;
import zalvotia.net.cn.iPabulum.adapter.CategoryAdapter;
import zalvotia.net.cn.iPabulum.bean.CategoryAdapterBean;
import zalvotia.net.cn.iPabulum.entity.FdGroup;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class FoodCategoryFragment extends MyFragment {

    /**
     * Cached across onCreateView calls so the inflated layout is reused rather than rebuilt.
     */
    private View view;
    private GridView lv_show_category;

    /**
     * Filled from the database only while empty, so it is loaded once per fragment instance.
     */
    private List<FdGroup> mList = new ArrayList<>();
    private List<CategoryAdapterBean> mAdapterBeanList = new ArrayList<>();

    private boolean mComparedFoodStatus = false;

    /**
     * @param status true :进入对比食物列表
     * @return FoodCategoryFragment
     */
    public static FoodCategoryFragment newInstance(boolean status) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_COMPARED_STATUS", status);
        FoodCategoryFragment categoryFragment = new FoodCategoryFragment();
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_food_category, container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        // An Android view can have only one parent, so the cached view is detached from its old
        // container before it is returned again.
        if (parent != null) {
            parent.removeView(view);
        }
        mContext = getActivity();

        initViews();
        initData();
        initEvents();
        return view;
    }


    private void initData() {
        // Cleared on every call so repeated onCreateView calls rebuild the cells instead of adding
        // duplicates.
        mAdapterBeanList.clear();
        String[] category = mContext.getResources().getStringArray(R.array.arr_foods_category);
        TypedArray categoryIcon = mContext.getResources().obtainTypedArray(R.array.foods_category_array);
        int languageId = getDBHelper().getLanguageId();
        if (languageId != 1 &&
                languageId != 2) {
            if (mList.size() == 0) {
                mList.addAll(getDBHelper().getFdGroupList());
            }
            // Cells are built only when there are at least as many groups as icons; otherwise the
            // grid stays empty. Group i is matched to icon i by order, and its code string is
            // parsed as the integer id.
            if (mList.size() >= categoryIcon.length()) {
                for (int i = 0; i < categoryIcon.length(); i++) {
                    FdGroup group = mList.get(i);
                    mAdapterBeanList.add(new CategoryAdapterBean(category[i], categoryIcon.getResourceId(i, -1), Integer.valueOf(group.getFdGrpCd())));
                }
            }
        } else {
            // 第12项之后的分类ID跳过一位
            for (int i = 0; i < categoryIcon.length(); i++) {
                // Example: positions 0 to 11 keep ids 0 to 11, and position 12 gets id 13, so id
                // 12 is never produced.
                int index = i > 11 ? i + 1 : i;
                mAdapterBeanList.add(new CategoryAdapterBean(category[i], categoryIcon.getResourceId(i, -1), index));
            }
        }
        CategoryAdapter categoryAdapter = new CategoryAdapter(mContext, mAdapterBeanList);
        lv_show_category.setAdapter(categoryAdapter);
        categoryIcon.recycle();
        /**
         * 食物状态状态
         */
        if (getArguments() != null) {
            // The flag is read after the adapter is set. It is used only when a cell is tapped, so
            // it is in place before any click reads it.
            mComparedFoodStatus = getArguments().getBoolean("EXTRA_COMPARED_STATUS", false);
        }
    }

    private void initViews() {
        lv_show_category = (GridView) view.findViewById(R.id.lv_show_category);
    }


    private void initEvents() {
        lv_show_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openActivity(FoodsCategoryActivity.class, mAdapterBeanList.get(position).getCategoryID(), 1, position, mComparedFoodStatus);
            }
        });
    }

    @Override
    protected void visible() {

    }

    @Override
    protected void inVisible() {

    }
}

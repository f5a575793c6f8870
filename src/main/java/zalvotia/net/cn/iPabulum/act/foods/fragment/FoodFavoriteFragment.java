/*
 * Shows the user's favorite foods, which are drawn from two sources. On each onResume it reads the
 * favorite records and splits their food ids by database type. It then loads the matching foods
 * through getFoods and getCustomFoods and refreshes the list, showing a message when there are no
 * favorites. Tapping a food opens FoodInfoActivity with its id, its database type and the
 * comparison flag from the arguments.
 */
package zalvotia.net.cn.iPabulum.act.foods.fragment;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.MyFragment;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodInfoActivity;
import zalvotia.net.cn.iPabulum.adapter.FoodsAdapter;
import zalvotia.net.cn.iPabulum.entity.FavoriteFoods;
import zalvotia.net.cn.iPabulum.entity.FdGroup;
import zalvotia.net.cn.iPabulum.entity.Foods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.zalvotia.pabulumlibrary.utils.L;

import java.util.ArrayList;
import java.util.List;

public class FoodFavoriteFragment extends MyFragment {

    private final static String TAG = "FoodFavoriteFragment";

    private View view;
    private TextView tv_not_favorite;
    private ListView lv_show_favorite_foods;
    private FoodsAdapter adapter;

    /**
     * Shared with the adapter. Each reload clears and refills this same list instead of replacing
     * it.
     */
    private List<Foods> foodsList = new ArrayList<>();
    private boolean mComparedFoodStatus = false;

    /**
     * @param status true :进入对比食物列表
     * @return FoodFavoriteFragment
     */
    public static FoodFavoriteFragment newInstance(boolean status) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_COMPARED_STATUS", status);
        FoodFavoriteFragment foodFavoriteFragment = new FoodFavoriteFragment();
        foodFavoriteFragment.setArguments(bundle);
        return foodFavoriteFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.e(TAG, "onCreateView-----");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_food_favorite, container, false);
        }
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
        return view;
    }


    private void initDatas() {
        // Cleared first so each resume replaces the rows rather than adding to them.
        foodsList.clear();
        List<FavoriteFoods> favoriteFoodsList = getDBHelper().getFavoriteFoods();

        List<Integer> foodsIds = new ArrayList<>();
        List<Integer> customFoodsIds = new ArrayList<>();

        if (favoriteFoodsList.size() == 0) {
            tv_not_favorite.setVisibility(View.VISIBLE);
        } else {
            for (FavoriteFoods foods : favoriteFoodsList) {
                L.e(TAG, foods.toString());
                // Only db type 1 goes to getFoods; every other type value is looked up through
                // getCustomFoods.
                if (foods.getDbType() == 1) {
                    foodsIds.add(foods.getFoodsId());
                } else {
                    customFoodsIds.add(foods.getFoodsId());
                }
            }
            tv_not_favorite.setVisibility(View.GONE);
        }
        // Both lookups run even when their id lists are empty. Rows from getFoods always come
        // before custom foods, whatever order the favorites were stored in.
        foodsList.addAll(getDBHelper().getFoods(foodsIds));
        foodsList.addAll(getDBHelper().getCustomFoods(customFoodsIds));
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        tv_not_favorite = (TextView) view.findViewById(R.id.tv_no_favorite);
        lv_show_favorite_foods = (ListView) view.findViewById(R.id.lv_show_favorite_foods);

        int languageId = getDBHelper().getLanguageId();
        String[] category = mContext.getResources().getStringArray(R.array.arr_foods_category);
        List<FdGroup> fdGroupList = null;
        // The group list is loaded for any language id other than 1 and 3 and stays null
        // otherwise. It goes to the adapter together with the category names and the language id.
        if (languageId != 1 &&
                languageId != 3) {
            fdGroupList = getDBHelper().getFdGroupList();
        }

        adapter = new FoodsAdapter(getActivity(), foodsList, category, fdGroupList, languageId);

        lv_show_favorite_foods.setAdapter(adapter);
    }

    private void initEvents() {
        lv_show_favorite_foods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is turned into an Integer through its string form. It is passed together
                // with the value getDbType returns for that food.
                openActivity(FoodInfoActivity.class, Integer.valueOf(String.valueOf(foodsList.get(position).getId())), getDBHelper().getDbType(foodsList.get(position)), mComparedFoodStatus);
            }
        });
    }


    @Override
    protected void visible() {
        L.e(TAG, "visible-----");
    }

    /**
     * Data loads here rather than in onCreateView, so favorites changed on other screens are shown
     * whenever this fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        L.e(TAG, "onResume-----");
        initDatas();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void inVisible() {
        L.e(TAG, "----inVisible");
    }

}

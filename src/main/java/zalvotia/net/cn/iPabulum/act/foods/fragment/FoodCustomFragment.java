/*
 * Lists the user's custom foods from the database and shows a message when there are none. An add
 * row opens AddCustomActivity. Loading happens in onResume rather than onCreateView, so foods
 * added there appear when the user returns. Tapping a food opens FoodInfoActivity with its id, its
 * database type and the comparison flag from the arguments.
 */
package zalvotia.net.cn.iPabulum.act.foods.fragment;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.MyFragment;
import zalvotia.net.cn.iPabulum.act.foods.activity.AddCustomActivity;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodInfoActivity;
import zalvotia.net.cn.iPabulum.adapter.FoodsAdapter;
import zalvotia.net.cn.iPabulum.entity.Foods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.zalvotia.pabulumlibrary.utils.L;

import java.util.ArrayList;
import java.util.List;

public class FoodCustomFragment extends MyFragment implements View.OnClickListener {

    private final static String TAG = "FoodCustomFragment";
    private View view;
    private TextView tv_no_custom;
    private ListView lv_show_custom_foods;
    private LinearLayout ll_add_custom_food;
    /**
     * Created in initViews around customFoodList. Reloads refill that same list instance in place,
     * so the adapter always sees current data.
     */
    private FoodsAdapter adapter;

    private List<Foods> customFoodList = new ArrayList<>();
    private boolean mComparedFoodStatus = false;

    /**
     * @param status true :进入对比食物列表
     * @return FoodCustomFragment
     */
    public static FoodCustomFragment newInstance(boolean status) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_COMPARED_STATUS", status);
        FoodCustomFragment customFragment = new FoodCustomFragment();
        customFragment.setArguments(bundle);
        return customFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_food_custom, container, false);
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
        // Relies on initViews having created the adapter. onResume follows onCreateView in the
        // fragment lifecycle, so the adapter exists by the time this runs.
        customFoodList.clear();
        List<Foods> customFoodsList = getDBHelper().getAllCustomFoods();
        // An empty result shows the empty-state text but still reaches addAll and the notify call.
        // That clears rows left over from an earlier load.
        if (customFoodsList.size() == 0) {
            tv_no_custom.setVisibility(View.VISIBLE);
        } else {
            tv_no_custom.setVisibility(View.GONE);
            for (int i = 0; i < customFoodsList.size(); i++) {
                L.e(TAG, customFoodsList.get(i).toString());
            }
        }
        customFoodList.addAll(customFoodsList);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        tv_no_custom = (TextView) view.findViewById(R.id.tv_no_custom);
        lv_show_custom_foods = (ListView) view.findViewById(R.id.lv_show_custom_foods);
        ll_add_custom_food = (LinearLayout) view.findViewById(R.id.ll_add_custom_food);
        // No category names or group list are passed for custom foods, and the language id is 0.
        adapter = new FoodsAdapter(getActivity(), customFoodList, null, null, 0);
        lv_show_custom_foods.setAdapter(adapter);
    }

    private void initEvents() {
        ll_add_custom_food.setOnClickListener(this);
        lv_show_custom_foods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is converted to an Integer through its string form. It is passed along
                // with whatever getDbType returns for that food.
                openActivity(FoodInfoActivity.class, Integer.valueOf(String.valueOf(customFoodList.get(position).getId())), getDBHelper().getDbType(customFoodList.get(position)), mComparedFoodStatus);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initDatas();
    }

    @Override
    protected void visible() {

    }

    @Override
    public void onClick(View view) {
        // Only the add row opens AddCustomActivity; clicks from any other view do nothing.
        if (view.getId() == R.id.ll_add_custom_food) {
            openActivity(AddCustomActivity.class);
        }
    }

    @Override
    protected void inVisible() {

    }

}

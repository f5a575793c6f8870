/*
 * Screen for creating a custom food or editing one; edit mode is chosen when EXTRA_FROM_ACTIVITY
 * equals "FoodInfoActivity". initDatas splits the parameter names from R.array.arr_food_param into
 * two lists: isAddedList, shown as editable rows by CustomParamAdapter, and notAddedList, offered
 * in the spinner. The add button moves the chosen name from the spinner list to the shown list.
 * Saving reads the typed name and the adapter's Foods, then either updates the existing custom
 * food or inserts a new one after a duplicate-name check. onCreate must run initDatas before
 * initViews because the adapters and the title are built from the lists, the loaded food and
 * titleId.
 */
package zalvotia.net.cn.iPabulum.act.foods.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.adapter.CustomParamAdapter;
import zalvotia.net.cn.iPabulum.adapter.TestArrayAdapter;
import zalvotia.net.cn.iPabulum.entity.Foods;
import zalvotia.net.cn.iPabulum.utils.T;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加自定义
 */
public class AddCustomActivity extends BaseActivity {

    private final String TAG = "AddCustomActivity";
    private EditText et_food_name;
    private Button btn_add_param;
    private LinearLayout ll_add_param;
    private Spinner spinner_add_param;

    /**
     * Full list of parameter names, handed to CustomParamAdapter together with isAddedList.
     */
    private String[] paramArr;
    /**
     * Each name from paramArr sits in exactly one of these two lists, both at setup and after
     * every move in onClick.
     */
    private List<String> isAddedList = new ArrayList<>();
    private List<String> notAddedList = new ArrayList<>();

    private CustomParamAdapter customParamAdapter;
    private ArrayAdapter<String> spinnerAdapter;

    private Foods food;
    private String fromActivity;
    private int titleId;
    /**
     * Number of leading parameters from paramArr shown for a new food before the user adds more.
     */
    private static final int DEFAULT_ADD_NUM = 3;
    /**
     * Index into notAddedList last picked in the spinner; it is not reset when an item is removed,
     * which is why onClick checks it against the list size.
     */
    private int spinnerPosition = 0;

    private ImageView mIdImgAddFoodListStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
        initViews();
        initEvents();
    }


    private void initDatas() {
        paramArr = getResources().getStringArray(R.array.arr_food_param);
        Intent intent = getIntent();
        fromActivity = intent.getStringExtra("EXTRA_FROM_ACTIVITY");
        if ("FoodInfoActivity".equals(fromActivity)) {
            // Defaults of 1 and 0 apply only if the caller left these extras out; FoodInfoActivity
            // always sends both.
            int id = intent.getIntExtra("EXTRA_FOODS_ID", 1);
            int dbType = intent.getIntExtra("EXTRA_DBTYPE", 0);
            //修改自定义食物
            food = getDBHelper().getFoodsById(id, dbType);
            // In edit mode every parameter is listed so all stored values can be changed, which
            // leaves notAddedList empty.
            for (int i = 0; i < paramArr.length; i++) {
                isAddedList.add(paramArr[i]);
            }
            titleId = R.string.update_custom_food;
        } else {
            //新建自定义食物
            for (int i = 0; i < paramArr.length; i++) {
                // Example: with a five-entry array, indexes 0 to 2 go to isAddedList and indexes 3
                // to 4 go to the spinner's notAddedList.
                if (i < DEFAULT_ADD_NUM) {
                    isAddedList.add(paramArr[i]);
                } else {
                    notAddedList.add(paramArr[i]);
                }
            }
            titleId = R.string.add_custom_food;
        }

    }

    private void initViews() {
        setContentView(R.layout.activity_add_custom);
        setActivityTitle(this, R.mipmap.back_bt, titleId, R.mipmap.ic_save);
        et_food_name = (EditText) findViewById(R.id.et_food_name);
        ListView lv_show_param = (ListView) findViewById(R.id.lv_show_add_param);
        ll_add_param = (LinearLayout) findViewById(R.id.ll_add_param);

        spinner_add_param = (Spinner) findViewById(R.id.spinner_add_param);
        btn_add_param = (Button) findViewById(R.id.btn_add_param);

        mIdImgAddFoodListStatus = findViewById(R.id.id_img_add_food_list_status);

        // The adapter holds the same isAddedList that onClick appends to, so new rows appear after
        // notifyDataSetChanged; food is null when creating a new food.
        customParamAdapter = new CustomParamAdapter(this, isAddedList, paramArr, food);
        lv_show_param.setAdapter(customParamAdapter);

        // The spinner adapter is also built on notAddedList itself, so removals only need a notify
        // to show.
        spinnerAdapter = new TestArrayAdapter(this,notAddedList);
        spinner_add_param.setAdapter(spinnerAdapter);

        if ("FoodInfoActivity".equals(fromActivity)) {
            if (food != null) {
                et_food_name.setText(food.getName());
            }
            // Edit mode hides the add row, since notAddedList is empty there.
            ll_add_param.setVisibility(View.GONE);
        }
    }

    private void initEvents() {
        btn_add_param.setOnClickListener(this);
        spinner_add_param.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the index; the move itself happens when the add button is pressed.
                spinnerPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 点击效果
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_title_left:
                //返回
                finish();
                break;
            case R.id.img_title_right:
                //保存
                saveFood();
                break;
            case R.id.btn_add_param:
                //添加自定义
                if (notAddedList.size() > spinnerPosition) {
                    isAddedList.add(notAddedList.get(spinnerPosition));
                    customParamAdapter.notifyDataSetChanged();
                    // Removal comes after the add because both use spinnerPosition on the same
                    // list.
                    notAddedList.remove(spinnerPosition);
                }
                // Once every parameter has been added the whole add row is hidden; INVISIBLE keeps
                // its space in the layout.
                if (notAddedList.isEmpty()) {
                    ll_add_param.setVisibility(View.INVISIBLE);
                } else {
                    spinnerAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void saveFood() {
        // Spaces at the ends are trimmed, so a name made only of spaces counts as empty and shows
        // a toast instead of saving.
        String foodName = et_food_name.getText().toString().trim();
        if (TextUtils.isEmpty(foodName)) {
            T.showShort(this, getString(R.string.pls_input_food_name));
        } else {
            if ("FoodInfoActivity".equals(fromActivity)) {
                // In edit mode the adapter's food carries the edited values; after the update,
                // FoodsActivity is opened and this screen is finished.
                food = customParamAdapter.getCustomFood();
                food.setName(foodName);
                getDBHelper().updateCustomFoods(food);
                openActivity(FoodsActivity.class);
            } else {
                // Custom food names must be unique. A duplicate shows a toast and keeps the screen
                // open.
                if (getDBHelper().isAddedCustom(foodName)) {
                    T.showShort(this, getString(R.string.is_added));
                    return;
                } else {
                    food = customParamAdapter.getCustomFood();
                    // If the adapter returns null, a new Foods holding only the name is stored.
                    if (food == null) {
                        food = new Foods();
                    }
                    food.setName(foodName);
                    getDBHelper().addCustomFood(food);
                }
            }
            // Reached after either save path, but not after the duplicate-name return.
            finish();
        }
    }

}

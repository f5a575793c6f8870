/*
 * Detail screen for one food, identified by the EXTRA_FOODS_ID and EXTRA_DBTYPE extras. initDatas
 * loads the Foods from DBHelper, notes whether it is a favorite and records it as recent.
 * initViews picks a category image, runs 24 nutrient values through isRegular for FoodInfoAdapter
 * and, for dbType 0, shows edit and delete buttons; initEvents wires the favorite checkbox and
 * those buttons. Any nutrient that fails isRegular's check sets isUpData, and initList then writes
 * the cleaned values back to the database. Choosing the food or deleting it sends a package-scoped
 * broadcast, FOOD_CHOOSED or FOOD_DELETE, and the screen then finishes.
 */
package zalvotia.net.cn.iPabulum.act.foods.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.adapter.FoodInfoAdapter;
import zalvotia.net.cn.iPabulum.entity.FdGroup;
import zalvotia.net.cn.iPabulum.entity.Foods;
import zalvotia.net.cn.iPabulum.view.CircleImageView;
import zalvotia.net.cn.iPabulum.view.DialogWarning;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.zalvotia.pabulumlibrary.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 查看食物详情
 */
public class FoodInfoActivity extends BaseActivity implements DialogWarning.OnQueryListener {

    public static final String TAG = "FoodInfoActivity";
    /**
     * Set in initDatas and applied to the checkbox in initEvents, after its listener is attached.
     */
    private boolean isAddFavorite;

    private Foods foods;

    private int foodId;
    private int dbType;

    private CheckBox cb_add_favorite;
    private Button btn_edit_food, btn_delete_food;
    /**
     * Row in foods_category_array used for the food image, derived from the food's category in
     * initViews.
     */
    private int index;
    /**
     * Copied from EXTRA_COMPARED_STATUS; it decides which screen onClick opens and is passed on in
     * the FOOD_CHOOSED broadcast.
     */
    private boolean mComparedFoodStatus = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
        initViews();
        initEvents();
        // finish() does not stop onCreate, so initViews and initEvents each guard against a null
        // food themselves before this check is reached.
        if (foods == null) {
            finish();
        }
    }

    private void initDatas() {
        // Both extras default to -1, and the food is loaded only when both are present; otherwise
        // foods stays null and onCreate finishes.
        foodId = getIntent().getIntExtra("EXTRA_FOODS_ID", -1);
        dbType = getIntent().getIntExtra("EXTRA_DBTYPE", -1);

        mComparedFoodStatus = getIntent().getBooleanExtra("EXTRA_COMPARED_STATUS", false);
        if (foodId != -1 && dbType != -1) {
            foods = getDBHelper().getFoodsById(foodId, dbType);
            if (getDBHelper().isAddedFavorite(foods)) {
                isAddFavorite = true;
            }
            // Each time the screen opens, the food is added to the recent list.
            getDBHelper().addRecentFoods(foods);
        }

    }

    private void initViews() {
        setContentView(R.layout.activity_food_info);
        TextView tv_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        TextView tv_food_name = (TextView) findViewById(R.id.tv_food_name);
        cb_add_favorite = (CheckBox) findViewById(R.id.cb_add_favorite);
        ListView lv_show_food_param = (ListView) findViewById(R.id.lv_show_food_param);
        TextView tv_food_description = (TextView) findViewById(R.id.tv_food_description);
        // The views above are looked up even without a food; returning here leaves the edit and
        // delete buttons null, which is why initEvents also checks foods.
        if (foods == null) {
            return;
        }

        setActivityTitle(this, R.mipmap.back_bt, foods.getName(), R.mipmap.ic_select_ok);
        tv_title_middle.setText(foods.getName());
        tv_title_middle.setLines(1);
        tv_title_middle.setEllipsize(TextUtils.TruncateAt.END);

        // Must be released with recycle() at the end of this method.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.foods_category_array);
        CircleImageView civ_foods_img = (CircleImageView) findViewById(R.id.civ_foods_img);
        index = foods.getCategory();
        // Only foods from databases with dbType 1 or more get a category image; custom foods
        // (dbType 0) show the launcher icon.
        if (dbType >= 1) {
            int language = getDBHelper().getLanguageId();

            // For languages 1 and 2, the category becomes a zero-based index, with one more step
            // taken above 11. For example, category 5 gives 4, category 14 gives 12, and
            // categories 12 and 13 both give 11.
            if (language == 1 || language == 2) {
                index -= 1;
                if (index > 11) {
                    index -= 1;
                }
            } else {
                //用于通过id来查找相应的数组id下标
                List<FdGroup> groupList = getDBHelper().getFdGroupList();
                // Other languages find the category's position in the FdGroup list by comparing it
                // with each group code parsed as an integer; if no code matches, index keeps the
                // raw category value.
                for (int i = 0; i < groupList.size(); i++) {
                    if (index == Integer.valueOf(groupList.get(i).getFdGrpCd())) {
                        index = i;
                        break;
                    }
                }
            }
            // Any exception from the lookup, such as an index past the end of the array, is
            // printed, and the image stays as the layout set it.
            try {
                civ_foods_img.setImageResource(typedArray.getResourceId(index, R.mipmap.ic_launcher));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            civ_foods_img.setImageResource(R.mipmap.ic_launcher);
        }
        tv_food_name.setText(foods.getName());
        // Positions 0, 5 and 13 hold Integer values and the rest hold Float values. upDataFood
        // casts by position, so the two methods must keep the same order and types.
        List<Object> paramList = new ArrayList<>();
        initList(paramList);
        FoodInfoAdapter foodInfoAdapter = new FoodInfoAdapter(this, paramList);
        lv_show_food_param.setAdapter(foodInfoAdapter);
        tv_food_description.setText(getResources().getString(R.string.food_info_description));
        LinearLayout ll_custom_param = (LinearLayout) findViewById(R.id.ll_custom_param);
        // Edit and delete exist only for custom foods (dbType 0), and the buttons are looked up
        // only in that case.
        if (dbType == 0) {
            ll_custom_param.setVisibility(View.VISIBLE);
            btn_edit_food = (Button) findViewById(R.id.btn_edit_food);
            btn_delete_food = (Button) findViewById(R.id.btn_delete_food);
        }
        typedArray.recycle();
    }

    /**
     * Set by isRegular when any value fails its check, and read at the end of initList.
     */
    private boolean isUpData = false;

    private void initList(List<Object> paramList) {
        paramList.add((int) isRegular(foods.getEnergy(), 0));//[0]热量
        paramList.add(isRegular(foods.getProtein(), 1));//[1]蛋白质
        paramList.add(isRegular(foods.getFat(), 1));//[2]脂肪
        paramList.add(isRegular(foods.getCarbohydrate(), 1));//[3]碳水化合物
        paramList.add(isRegular(foods.getFiber(), 1));//[4]膳食纤维
        paramList.add((int) isRegular(foods.getVa(), 1));//[5]VA
        paramList.add(isRegular(foods.getCarotene(), 1));//[6]胡萝卜素
        paramList.add(isRegular(foods.getRe(), 1));//[7]视黄醇当量
        paramList.add(isRegular(foods.getVb1(), 1));//[8]VB1
        paramList.add(isRegular(foods.getVb2(), 1));//[9]VB2
        paramList.add(isRegular(foods.getNiacin(), 1));//[10]烟酸
        paramList.add(isRegular(foods.getVc(), 1));//[11]VC
        paramList.add(isRegular(foods.getVe(), 1));//[12]VE
        paramList.add((int) isRegular(foods.getCholesterol(), 1));//[13]胆固醇
        paramList.add(isRegular(foods.getK(), 1));//[14]K
        paramList.add(isRegular(foods.getNa(), 1));//[15]Na
        paramList.add(isRegular(foods.getCa(), 1));//[16]Ca
        paramList.add(isRegular(foods.getMg(), 1));//[17]Mg
        paramList.add(isRegular(foods.getFe(), 1));//[18]Fe
        paramList.add(isRegular(foods.getMn(), 1));//[19]Mn
        paramList.add(isRegular(foods.getZn(), 1));//[20]Zn
        paramList.add(isRegular(foods.getCu(), 1));//[21]Cu
        paramList.add(isRegular(foods.getP(), 1));//[22]P
        paramList.add(isRegular(foods.getSe(), 1));//[23]Se
        // Checked only after all 24 values are added, so upDataFood gets the full list.
        if (isUpData) {
            upDataFood(paramList);
        }
    }

    /**
     * Returns the value to show: 0 when its text form fails the pattern, otherwise the value
     * capped at 160000 for energy (type 0) or 18000 for every other nutrient.
     */
    private float isRegular(float data,int type) {
        float is = data;
        // A character class of digits, '*', '.' and '?' repeated up to seven times, matched
        // against String.valueOf(float).
        String regex_food_param = "^[\\d*.?\\d*]{0,7}$";
        // Examples: 12.5 gives "12.5" and passes, and 18500.0 passes and is capped to 18000. -2.0
        // fails on the minus sign and 123456.0 fails on its eight characters, so both become 0 and
        // set isUpData.
        if (!Pattern.compile(regex_food_param).matcher(String.valueOf(data)).matches()) {
            isUpData = true;
            is = 0;
        }else {
            if(type == 0){
                //热量
                if(data > 160000){
                    is = 160000;
                }
            }else {
                if(data >18000){
                    is = 18000;
                }
            }
        }
        return is;
    }

    /**
     * 改变自定查异常的值
     * @param list
     */
    private void upDataFood(List<Object> list){
        // Writes every value in the list back to the food, not only the ones isRegular changed,
        // then saves it once with updateCustomFoods.
        if(foods == null){
            return;
        }
        for (int i =0;i<list.size();i++){
            switch (i){
                case 0:
                    foods.setEnergy((int)list.get(0));
                    break;
                case 1:
                    foods.setProtein((float)list.get(i));
                    break;
                case 2:
                    foods.setFat((float)list.get(i));
                    break;
                case 3:
                    foods.setCarbohydrate((float)list.get(i));
                    break;
                case 4:
                    foods.setFiber((float)list.get(i));
                    break;
                case 5:
                    foods.setVa((int)list.get(i));
                    break;
                case 6:
                    foods.setCarotene((float)list.get(i));
                    break;
                case 7:
                    foods.setRe((float)list.get(i));
                    break;
                case 8:
                    foods.setVb1((float)list.get(i));
                    break;
                case 9:
                    foods.setVb2((float)list.get(i));
                    break;
                case 10:
                    foods.setNiacin((float)list.get(i));
                    break;
                case 11:
                    foods.setVc((float)list.get(i));
                    break;
                case 12:
                    foods.setVe((float)list.get(i));
                    break;
                case 13:
                    foods.setCholesterol((int)list.get(i));
                    break;
                case 14:
                    foods.setK((float)list.get(i));
                    break;
                case 15:
                    foods.setNa((float)list.get(i));
                    break;
                case 16:
                    foods.setCa((float)list.get(i));
                    break;
                case 17:
                    foods.setMg((float)list.get(i));
                    break;
                case 18:
                    foods.setFe((float)list.get(i));
                    break;
                case 19:
                    foods.setMn((float)list.get(i));
                    break;
                case 20:
                    foods.setZn((float)list.get(i));
                    break;
                case 21:
                    foods.setCu((float)list.get(i));
                    break;
                case 22:
                    foods.setP((float)list.get(i));
                    break;
                case 23:
                    foods.setSe((float)list.get(i));
                    break;
            }
        }
        // Runs after all fields are set, whatever dbType the food came from.
        getDBHelper().updateCustomFoods(foods);
    }

    private void initEvents() {
        if (cb_add_favorite != null) {
            // Checking the box stores the food as a favorite, and unchecking removes it.
            cb_add_favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        getDBHelper().addFavoriteFood(foods);
                    } else {
                        getDBHelper().deleteFavoriteFoods(foods);
                    }
                }
            });
        }
        // Because the listener is already attached, this setChecked call also goes through it and
        // calls addFavoriteFood.
        if (isAddFavorite && cb_add_favorite != null) cb_add_favorite.setChecked(true);
        // The foods check matches initViews, whose early return leaves both buttons unset.
        if (dbType == 0 && foods != null) {
            btn_edit_food.setOnClickListener(this);
            btn_delete_food.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_title_left) {
            //返回
            finish();
        } else if (id == R.id.img_title_right) {
            //选中保存
            L.e(TAG, "foodId: " + foodId);
            // Opens the comparison screen or the main screen first, then broadcasts the chosen
            // food's id, database type and compared flag before closing.
            if (mComparedFoodStatus) {
                openActivity(ComparedInfoActivity.class);
            } else {
                openActivity(MainActivity.class);
            }
            Intent intent = new Intent(FOOD_CHOOSED);
            intent.putExtra("EXTRA_FOODS_ID", foodId);
            intent.putExtra("EXTRA_DBTYPE", dbType);
            intent.putExtra("EXTRA_COMPARED_STATUS",mComparedFoodStatus);
            // setPackage limits delivery of the broadcast to receivers in this app's package.
            intent.setPackage(mContext.getPackageName());
            sendBroadcast(intent);
            finish();
        } else if (id == R.id.btn_edit_food) {
            // Passing "FoodInfoActivity" as the caller name puts AddCustomActivity into edit mode
            // for this food.
            openActivity(AddCustomActivity.class, foodId, dbType, "FoodInfoActivity");
        } else if (id == R.id.btn_delete_food) {
            new DialogWarning(this, 1, this).show();
        }
    }

    /**
     * Listener callback for the delete dialog created in onClick: removes the custom food, then
     * broadcasts FOOD_DELETE with its id and type before closing.
     */
    @Override
    public void query() {
        getDBHelper().deleteCustomFoods(foods);
        Intent intent = new Intent(FOOD_DELETE);
        intent.putExtra("EXTRA_FOODS_ID", foodId);
        intent.putExtra("EXTRA_DBTYPE", dbType);
        intent.setPackage(mContext.getPackageName());
        sendBroadcast(intent);
        finish();
    }

    /**
     * Action strings for the two broadcasts; receivers must register for these exact values.
     */
    public static final String FOOD_CHOOSED = "zalvotia.net.cn.FOOD_CHOOSED";
    public static final String FOOD_DELETE = "zalvotia.net.cn.FOOD_DELETE";
}

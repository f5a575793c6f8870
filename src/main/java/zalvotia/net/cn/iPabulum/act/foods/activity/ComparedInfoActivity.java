/*
 * Lets the user pick two foods and compare their nutrient values, scaled to one shared weight in
 * grams, and save or share the table as an image. Tapping a slot records which slot is being
 * filled in mSelectFoodIndex and opens FoodsActivity in compare mode. The picked food comes back
 * as a broadcast, which ComparedReceiver turns into a Message for mHandler; the handler loads the
 * Foods row and fills that slot through selectedFoodOne or selectedFoodTwo. Those two methods
 * write one value per row into mList, which backs the RecyclerView adapter. Sharing captures the
 * header layout, the table and the footer layout as one bitmap, writes it to the external cache,
 * then shows a toast or opens the system share chooser.
 */
package zalvotia.net.cn.iPabulum.act.foods.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.act.foods.adapter.ComparedFoodAdapter;
import zalvotia.net.cn.iPabulum.act.foods.adapter.ComparedFoodInfoBean;
import zalvotia.net.cn.iPabulum.entity.FdGroup;
import zalvotia.net.cn.iPabulum.entity.Foods;
import zalvotia.net.cn.iPabulum.utils.FileProvider7;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;
import zalvotia.net.cn.iPabulum.utils.ImageUtil;
import zalvotia.net.cn.iPabulum.utils.LogUtil;
import zalvotia.net.cn.iPabulum.utils.ScreenUtils;
import zalvotia.net.cn.iPabulum.utils.T;
import zalvotia.net.cn.iPabulum.utils.UtilsSundry;
import zalvotia.net.cn.iPabulum.view.SetFoodWeightPopupWindow;
import zalvotia.net.cn.iPabulum.view.ShareDataPopupWindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.pabulumlibrary.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as a Handler.Callback, whose handleMessage maps the SHARE_* codes to toasts; this is
 * separate from mHandler, which handles food selection and deletion.
 */
public class ComparedInfoActivity extends BaseActivity implements Handler.Callback {

    /**
     * Result codes read by handleMessage(Message) below; each one shows a different toast.
     */
    private static final int SHARE_COMPLETE = 0;
    private static final int SHARE_CANCEL = 1;
    private static final int SHARE_ERROR = 2;

    private ImageView img_compared_one;
    private ImageView img_compared_one_delete;
    private ImageView img_compared_two;
    private ImageView img_compared_two_delete;

    private TextView tv_compared_one_name;
    private TextView tv_compared_two_name;
    private TextView tv_food_weight;

    private ConstraintLayout cl_compared_share_top;
    private ConstraintLayout cl_compared_share_bottom;

    private RecyclerView rv_compared_data;
    private TextView tv_compared_food_tips;

    public static final String TAG = "ComparedInfoActivity";

    /**
     * Message codes for mHandler: arg1 carries the food id and arg2 carries the database category.
     */
    public static final int SELECT_FOOD = 2;
    public static final int DELETE_FOOD = 3;

    private Foods mFoodsOne = null;
    private Foods mFoodsTwo = null;

    /**
     * 0 until a slot image is tapped, then 1 or 2. The value is not reset after a selection, so
     * any later compare-mode pick goes to the slot tapped last.
     */
    private int mSelectFoodIndex = 0;

    private ComparedReceiver mComparedReceiver;
    private List<ComparedFoodInfoBean> mList;

    private ComparedFoodAdapter mAdapter;
    private String[] mFoodParams;

    /**
     * Weight in grams that every table value is scaled to. The default of 100 gives a scale factor
     * of 1 in initList.
     */
    private int mComparedFoodWeight = 100;

    /**
     * Bound to the main looper, so the database lookup and the view updates it triggers run on the
     * UI thread whichever thread posts to it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int foodsId = msg.arg1;
            int dbType = msg.arg2;
            switch (msg.what) {
                case SELECT_FOOD:
                    // When mSelectFoodIndex is still 0, the food is loaded but neither slot
                    // changes.
                    Foods foods = getFoods(foodsId, dbType);
                    if (mSelectFoodIndex == 1) {
                        selectedFoodOne(foods);
                    } else if (mSelectFoodIndex == 2) {
                        selectedFoodTwo(foods);
                    }
                    break;
                case DELETE_FOOD:
                    // A food counts as a match only when both id and category are equal. If the
                    // same food sits in both slots, both slots are cleared.
                    if (mFoodsOne != null && mFoodsOne.getId() == foodsId && mFoodsOne.getCategory() == dbType) {
                        selectedFoodOne(null);
                    }
                    if (mFoodsTwo != null && mFoodsTwo.getId() == foodsId && mFoodsTwo.getCategory() == dbType) {
                        selectedFoodTwo(null);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData and initListener, because both of them dereference
        // the view fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_compared);
        initViews();
        initData();
        initListener();
    }

    private void initListener() {
        img_compared_one.setOnClickListener(this);
        img_compared_one_delete.setOnClickListener(this);

        img_compared_two.setOnClickListener(this);
        img_compared_two_delete.setOnClickListener(this);

        tv_food_weight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The picker intent is built on every click but only used by the two slot images. The
        // extra marks the pick as coming from compare mode, which ComparedReceiver checks.
        Intent intent = new Intent(mContext, FoodsActivity.class);
        intent.putExtra("EXTRA_COMPARED_STATUS", true);
        int id = view.getId();
        if (id == R.id.ib_title_left) {
            finish();
        } else if (id == R.id.img_title_right) {
            // Sharing needs both slots filled; otherwise the tap is ignored.
            if (mFoodsOne == null || mFoodsTwo == null) {
                return;
            }
            //分享，弹出popupWindow
            showSharePop();
        } else if (id == R.id.img_compared_one) {
            mSelectFoodIndex = 1;
            startActivity(intent);
        } else if (id == R.id.img_compared_one_delete) {
            selectedFoodOne(null);
        } else if (id == R.id.img_compared_two) {
            mSelectFoodIndex = 2;
            startActivity(intent);
        } else if (id == R.id.img_compared_two_delete) {
            selectedFoodTwo(null);
        } else if (id == R.id.tv_food_weight) {
            showFoodWeightPop();
        }
    }

    /**
     * Re-runs both selectors with the foods they already hold, so their table columns are
     * recomputed with the new mComparedFoodWeight. An empty slot is simply reset again.
     */
    private void refreshSelectedFoodWeight() {
        selectedFoodOne(mFoodsOne);
        selectedFoodTwo(mFoodsTwo);
    }

    /**
     * Sets or clears slot one (null clears it) and rebuilds column one of the table. Row i
     * receives the i-th value from initList, so mList must hold at least the 24 entries initList
     * returns.
     */
    private void selectedFoodOne(Foods fds) {
        mFoodsOne = fds;
        final int foodResId = getFoodResId(mFoodsOne);
        // A non-null food whose category maps to no icon also takes the placeholder branch, so it
        // shows the default label while its values are still filled in.
        if (foodResId != 0) {
            ImageUtil.setImageFilterColor(img_compared_one, 0);
            img_compared_one.setImageResource(foodResId);
            img_compared_one_delete.setVisibility(View.VISIBLE);
            tv_compared_one_name.setText(mFoodsOne.getName());
        } else {
            ImageUtil.setImageFilterColor(img_compared_one, ContextCompat.getColor(mContext, R.color.system_theme));
            img_compared_one.setImageResource(R.mipmap.compare_add_food_ic);
            img_compared_one_delete.setVisibility(View.GONE);
            tv_compared_one_name.setText(R.string.compared_food_name_one);
        }
        if (mFoodsOne != null) {
            List<Object> object = initList(mFoodsOne, mComparedFoodWeight);
            for (int i = 0; i < object.size(); i++) {
                Object values = object.get(i);
                mList.get(i).setFoodQuantityOne(String.valueOf(values));
            }
        } else {
            // Clearing also resets the value colour to black, so any highlight colour set
            // elsewhere does not carry over to the next food.
            for (ComparedFoodInfoBean bean : mList) {
                bean.setFoodQuantityOne("");
                bean.setFoodQuantityOneColor(R.color.black);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // The table is hidden, and the hint shown, only when both slots are empty.
        if (mFoodsOne == null && mFoodsTwo == null) {
            rv_compared_data.setVisibility(View.GONE);
            tv_compared_food_tips.setVisibility(View.VISIBLE);
        } else {
            rv_compared_data.setVisibility(View.VISIBLE);
            tv_compared_food_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Same as selectedFoodOne, but for slot two and column two.
     */
    private void selectedFoodTwo(Foods fds) {
        mFoodsTwo = fds;
        final int foodResId = getFoodResId(mFoodsTwo);
        if (foodResId != 0) {
            ImageUtil.setImageFilterColor(img_compared_two, 0);
            img_compared_two.setImageResource(foodResId);
            img_compared_two_delete.setVisibility(View.VISIBLE);
            tv_compared_two_name.setText(mFoodsTwo.getName());
        } else {
            ImageUtil.setImageFilterColor(img_compared_two, ContextCompat.getColor(mContext, R.color.system_theme));
            img_compared_two.setImageResource(R.mipmap.compare_add_food_ic);
            img_compared_two_delete.setVisibility(View.GONE);
            tv_compared_two_name.setText(R.string.compared_food_name_two);
        }
        if (mFoodsTwo != null) {
            List<Object> object = initList(mFoodsTwo, mComparedFoodWeight);
            for (int i = 0; i < object.size(); i++) {
                Object values = object.get(i);
                mList.get(i).setFoodQuantityTwo(String.valueOf(values));
            }
        } else {
            for (ComparedFoodInfoBean bean : mList) {
                bean.setFoodQuantityTwo("");
                bean.setFoodQuantityTwoColor(R.color.black);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mFoodsOne == null && mFoodsTwo == null) {
            rv_compared_data.setVisibility(View.GONE);
            tv_compared_food_tips.setVisibility(View.VISIBLE);
        } else {
            rv_compared_data.setVisibility(View.VISIBLE);
            tv_compared_food_tips.setVisibility(View.GONE);
        }
    }

    private Foods getFoods(int foodsId, int category) {
        return getDBHelper().getFoodsById(foodsId, category);
    }

    /**
     * Builds one table row per string in arr_food_param. That array's order has to match the order
     * of the values in initList, because rows are filled by position.
     */
    private void initData() {
        setActivityTitle(this, R.mipmap.back_bt, "", R.mipmap.ic_share);
        mList = new ArrayList<>();
        mFoodParams = mContext.getResources().getStringArray(R.array.arr_food_param);
        for (String foodParam : mFoodParams) {
            mList.add(new ComparedFoodInfoBean(foodParam));
        }
        mAdapter = new ComparedFoodAdapter(mContext, mList, null);
        rv_compared_data.setVerticalScrollBarEnabled(true);
        rv_compared_data.setAdapter(mAdapter);
        // The receiver is registered here and unregistered in onDestroy.
        initReceiver();

        // Both foods are still null at this point, so this always starts with the hint visible and
        // the table hidden.
        if (mFoodsOne == null && mFoodsTwo == null) {
            rv_compared_data.setVisibility(View.GONE);
            tv_compared_food_tips.setVisibility(View.VISIBLE);
        } else {
            rv_compared_data.setVisibility(View.VISIBLE);
            tv_compared_food_tips.setVisibility(View.GONE);
        }
        //设置默认颜色
        ImageUtil.setImageFilterColor(img_compared_one, ContextCompat.getColor(mContext, R.color.system_theme));
        ImageUtil.setImageFilterColor(img_compared_two, ContextCompat.getColor(mContext, R.color.system_theme));
    }

    /**
     * Listens for both the food-chosen and the food-deleted actions. An existing receiver instance
     * is reused rather than replaced.
     */
    private void initReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("zalvotia.net.cn.FOOD_CHOOSED");
        mFilter.addAction("zalvotia.net.cn.FOOD_DELETE");
        if (mComparedReceiver == null) {
            mComparedReceiver = new ComparedReceiver();
        }
        // From Android O onwards the receiver is registered with the RECEIVER_NOT_EXPORTED flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mComparedReceiver, mFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mComparedReceiver, mFilter);
        }
    }

    private void showSharePop() {
        ShareDataPopupWindow mPop = new ShareDataPopupWindow(mContext, new ShareDataPopupWindow.OnShareListener() {
            @Override
            public void onListener(int type) {
                // Delete icons are hidden while the image is captured so they do not appear in it.
                // They are then shown again unconditionally, which matches the state here because
                // sharing needs both slots filled.
                img_compared_one_delete.setVisibility(View.GONE);
                img_compared_two_delete.setVisibility(View.GONE);
                share(type);
                img_compared_one_delete.setVisibility(View.VISIBLE);
                img_compared_two_delete.setVisibility(View.VISIBLE);
            }
        });
        // Dims the activity while the popup is open; the dismiss listener restores full opacity.
        isShowPop(true);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        mPop.showAtLocation(rv_compared_data, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showFoodWeightPop() {
        // The popup starts at the current weight. On change, the new weight is stored, both
        // columns are recomputed, and the label is updated to read, for example, "250g".
        SetFoodWeightPopupWindow window = new SetFoodWeightPopupWindow(this, mComparedFoodWeight, "g", getResources().getString(R.string.compare_update_weight), new SetFoodWeightPopupWindow.OnFoodWeightChangedListener() {
            @Override
            public void onFoodWeightChanged(int weight) {
                L.i("选中的重量:" + weight);
                mComparedFoodWeight = weight;
                refreshSelectedFoodWeight();
                if (tv_food_weight != null) {
                    tv_food_weight.setText(mComparedFoodWeight + "g");
                    tv_food_weight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.compare_food_arrow_ic), null);
                }
            }
        });
        isShowPop(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        window.showAtLocation(rv_compared_data, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dims (alpha 0.6) or restores (alpha 1.0) the whole activity window behind a popup.
     */
    private void isShowPop(boolean isShow) {
        if (isShow) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.6f;
            getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1.0f;
            getWindow().setAttributes(params);
        }
    }

    /**
     * Gives the table a vertical LinearLayoutManager before any adapter is set on it.
     */
    private void initViews() {
        img_compared_one = findViewById(R.id.img_compared_one);
        img_compared_one_delete = findViewById(R.id.img_compared_one_delete);
        img_compared_two = findViewById(R.id.img_compared_two);
        img_compared_two_delete = findViewById(R.id.img_compared_two_delete);
        tv_compared_one_name = findViewById(R.id.tv_compared_one_name);
        tv_compared_two_name = findViewById(R.id.tv_compared_two_name);
        tv_food_weight = findViewById(R.id.tv_food_weight);
        cl_compared_share_top = findViewById(R.id.cl_compared_share_top);
        cl_compared_share_bottom = findViewById(R.id.cl_compared_share_bottom);

        tv_compared_food_tips = findViewById(R.id.tv_compared_food_tips);
        rv_compared_data = findViewById(R.id.rv_compared_data);
        rv_compared_data.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Returns the drawable in foods_category_array for the food's category, or 0 when there is
     * none. Callers treat 0 as "show the placeholder".
     */
    private int getFoodResId(Foods foods) {
        if (foods == null) {
            return 0;
        }
        int result = 0;
        TypedArray array = getResources().obtainTypedArray(R.array.foods_category_array);
        int category = foods.getCategory();
        int languageId = getDBHelper().getLanguageId();
        // For language ids 1 and 2 the categories are numbered from 1 with two extra ones.
        // Categories up to 12 shift by 1 and higher ones shift by 2: for example, 5 gives 4, 14
        // gives 12, and both 12 and 13 give index 11.
        if (languageId == 1 || languageId == 2) {
            //由于中英文的食物分类多了2
            if (category - 1 > 11) {
                category = category - 2;
            } else {
                category = category - 1;
            }
        } else {
            // For other languages the index is the position of the group whose numeric code equals
            // the category. If no group matches, the raw category is used as the index. A
            // non-numeric group code makes parseInt throw NumberFormatException.
            List<FdGroup> fdGroups = getDBHelper().getFdGroupList();
            for (int i = 0; i < fdGroups.size(); i++) {
                if (category == Integer.parseInt(fdGroups.get(i).getFdGrpCd())) {
                    category = i;
                    break;
                }
            }
        }
        // A negative index leaves the result at 0.
        if (category >= 0) {
            result = array.getResourceId(category, 0);
        }
        // The TypedArray must be recycled once its resource id has been read.
        array.recycle();
        return result;
    }

    /**
     * 初始化集合
     *
     * @param foods  食物
     * @param weight 重量(g)
     * @return 返回指定数据类型的集合
     */
    private List<Object> initList(Foods foods, double weight) {
        // Values are stored per 100 g, so the weight becomes a factor: 250 g gives w = 2.5, and
        // energy 120 becomes 300 before formatting. A null food returns an empty list, so the
        // callers' fill loops do nothing.
        double w = weight / 100;
        List<Object> foodInfoList = new ArrayList<>();
        if (foods != null) {
            foodInfoList.add(HandleDatas.doubleFormat(foods.getEnergy() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getProtein() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getFat() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getCarbohydrate() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getFiber() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getVa() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getCarotene() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getRe() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getVb1() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getVb2() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getNiacin() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getVc() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getVe() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getCholesterol() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getK() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getNa() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getCa() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getMg() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getFe() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getMn() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getZn() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getCu() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getP() * w));
            foodInfoList.add(HandleDatas.doubleFormat(foods.getSe() * w));
        }
        return foodInfoList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the delete icons with the slot state each time the activity comes back to the
        // foreground, for example after returning from the picker.
        if (mFoodsOne != null) {
            img_compared_one_delete.setVisibility(View.VISIBLE);
        } else {
            img_compared_one_delete.setVisibility(View.GONE);
        }

        if (mFoodsTwo != null) {
            img_compared_two_delete.setVisibility(View.VISIBLE);
        } else {
            img_compared_two_delete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initReceiver always creates the receiver in onCreate, so this unregisters the one
        // registration made there.
        if (mComparedReceiver != null) {
            unregisterReceiver(mComparedReceiver);
        }
    }

    /**
     * Turns the app's food broadcasts into Messages on mHandler, so slot updates happen on the
     * main thread.
     */
    private class ComparedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("zalvotia.net.cn.FOOD_CHOOSED")) {
                // If the extras are missing, the id defaults to 1 and the category to 0.
                int foodsId = intent.getIntExtra("EXTRA_FOODS_ID", 1);
                int dbType = intent.getIntExtra("EXTRA_DBTYPE", 0);
                boolean status = intent.getBooleanExtra("EXTRA_COMPARED_STATUS", false);
                // A pick only counts when the picker was opened in compare mode; picks made
                // elsewhere in the app are ignored.
                if (status) {
                    Message message = Message.obtain();
                    message.what = SELECT_FOOD;
                    message.arg1 = foodsId;
                    message.arg2 = dbType;
                    mHandler.sendMessage(message);
                }
            } else if (action.equals("zalvotia.net.cn.FOOD_DELETE")) {
                int foodsId = intent.getIntExtra("EXTRA_FOODS_ID", 1);
                int dbType = intent.getIntExtra("EXTRA_DBTYPE", 0);
                Message message = Message.obtain();
                message.what = DELETE_FOOD;
                message.arg1 = foodsId;
                message.arg2 = dbType;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Type 6 saves the image and type 7 saves it and then opens the share chooser; any other type
     * does nothing. Both use the same share_image.png in the external cache, so each capture
     * overwrites the previous one.
     */
    private void share(int type) {
        switch (type) {
            case 6://保存
                final String fileSavePath = mContext.getExternalCacheDir().getAbsolutePath() + File.separator + "share_image.png";
                boolean outStatus = initShareBitmap(fileSavePath, cl_compared_share_top, cl_compared_share_bottom, rv_compared_data, true);
                if (outStatus) {
                    T.showShort(mContext, mContext.getString(R.string.save_success));
                } else {
                    T.showShort(mContext, mContext.getString(R.string.save_fail));
                }
                break;
            case 7://分享
                final String filePath = mContext.getExternalCacheDir().getAbsolutePath() + File.separator + "share_image.png";
                boolean b = initShareBitmap(filePath, cl_compared_share_top, cl_compared_share_bottom, rv_compared_data, false);
                if (b) {
                    systemShare(filePath);
                } else {
                    T.showShort(mContext, mContext.getString(R.string.save_fail));
                }
                break;
        }
    }

    /**
     * Exposes the file through FileProvider7 and grants read access on the URI, so the receiving
     * app can open it.
     */
    private void systemShare(final String filePath) {
        File file = new File(filePath);
        Uri fileUri = FileProvider7.getUriForFile(mContext, file);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);// 设置分享行为
        // NEW_TASK is set because the chooser is started from mContext rather than directly from
        // this activity.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, fileUri);//添加分享内容
        share.setType("image/*");//设置分享内容的类型
        mContext.startActivity(Intent.createChooser(share, mContext.getString(R.string.app_name)));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SHARE_COMPLETE:
                T.showShort(mContext, getString(R.string.share_success));
                break;
            case SHARE_CANCEL:
                T.showShort(mContext, getString(R.string.share_cancel));
                break;
            case SHARE_ERROR:
                T.showShort(mContext, getString(R.string.share_fail));
                break;

        }
        // Returning false leaves the message open to the Handler's own handleMessage.
        return false;
    }

    /**
     * Builds the composite bitmap, replaces any existing file, and saves it. It returns false if
     * any step throws and true otherwise.
     */
    public boolean initShareBitmap(final String filePath, ConstraintLayout topConstraintLayout, ConstraintLayout bottomConstraintLayout, RecyclerView parameterRecyclerView, boolean saveStatus) {
        Bitmap output = null;
        try {
            output = getBitmap(topConstraintLayout, bottomConstraintLayout, parameterRecyclerView);
            File filedir = new File(filePath);
            if (filedir.exists()) {
                filedir.delete();
            }
            UtilsSundry.saveImageToGallery(mContext, output, filedir.getAbsolutePath(), saveStatus);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "分享数据异常:" + e.toString());
            return false;
        } finally {
            // The bitmap is recycled even on success, so saveImageToGallery must be finished with
            // it before it returns.
            if (output != null) {
                output.recycle();
            }
        }
    }

    /**
     * Captures the two layouts directly and the RecyclerView through ScreenUtils, then passes them
     * to addVerticalBitmap in the order top layout, table, bottom layout.
     */
    private Bitmap getBitmap(ConstraintLayout topConstraintLayout, ConstraintLayout bottomConstraintLayout, RecyclerView parameterRecyclerView) {
        Bitmap bitmapOne = getViewBitmap(topConstraintLayout);
        Bitmap bitmapTwo = getViewBitmap(bottomConstraintLayout);
        Bitmap bitmapThree = ScreenUtils.shotRecyclerView(parameterRecyclerView);
        return ScreenUtils.addVerticalBitmap(bitmapOne, bitmapThree, bitmapTwo);
    }

    /**
     * Draws the view at its current laid-out size into an RGB_565 bitmap, which has no alpha
     * channel. A view with zero width or height makes createBitmap throw, which initShareBitmap
     * catches and reports as a failure.
     */
    private Bitmap getViewBitmap(View v) {
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(screenshot);
        v.draw(c);
        return screenshot;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the outcome, except when the user opens settings from the dialog, the share
        // popup is opened again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //同意权限之后的操作,再次调用分享
            showSharePop();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            //用户拒绝，但仍可再次请求权限
            new AlertDialog.Builder(this).setTitle(getString(R.string.tip)).setMessage(getString(R.string.request_permission_storage))
                    .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                        // Opens this app's system settings page so the user can grant the storage
                        // permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }).setNegativeButton(getString(R.string.cancel), (dialog, which) -> showSharePop()).show();
        } else {
            //拒绝操作
            T.showShort(mContext, mContext.getString(R.string.refuse_permission_storage));
            // Even after a permanent denial, the popup still opens, following the toast that
            // explains the refusal.
            showSharePop();
        }
    }
}

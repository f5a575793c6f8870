/*
 * Builds a one-day diet report from the intake array, target array and date passed in the
 * launching intent, plus that date's history records from the database. initData derives three
 * progress positions, places their labels, fills the record list and, through setData, the meal
 * pie chart; when AppUtils.isChina is true it also picks the nutrient and calorie-split hint
 * texts. Sharing runs through a storage-permission check and then a popup whose choice reaches
 * share. share saves a composite image of the header, nutrient section and list to one cache file
 * and can then open the system share chooser.
 */
package zalvotia.net.cn.iPabulum.act.history;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.entity.History;
import zalvotia.net.cn.iPabulum.utils.AppUtils;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.FileProvider7;
import zalvotia.net.cn.iPabulum.utils.LogUtil;
import zalvotia.net.cn.iPabulum.utils.RNIUtil;
import zalvotia.net.cn.iPabulum.utils.ScreenUtils;
import zalvotia.net.cn.iPabulum.utils.T;
import zalvotia.net.cn.iPabulum.utils.UtilsSundry;
import zalvotia.net.cn.iPabulum.view.ShareDataPopupWindow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalvotia.net.cn.iPabulum.permission.CheckStoragePermissionUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DietaryReportActivity extends BaseActivity implements View.OnClickListener, ShareDataPopupWindow.OnShareListener, Handler.Callback {


    /**
     * Codes matched in handleMessage to pick the toast for a share result.
     */
    private static final int SHARE_COMPLETE = 0;
    private static final int SHARE_CANCEL = 1;
    private static final int SHARE_ERROR = 2;
    private LinearLayout ll_nutrient_composition_top;
    private LinearLayout ll_share_top;
    private TextView progesssValue, progesssValue1, progesssValue2;
    private TextView tv_dietary_date;//日期
    private AppBarLayout appBarLayout;
    private CoordinatorLayout cl_dietary_report;
    private ImageView ib_title_left;
    private PieChart mPiechart;
    private int mLastEnergy;
    private RecyclerView mRecyclerView;
    private List<History> historyList;
    private DietaryReportAdapter dietaryReportAdapter;
    /**
     * Per-meal energy values; initData replaces the seven defaults with INT_DATA, and setData
     * pairs index i with the i-th meal label and colour.
     */
    private int[] number = new int[]{1, 2, 3, 4, 5, 6, 7};
    /**
     * Targets from FLOAT_DATA: index 0 is the energy target, indices 1 and 2 are compared with the
     * protein and fat sums, and index 3 with the parameter-3 sum.
     */
    private float[] floatRNI = new float[]{0};
    private TextView mTvDietaryReportRecommendedIntake;
    private String mDate;
    private TextView tv_dietary_report_kcal_hint;
    private TextView tv_dietary_report_vitamin_hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dietary_report);
        initView();
        initData();
    }

    private void initView() {
        setActivityTitle(this, R.mipmap.back_bt, R.string.nutritional_diet_analysis, R.mipmap.ic_share);
        cl_dietary_report = findViewById(R.id.cl_dietary_report);
        ll_nutrient_composition_top = findViewById(R.id.ll_nutrient_composition_top);
        ll_share_top = findViewById(R.id.ll_share_top);
        mPiechart = findViewById(R.id.mPieChart);
        mRecyclerView = findViewById(R.id.recyclerView);
        appBarLayout = findViewById(R.id.appBarLayout);
        ib_title_left = findViewById(R.id.ib_title_left);
        ib_title_left.setOnClickListener(this);

        mTvDietaryReportRecommendedIntake = findViewById(R.id.tv_dietary_report_recommended_intake);
        progesssValue = findViewById(R.id.progesss_value1);
        progesssValue1 = findViewById(R.id.progesss_value2);
        progesssValue2 = findViewById(R.id.progesss_value3);
        tv_dietary_date = findViewById(R.id.tv_dietary_date);
        tv_dietary_report_kcal_hint = findViewById(R.id.tv_dietary_report_kcal_hint);
        tv_dietary_report_vitamin_hint = findViewById(R.id.tv_dietary_report_vitamin_hint);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no data to report, so the screen closes before any field is
        // read.
        if (bundle == null) {
            finish();
            return;
        }
        number = bundle.getIntArray("INT_DATA");
        mDate = bundle.getString("date");
        historyList = getDBHelper().getHistoryByDate(mDate);
        floatRNI = bundle.getFloatArray("FLOAT_DATA");
        if (mDate != null) {
            tv_dietary_date.setText(mDate);
        }
        int sum = 0;
        for (int value : number) {
            sum += value;
        }
        // Remaining energy is the target minus the summed meal values, rounded and floored at
        // zero; e.g. a target of 2000 with meals totalling 1500 gives 500, and meals of 2300 give
        // 0.
        mLastEnergy = DensityUtil.getIntRounding(floatRNI[0] - sum);

        if (mLastEnergy < 0) {
            mLastEnergy = 0;
        }

        // Each sum is scaled by initSchedule against its target into a 0 to 99 position; e.g. 50 g
        // against a 100 g target gives 18.
        double rniGram = RNIUtil.FoodParamSum(historyList, 3);
        double proteinGram = RNIUtil.FoodParamSum(historyList, 1);
        double fatGram = RNIUtil.FoodParamSum(historyList, 2);
        int rni = (int) initSchedule((float) rniGram, floatRNI[3]);
        int protein = (int) initSchedule((float) proteinGram, floatRNI[1]);
        int fat = (int) initSchedule((float) fatGram, floatRNI[2]);
        // The labels show rounded grams, while setPos1 places them by the scaled positions.
        progesssValue.setText(DensityUtil.getIntRounding(rniGram) + "g");
        progesssValue1.setText(DensityUtil.getIntRounding(proteinGram) + "g");
        progesssValue2.setText(DensityUtil.getIntRounding(fatGram) + "g");

        dietaryReportAdapter = new DietaryReportAdapter(this, getRni(), historyList);

        setPos1(progesssValue, rni);
        setPos1(progesssValue1, protein);
        setPos1(progesssValue2, fat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setAdapter(dietaryReportAdapter);
        // setData must run after mLastEnergy is computed, since it appends that value as the last
        // slice.
        setData();
        mTvDietaryReportRecommendedIntake.setText(mContext.getString(R.string.recommended_intake_of_calories) + DensityUtil.getIntRounding(floatRNI[0]));
        if (AppUtils.isChina(mContext)) {
            tv_dietary_report_vitamin_hint.setVisibility(View.VISIBLE);
            tv_dietary_report_kcal_hint.setVisibility(View.VISIBLE);
            // All three positions below 33 (each under 90% of its target) select text 1, all below
            // 66 select text 2, all above 66 select text 3; a mix, or any value of exactly 66,
            // selects text 4.
            if (rni < 33 & protein < 33 & fat < 33) {
                tv_dietary_report_vitamin_hint.setText(mContext.getString(R.string.dietary_report_vitamin_1));
            } else if (rni < 66 & protein < 66 & fat < 66) {
                tv_dietary_report_vitamin_hint.setText(mContext.getString(R.string.dietary_report_vitamin_2));
            } else if (rni > 66 & protein > 66 & fat > 66) {
                tv_dietary_report_vitamin_hint.setText(mContext.getString(R.string.dietary_report_vitamin_3));
            } else {
                tv_dietary_report_vitamin_hint.setText(mContext.getString(R.string.dietary_report_vitamin_4));
            }
            initKcalProportion();
        }
    }

    private void initKcalProportion() {
        // Intake sums indices 0, 1 and 3, which setData labels as the first, second and fourth
        // meal entries; the energy target plus or minus 10% gives the balanced range.
        int caloricIntake = number[0] + number[1] + number[3];
        int balance_kcal_1 = DensityUtil.getIntRounding(floatRNI[0] * 0.9);
        int balance_kcal_2 = DensityUtil.getIntRounding(floatRNI[0] * 1.1);


        // Each meal's share of that intake is rounded to two decimals, or set to 0 when intake is
        // 0 so nothing is divided by zero.
        float jb = caloricIntake == 0 ? 0 : DensityUtil.getTwoRounding((float) number[0] / (float) caloricIntake);

        float wc = caloricIntake == 0 ? 0 : DensityUtil.getTwoRounding((float) number[1] / (float) caloricIntake);

        float bq = caloricIntake == 0 ? 0 : DensityUtil.getTwoRounding((float) number[3] / (float) caloricIntake);

        // The balanced bands are 0.27 to 0.33 for indices 0 and 3 and 0.36 to 0.44 for index 1;
        // e.g. 300, 400 and 300 give 0.30, 0.40 and 0.30, all inside.
        boolean jb1 = jb >= 0.27 && jb < 0.33;

        boolean wc1 = wc >= 0.36 && wc < 0.44;

        boolean bq1 = bq >= 0.27 && bq < 0.33;

        boolean b = jb1 && wc1 && bq1;

        // b1 needs all three shares to be nonzero, so the branches that flag a single meal only
        // apply when all three meals have intake.
        boolean b1 = jb != 0 && wc != 0 && bq != 0;
        // With balanced shares, intake strictly between the bounds picks text 1 and intake above
        // the upper bound picks text 2; e.g. 1000 against a 1000 target falls inside 900 to 1100.
        // Texts 3 to 5 flag exactly one share out of band, and every other case, including
        // balanced shares with low intake, gives text 6.
        if (b && caloricIntake > balance_kcal_1 && caloricIntake < balance_kcal_2) {
            tv_dietary_report_kcal_hint.setText(mContext.getString(R.string.dietary_report_proportion_1));
        } else if (b && caloricIntake > balance_kcal_2) {
            tv_dietary_report_kcal_hint.setText(mContext.getString(R.string.dietary_report_proportion_2));
        } else if (!jb1 && b1 && wc1 && bq1) {
            tv_dietary_report_kcal_hint.setText(mContext.getString(R.string.dietary_report_proportion_3));
        } else if (!wc1 && b1 && jb1 && bq1) {
            tv_dietary_report_kcal_hint.setText(mContext.getString(R.string.dietary_report_proportion_4));
        } else if (!bq1 && b1 && wc1 && jb1) {
            tv_dietary_report_kcal_hint.setText(mContext.getString(R.string.dietary_report_proportion_5));
        } else {
            tv_dietary_report_kcal_hint.setText(mContext.getString(R.string.dietary_report_proportion_6));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置营养提示百分比显示的位置
     *
     * @param tv 文本赋值
     * @param p  百分数
     */
    public void setPos1(TextView tv, int p) {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
        // Measuring with UNSPECIFIED gives the label's natural width even before layout has run.
        tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The margin is p percent of the screen width less the label width and a third of the
        // screen. If that plus the third passes 90% of the width, it is pulled back 110 px. E.g.
        // width 1080, label 120, p 50: (1080 - 120 - 360) x 0.5 = 300, and 660 < 972, so there is
        // no shift.
        int adjust = (int) ((width - tv.getMeasuredWidth() - (width / 3)) * (p / 100f));//根据当前百分比得到的位置
        if ((adjust + (width / 3)) > width * 0.9) {
            adjust = adjust - 110;
        }
        lp.leftMargin = adjust;
        tv.setLayoutParams(lp);
    }


    private void setData() {
        // Labels and colours line up by index with number, and the eighth slot is kept for the
        // remaining-energy slice.
        final String[] partyItems = {getResources().getString(R.string.plat_breakfast),
                getResources().getString(R.string.plat_lunch), getResources().getString(R.string.plat_tea),
                getResources().getString(R.string.plat_dinner), getResources().getString(R.string.plat_night_snack),
                getResources().getString(R.string.plat_snacks), getResources().getString(R.string.plat_other),
                getResources().getString(R.string.dietary_report_last_energy)};

        int[] colors = new int[]{getResources().getColor(R.color.breakfast_color), getResources().getColor(R.color.lunch_color),
                getResources().getColor(R.color.tea_color), getResources().getColor(R.color.dinner_color),
                getResources().getColor(R.color.night_snack_color), getResources().getColor(R.color.snacks_color),
                getResources().getColor(R.color.other_color), getResources().getColor(R.color.can_also_be_taken_color)};

        List<PieEntry> yVals1 = new ArrayList<PieEntry>();
        List<Integer> mColors = new ArrayList<>();
        // Zero meals get no slice and no legend entry, and their colour is skipped too so colours
        // stay matched to slices; e.g. {500,0,0,700,0,0,0} gives two meal slices.
        for (int i = 0; i < number.length; i++) {
            if (number[i] != 0) {
                yVals1.add(new PieEntry(number[i], partyItems[i] + " " + number[i]));
                mColors.add(colors[i]);
            }
        }

        // The remaining-energy slice is always added, even when it is 0.
        yVals1.add(new PieEntry(mLastEnergy, partyItems[7] + " " + mLastEnergy));
        mColors.add(colors[7]);

        PieDataSet pieDataSet = new PieDataSet(yVals1, "");
        pieDataSet.setSliceSpace(2);//设置饼状Item之间的间隙
        pieDataSet.setSelectionShift(5f);//设置饼状Item被选中时变化的距离
        //给扇区赋值颜色
        pieDataSet.setColors(mColors);
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextSize(15f);
        // Values are not drawn on the slices; each legend label carries its raw number instead.
        pieData.setDrawValues(false);//设置不显示数据
        mPiechart.setUsePercentValues(true);
        // 获取图例
        Legend mLegend = mPiechart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setFormSize(12f);
        mLegend.setTextSize(12f);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        mLegend.setOrientation(Legend.LegendOrientation.VERTICAL);
        mLegend.setForm(Legend.LegendForm.SQUARE);
        Description description = new Description();
        description.setEnabled(false);
        description.setTextSize(12f);
        mPiechart.setDescription(description);//隐藏描述
        mPiechart.setRotationEnabled(true);
        mPiechart.setDrawEntryLabels(false);
        mPiechart.setDrawCenterText(false);

        mPiechart.setData(pieData);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_title_left) {
            finish();
        } else if (id == R.id.img_title_right) {
            initPermissions();
        }
    }

    private void showSharePop() {
        ShareDataPopupWindow pop = new ShareDataPopupWindow(mContext, this);
        // The window is dimmed to alpha 0.6 while the popup shows, and the dismiss listener
        // restores it to 1.
        isShowPop(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复后面的背景透明度
                isShowPop(false);
            }
        });
        pop.showAtLocation(cl_dietary_report, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void isShowPop(boolean isShow) {
        //设置后面的背景透明
        if (isShow) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.6f;
            getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }

    @Override
    public void onListener(int position) {
        // Any exception from share is printed here instead of being thrown back to the popup.
        try {
            share(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void share(int position) {
        // Position 6 saves the report image with the toast flag on, and position 7 saves it with
        // the flag off and then opens the system chooser. Both write the same share_image.png in
        // the external cache directory, replacing the last image.
        switch (position) {
            case 6:

                String dstPath = mContext.getExternalCacheDir().getAbsolutePath() + File.separator + "share_image.png";
                boolean state = initShareBitmap(dstPath, ll_share_top, ll_nutrient_composition_top, mRecyclerView, true);
                if (state) {
                    T.showShort(mContext, mContext.getString(R.string.save_success));
                } else {
                    T.showShort(mContext, mContext.getString(R.string.save_fail));
                }
                break;
            case 7:
                String dstPath2 = mContext.getExternalCacheDir().getAbsolutePath() + File.separator + "share_image.png";
                boolean state1 = initShareBitmap(dstPath2, ll_share_top, ll_nutrient_composition_top, mRecyclerView, false);
                if (state1) {
                    String path = dstPath2;
                    systemShare(path);
                } else {
                    T.showShort(mContext, mContext.getString(R.string.save_fail));
                }
                break;
            default:
                break;
        }
    }

    private void systemShare(String path) {
        File file = new File(path);
        Uri uri = FileProvider7.getUriForFile(mContext, file);

        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the receiving app open the content URI built for the saved file.
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share_intent.putExtra(Intent.EXTRA_STREAM, uri);
        share_intent.setType("image/*");//设置分享内容的类型
        mContext.startActivity(Intent.createChooser(share_intent, mContext.getString(R.string.app_name)));//始终选择系统
    }


    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case SHARE_COMPLETE:
                T.showShort(mContext, getString(R.string.share_success));
                break;
            case SHARE_CANCEL:
                T.showShort(mContext, getString(R.string.share_cancel));
                break;
            case SHARE_ERROR:
                T.showShort(mContext, getString(R.string.share_fail));
                break;
            default:
                break;
        }
        // Returning false leaves the message unhandled, so Handler still runs its own
        // handleMessage after the toast.
        return false;
    }

    /**
     * Returns false on any exception during capture or save. An existing file is deleted before
     * saving, and the composite bitmap is recycled in finally, so it cannot be used after this
     * returns.
     */
    public boolean initShareBitmap(String dstPath, LinearLayout top, LinearLayout ll_nutrientComposition_top, RecyclerView recyclerView, boolean isToast) {
        File file = null;
        Bitmap tempBitmap1 = null;
        try {
            tempBitmap1 = getBitmap(top, ll_nutrientComposition_top, recyclerView);
            file = new File(dstPath);
            if (file.exists()) {
                file.delete();
            }
            UtilsSundry.saveImageToGallery(mContext, tempBitmap1, file.getAbsolutePath(), isToast);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "分享数据异常:" + e.toString());
            return false;
        } finally {
            if (tempBitmap1 != null) {
                tempBitmap1.recycle();
            }
        }
        return true;
    }

    private Bitmap getBitmap(LinearLayout top, LinearLayout ll_nutrientComposition_top, RecyclerView recyclerView) {
        Bitmap topBitmap = getViewBitmap(top);
        Bitmap composition = getViewBitmap(ll_nutrientComposition_top);
        // The two layouts are drawn at their current size and the list is captured by
        // ScreenUtils.shotRecyclerView; addVerticalBitmap stacks the three in this order, header
        // first.
        Bitmap recyclerBitmap = ScreenUtils.shotRecyclerView(recyclerView);
        return ScreenUtils.addVerticalBitmap(topBitmap, composition, recyclerBitmap);
    }

    private Bitmap getViewBitmap(View addViewContent) {
        int width = addViewContent.getWidth();
        int height = addViewContent.getHeight();
        // The view is drawn at its laid-out size into an RGB_565 bitmap, which has no alpha
        // channel; a zero width or height makes createBitmap throw, which initShareBitmap turns
        // into false.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        addViewContent.draw(canvas);
        return bitmap;
    }

    private void initPermissions() {
        CheckStoragePermissionUtils utils = new CheckStoragePermissionUtils(this);
        // showSharePop runs as the permission callback.
        utils.checkPermissions(subs -> showSharePop());
    }

    /**
     * Maps an amount onto a 0 to 99 scale in three bands: below 90% of the target covers 0 to 33,
     * 90% to 110% covers 33 to 66, and 110% to 300% covers 66 to 99. At or above three times the
     * target it returns 98. E.g. with a target of 100, an amount of 100 gives 49.5 and 200 gives
     * 66 + 90 x 33 / 190, about 81.6.
     */
    private double initSchedule(float state, float target) {
        double xl = target * 0.9;
        double sl = target * 1.1;
        double cl = target * 3;
        if (state < xl) {
            return state * 33.0f / xl;
        } else if (xl <= state && state <= sl) {
            return 33.0 + (state - xl) * 33.0 / (sl - xl);
        } else if (state > sl && state < cl) {
            return 66.0 + (state - sl) * 33.0 / (cl - sl);
        } else {
            return 98;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


}

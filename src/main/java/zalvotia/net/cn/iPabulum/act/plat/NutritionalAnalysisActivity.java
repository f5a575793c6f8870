/*
 * Shows one day's plate summary: the energy figures passed in the launching Intent drive a
 * circular progress bar and two text labels, and the plates stored for the date in "mData" are
 * loaded from the database into a one-column RecyclerView. onCreate looks up the views first and
 * then fills them in initData. If any energy extra is missing (read as -1), the screen closes
 * before the list or its adapter is built.
 */
package zalvotia.net.cn.iPabulum.act.plat;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.entity.Plate;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.view.CircleProgressBar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NutritionalAnalysisActivity extends BaseActivity{

    private ImageView ib_title_left;
    private TextView tv_rni;
    private TextView tv_can_also_be_taken;
    private CircleProgressBar mProgressBar;
    private RecyclerView mRecyclerView;
    private PlatNutritionAnalysisAdapter mAdapter;
    /**
     * Energy values from the Intent extras of the same names; -1 is the default that initData
     * treats as missing.
     */
    private double mAllEnergy,mEnergyData,mPlatEnergy,mLastEnergy;
    private String mData;
    /**
     * Reused across initData calls: it is cleared and refilled, not replaced, so the adapter and
     * this activity share one list instance.
     */
    private List<Plate> platFoodsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutritional_analysis);
        // initView has to run before initData, because initData writes into the view fields that
        // initView looks up; reversing the order leaves those fields null.
        initView();
        initData();
        initPlatEnergy();
    }

    private void initData(){
        Intent it = getIntent();
        mAllEnergy = it.getDoubleExtra("mAllEnergy", -1);
        mEnergyData = it.getDoubleExtra("mEnergyData",-1);
        mPlatEnergy = it.getDoubleExtra("mPlatEnergy",-1);
        mLastEnergy = it.getDoubleExtra("mLastEnergy",-1);
        mData = it.getStringExtra("mData");
        // A single missing extra is enough to close the screen, and the early return skips the
        // list and adapter setup as well.
        if (mAllEnergy == -1 || mEnergyData == -1 || mPlatEnergy == -1 || mLastEnergy == -1){
            finish();
            return;
        }
        // Zero or negative remaining energy is shown as the literal "0" rather than being
        // formatted.
        if(mLastEnergy>0){
            tv_can_also_be_taken.setText(getShowTextView(mLastEnergy));
        } else {
            tv_can_also_be_taken.setText("0");
        }
        // Plate energy as a percentage of what was left before the plate: with mAllEnergy 2000,
        // mEnergyData 500 and mPlatEnergy 300 this gives 300 / 1500 * 100 = 20. A remainder of
        // zero or less gives 100, which also avoids dividing by zero.
        int progress = (mAllEnergy - mEnergyData) > 0 ? (int) (mPlatEnergy / (mAllEnergy - mEnergyData) * 100) : 100;
        mProgressBar.setProgress(progress,"" + DensityUtil.getIntRounding(mPlatEnergy));
        mProgressBar.postInvalidate();
        tv_rni.setText("" + DensityUtil.getIntRounding(mAllEnergy));

        if(platFoodsList == null) {
            platFoodsList = new ArrayList<>();
        } else {
            platFoodsList.clear();
        }
        // The date string from the Intent selects the plates; a null result leaves the list empty
        // instead of failing.
        List<Plate> all = getDBHelper().getPlateByDate(mData);
        if(all != null) {
            platFoodsList.addAll(all);
        }

        // A staggered grid with one vertical span lays items out as a single scrolling column.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置垂直滑动条
        mRecyclerView.setVerticalScrollBarEnabled(true);
        //设置adapter
        mAdapter = new PlatNutritionAnalysisAdapter(this,getRni(),platFoodsList);
        // The adapter is given the RNI values from getRni() together with the loaded plates, and
        // it works out its per-parameter sums when it is built.
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    public void initView(){
        setActivityTitle(this,R.mipmap.back_bt, R.string.plat_nutritional_analysis,null);
        ib_title_left = (ImageView)findViewById(R.id.ib_title_left);
        ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_rni = (TextView) findViewById(R.id.tv_rni);
        tv_can_also_be_taken = (TextView) findViewById(R.id.tv_can_also_be_taken);
        mProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

    }

    private void initPlatEnergy(){

    }

    @Override
    protected void getPenetrateData(byte[] buffer) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}

/*
 * Lets the user move one stored plate entry to a different meal. The food id and current type come
 * from the Intent (PlatFoodAdapter's type button starts this screen), and the button for the
 * current type is shown in the theme colour. Tapping a meal writes its type code to the
 * application and to the plate record, then closes; Cancel closes without saving.
 */
package zalvotia.net.cn.iPabulum.act.plat;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.entity.Plate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class PlatDialog extends BaseActivity{

    private TextView tv_plat_breakfast,tv_plat_lunch,tv_plat_dinner,tv_plat_snacks,tv_plat_cancel;
    private TextView tv_plat_tea,tv_plat_night_snack,tv_plat_other;

    /**
     * Filled from the "foodsId" and "type" extras in initView and later read by initData, so the
     * two methods have to run in that order.
     */
    private long mFoodId;
    private String mPosition;
    /**
     * The database record that onClick edits and saves.
     */
    private Plate mPlate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plat_dialog);
        initView();
        // initData depends on mFoodId, which initView sets, so initView must come first.
        initData();
    }

    private void initData() {
        // This overload takes the long food id rather than a date string; when no record is found
        // the dialog closes at once.
        mPlate = getDBHelper().getPlateByDate(mFoodId);
        if (mPlate == null) {
            finish();
            return;
        }
    }

    public void initView(){
        tv_plat_breakfast = (TextView)findViewById(R.id.tv_plat_breakfast);
        tv_plat_breakfast.setOnClickListener(this);
        tv_plat_lunch = (TextView)findViewById(R.id.tv_plat_lunch);
        tv_plat_lunch.setOnClickListener(this);
        tv_plat_tea = (TextView)findViewById(R.id.tv_plat_tea);
        tv_plat_tea.setOnClickListener(this);
        tv_plat_dinner = (TextView)findViewById(R.id.tv_plat_dinner);
        tv_plat_dinner.setOnClickListener(this);
        tv_plat_night_snack = (TextView)findViewById(R.id.tv_plat_night_snack);
        tv_plat_night_snack.setOnClickListener(this);
        tv_plat_other =(TextView)findViewById(R.id.tv_plat_other);
        tv_plat_other.setOnClickListener(this);
        tv_plat_snacks = (TextView)findViewById(R.id.tv_plat_snacks);
        tv_plat_snacks.setOnClickListener(this);
        tv_plat_cancel = (TextView)findViewById(R.id.tv_plat_cancel);
        tv_plat_cancel.setOnClickListener(this);
        Intent it = getIntent();
        mFoodId = it.getLongExtra("foodsId", 0l);
        mPosition = it.getStringExtra("type");
        // Only "0", "1" and "3" have their own highlighted button. Every other code, including
        // "2", "4" and "5", highlights the "other" button instead.
        switch (mPosition){
            case "0":
                tv_plat_breakfast.setTextColor(getResources().getColor(R.color.system_theme));
                break;
            case "1":
                tv_plat_lunch.setTextColor(getResources().getColor(R.color.system_theme));
                break;
            case "3":
                tv_plat_dinner.setTextColor(getResources().getColor(R.color.system_theme));
                break;
            default:
                tv_plat_other.setTextColor(getResources().getColor(R.color.system_theme));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each button to a type code from "0" to "6". Cancel leaves without saving, and an
        // unexpected id falls back to "6", the same code as "other".
        String type;
        int id = v.getId();
        if (id == R.id.tv_plat_breakfast) {
            type = "0";
        } else if (id == R.id.tv_plat_lunch) {
            type = "1";
        } else if (id == R.id.tv_plat_tea) {
            type = "2";
        } else if (id == R.id.tv_plat_dinner) {
            type = "3";
        } else if (id == R.id.tv_plat_night_snack) {
            type = "4";
        } else if (id == R.id.tv_plat_snacks) {
            type = "5";
        } else if (id == R.id.tv_plat_other) {
            type = "6";
        } else if (id == R.id.tv_plat_cancel) {
            finish();
            return;
        } else {
            type = "6";
        }

        // The chosen type is stored as the application's current food type before the plate is
        // updated and saved through upDataPlate.
        InitApplication.getContext().setCurrentFoodType(type);

        mPlate.setType(type);
        getDBHelper().upDataPlate(mPlate);

        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}

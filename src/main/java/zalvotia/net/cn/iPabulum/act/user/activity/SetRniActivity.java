/*
 * Edits one entry of the getRni() array, chosen by the "EXTRA_POSITION" extra, and writes the
 * whole array back through setRni() when the save icon is tapped. The label and unit shown beside
 * the input come from the matching arr_food_param entry, split at its parentheses. A TextWatcher
 * keeps the input to one decimal place, repairs a lone "." or a leading zero, and caps the value
 * at a maximum that depends on the position.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 每日摄入量推荐值设置
 */
public class SetRniActivity extends BaseActivity {
    private String[] paramArr;
    private float[] rni;
    private int position;
    /**
     * Cap for position 0; every other position uses mOtherMax.
     */
    private final float mKcalMax = 160000;
    private final float mOtherMax = 18000;
    private EditText et_set_rni;
    /**
     * Replaced by rni[position] in initViews before it is shown.
     */
    private float mSaveData=1800;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_rni);
        initData();
        initViews();
        initEvent();
    }

    private void initData() {
        paramArr = mContext.getResources().getStringArray(R.array.arr_food_param);
        rni = getRni();

        // Defaults to 0, so a missing extra edits the first entry.
        position = getIntent().getIntExtra("EXTRA_POSITION", 0);
    }

    private void initViews() {
        setActivityTitle(this, R.mipmap.back_bt, R.string.set_rni, R.mipmap.ic_save);
        et_set_rni = (EditText) findViewById(R.id.et_set_rni);

         mSaveData = rni[position];
        et_set_rni.setText(DensityUtil.getOneDec(mSaveData));
        TextView tv_rni_unit = (TextView) findViewById(R.id.tv_rni_unit);
        String unit = getUnit(position);
        tv_rni_unit.setText(unit + "");

        TextView tv_rni_tip = (TextView) findViewById(R.id.tv_rni_tip);
        tv_rni_tip.setText(getResources().getString(R.string.food_custom) + " " + getParam(position) + " RNI");
        // Puts the cursor after the prefilled value.
        et_set_rni.setSelection(et_set_rni.getText().toString().length());

    }

    //判断设置入参是否小于最在值
    private void initEvent() {
        float mMax = 0;
        if (position==0){
            mMax = mKcalMax;
        }else {
            mMax = mOtherMax;
        }

        // Copied into a final local so the anonymous watcher can read it.
        final float finalMMax = mMax;
        et_set_rni.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts to one decimal digit: for "12.34", 5 - 1 - 2 = 2 digits follow the dot, so
                // the text becomes "12.3"; setText re-enters this watcher, which then finds
                // nothing to change.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2);
                        et_set_rni.setText(s);
                        et_set_rni.setSelection(s.length());
                    }
                }
                // A text of only "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_set_rni.setText(s);
                    et_set_rni.setSelection(2);
                }

                // A leading zero followed by a digit, such as "05", is cut back to "0"; "0.5"
                // passes.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_set_rni.setText(s.subSequence(0, 1));
                        et_set_rni.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text ending in "." or "," is skipped so a half-typed decimal is not parsed, and
                // a comma is read as a decimal point. A value above the cap is replaced by the cap
                // printed as a float, for example "18000.0".
                if (s.length() > 0
                        && !s.toString().endsWith(".")
                            && !s.toString().endsWith(",") && Float.valueOf(s.toString().replace(',', '.')) > finalMMax) {
                    et_set_rni.setText(finalMMax +"");
                    et_set_rni.setSelection(et_set_rni.getText().toString().trim().length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the save icon stores; empty text or a value of zero or less is dropped silently.
        if (v.getId() == R.id.img_title_right) {
            String value = et_set_rni.getText().toString();
            if (!TextUtils.isEmpty(value)) {
                float inputData = Float.valueOf(value.replace(',', '.'));
                if (inputData > 0) {
                    rni[position] = inputData;
                    setRni(rni);
                }
            }
        }
        // Runs for every click, so back and save both close the screen.
        finish();
    }

    /**
     * Returns the text before "(" in the parameter entry, or "" when the entry has no "(".
     */
    private String getParam(int position) {
        if (paramArr.length >= position) {
            String param = paramArr[position];
            if (param.contains("(")) {
                String target = param.substring(0, param.indexOf("("));
                return target;
            }
        }
        return "";
    }

    /**
     * Returns the text between "(" and ")", so "Name(g)" gives "g"; it returns "" unless both
     * brackets are present.
     */
    private String getUnit(int position) {
        if (paramArr.length >= position) {
            String param = paramArr[position];
            if (param.contains("(") && param.contains(")")) {
                String target = param.substring(param.indexOf("(") + 1, param.indexOf(")"));
                return target;
            }
        }
        return "";
    }
}

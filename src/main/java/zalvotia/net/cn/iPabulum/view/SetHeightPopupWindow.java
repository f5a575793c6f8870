/*
 * Shows a bottom popup with one wheel for choosing a body height in centimetres, or in inches when
 * unit is non-zero, and reports whole units. The constructor clamps small centimetre heights and
 * sets up the popup and its tap-above-to-dismiss handler. initViews converts the bounds if needed,
 * turns the height into a wheel index, and builds an adapter over the range with a one-unit step.
 * The confirm button reports the wheel index plus MIN_VALUE.
 */
package zalvotia.net.cn.iPabulum.view;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.UnitUtil;
import zalvotia.net.cn.iPabulum.wheel.OnWheelChangedListener;
import zalvotia.net.cn.iPabulum.wheel.OnWheelScrollListener;
import zalvotia.net.cn.iPabulum.wheel.WheelView;
import zalvotia.net.cn.iPabulum.wheel.adapter.WheelTextAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SetHeightPopupWindow extends PopupWindow implements View.OnClickListener{

    private static final int DEFAULT_VALUE = 170;

    private WheelView wv_change_height;

    private TextView tv_change_height_unit;

    /**
     * 251 is in centimetres like MIN_VALUE. initViews rewrites both to inches when unitHeight is
     * non-zero.
     */
    private int MIN_VALUE = 100;
    private int MAX_VALUE = 251;

    private Context mContext;
    private OnHeightChangedListener listener;

    private double height;
    private int unitHeight;
    private String unitHeightStr;

    public SetHeightPopupWindow(Context context, double height, int unit, String unitStr, OnHeightChangedListener listener, String title) {
        super(context);
        this.mContext = context;

        // Only centimetre heights of 100 or less are raised to 100. Inch values pass through
        // unchanged and are range-checked in initViews.
        if (unit == 0 && height <= 100) {
            height = 100;
        }

        this.height = height;
        this.listener = listener;
        this.unitHeight = unit;
        this.unitHeightStr = unitStr;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view;
        view = inflater.inflate(R.layout.popup_set_height, null);

        this.setContentView(view);
        this.setBackgroundDrawable(null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View layout = view.findViewById(R.id.ll_pop_height);
                int height = layout.getTop();
                int y = (int) event.getY();
                // A release above the panel's top edge dismisses the popup, and every touch is
                // consumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        ((TextView)view.findViewById(R.id.tv_pop_title)).setText(title);
        initViews(view);

    }

    private void initViews(View view) {
        // The bounds are converted before the index is computed, so the range check and the
        // subtraction below use the same unit as height.
        if (unitHeight != 0) {
            MIN_VALUE = DensityUtil.getIntRounding(UnitUtil.cmToInch(MIN_VALUE));
            MAX_VALUE = DensityUtil.getIntRounding(UnitUtil.cmToInch(MAX_VALUE));
        }

        int N;

        double currentHeight = height;

        // In range, the index is the distance from MIN_VALUE: 175 cm gives 175 - 100 = 75.
        // Otherwise it falls back to DEFAULT_VALUE (170 cm, or its inch conversion) minus
        // MIN_VALUE, which is 70 in centimetres.
        if (currentHeight >= MIN_VALUE && currentHeight <= MAX_VALUE) {
            N = DensityUtil.getIntRounding(currentHeight - MIN_VALUE);
        } else {
            N = DensityUtil.getIntRounding((unitHeight != 0 ? UnitUtil.cmToInch(DEFAULT_VALUE) : DEFAULT_VALUE) - MIN_VALUE);
        }

        wv_change_height = (WheelView) view.findViewById(R.id.wv_change_height);
        tv_change_height_unit = (TextView) view.findViewById(R.id.tv_change_height_unit);
        tv_change_height_unit.setText(unitHeightStr);

        // This adapter is built without an interval, and onClick treats each index as one unit
        // above MIN_VALUE.
        final WheelTextAdapter adapter = new WheelTextAdapter(mContext, N, R.color.system_theme, R.color.light_grey, MIN_VALUE, MAX_VALUE);
        wv_change_height.setViewAdapter(adapter);
        wv_change_height.setVisibleItems(5);

        wv_change_height.setCurrentItem(N);

        wv_change_height.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The centred text is passed back to the adapter on each change and when scrolling
                // ends; no value is kept.
                String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                adapter.setTextSize(currentText);
            }
        });
        wv_change_height.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                adapter.setTextSize(currentText);
            }
        });

        ImageView btnCancel = (ImageView) view.findViewById(R.id.btn_cancel);
        ImageView btnQuery = (ImageView) view.findViewById(R.id.btn_query);
        btnCancel.setOnClickListener(this);
        btnQuery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {

            case R.id.btn_cancel:
                break;
            case R.id.btn_query:
                if (listener != null){
                    // In centimetres, index 75 reports 75 + 100 = 175. Cancel only dismisses.
                    listener.onHeightChanged(wv_change_height.getCurrentItem() + MIN_VALUE);
                }
                break;
        }
    }

    public interface OnHeightChangedListener{

        void onHeightChanged(int height);

    }
}

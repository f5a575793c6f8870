/*
 * Shows a bottom popup with one wheel for choosing a food weight in steps of INTERVAL, and reports
 * the chosen value. The constructor raises any weight at or below 100 to DEFAULT_VALUE and sets up
 * the popup and its tap-above-to-dismiss handler. initViews then turns the weight into a wheel
 * index and builds a stepped adapter from MIN_VALUE to MAX_VALUE. Scrolling only passes the
 * centred text back to the adapter; the value itself is read from the wheel position when the
 * confirm button is pressed.
 */
package zalvotia.net.cn.iPabulum.view;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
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

/**
 * ************************************
 * 包名： zalvotia.net.cn.iPabulum.view
 *
 * 描述： 选择添加食物的重量
 *
 * ************************************
 */
public class SetFoodWeightPopupWindow extends PopupWindow implements View.OnClickListener{

    private static final int DEFAULT_VALUE = 100;

    private WheelView wv_change_height;

    private TextView tv_change_height_unit;

    private int MIN_VALUE = 100;
    /**
     * With these values the range runs from 100 to 10100 in steps of 100.
     */
    private int MAX_VALUE = 10000 + MIN_VALUE;
    private int INTERVAL = 100;

    private Context mContext;
    private OnFoodWeightChangedListener listener;

    private double mWeight;
    private String mUnitStr;

    public SetFoodWeightPopupWindow(Context context,  double weight, String unitStr, String title, OnFoodWeightChangedListener listener) {
        super(context);
        this.mContext = context;

        // Weights of 100 or less become 100, which maps to index 0.
        if (weight <= 100){
            weight = DEFAULT_VALUE;
        }

        this.mWeight = weight;
        this.listener = listener;
        this.mUnitStr = unitStr;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This reuses the height popup's layout, which is why the view IDs below carry height
        // names.
        View view = inflater.inflate(R.layout.popup_set_height, null);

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

        int N;

        double currentHeight = mWeight;

        // The index counts steps from MIN_VALUE, so a weight of 300 gives (300 - 100) / 100 = 2.
        // Out-of-range weights fall back to DEFAULT_VALUE - MIN_VALUE, which is 0 with the current
        // constants.
        if (currentHeight >= MIN_VALUE && currentHeight <= MAX_VALUE) {
            N = DensityUtil.getIntRounding((currentHeight - MIN_VALUE) / INTERVAL);
        } else {
            N = DensityUtil.getIntRounding(DEFAULT_VALUE - MIN_VALUE);
        }

        wv_change_height = (WheelView) view.findViewById(R.id.wv_change_height);
        tv_change_height_unit = (TextView) view.findViewById(R.id.tv_change_height_unit);
        tv_change_height_unit.setText(mUnitStr);

        // The adapter gets the start index, the selected and normal colour resources, and the
        // range with its step. The same index is then applied to the wheel.
        final WheelTextAdapter adapter = new WheelTextAdapter(mContext, N, R.color.system_theme, R.color.light_grey, MIN_VALUE, MAX_VALUE, INTERVAL);
        wv_change_height.setViewAdapter(adapter);
        wv_change_height.setVisibleItems(5);

        wv_change_height.setCurrentItem(N);

        wv_change_height.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The centred item's text goes back to the adapter on each change and again when a
                // scroll settles; nothing is stored here.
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
                if (listener != null) {
                    // This inverts the index mapping: index 2 reports 2 * 100 + 100 = 300. Cancel
                    // only dismisses.
                    listener.onFoodWeightChanged(wv_change_height.getCurrentItem() * INTERVAL + MIN_VALUE);
                }
                break;
        }
    }

    public interface OnFoodWeightChangedListener {
        void onFoodWeightChanged(int weight);
    }
}

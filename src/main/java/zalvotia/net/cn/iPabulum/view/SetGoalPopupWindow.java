/*
 * Shows a bottom popup with one wheel for choosing a target weight, and reports it in whole units.
 * The constructor converts the kilogram bounds to pounds when unit is non-zero and stores the goal
 * as an offset from MIN_VALUE. It then sets up the popup and its tap-above-to-dismiss handler, and
 * initViews builds an adapter over MIN_VALUE to MAX_VALUE and selects that offset. The confirm
 * button adds MIN_VALUE back to the wheel index.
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

public class SetGoalPopupWindow extends PopupWindow implements View.OnClickListener {

	private WheelView wv_change_goal;
	private TextView tv_change_goal_unit;

	/**
	 * The bounds are in kilograms unless the constructor converts them. They are instance fields
	 * because that conversion rewrites them.
	 */
	private int MIN_VALUE = 30;
	private int MAX_VALUE = 200;

	private Context mContext;
	private OnGoalChangedListener listener;

	private int unitWeigh;
	private String unitWeighStr;
	private int goal;

	/**
	 * 目标设置弹框
	 */
	public SetGoalPopupWindow(Context context, int goal, int unit, String unitStr,
			OnGoalChangedListener listener, String title) {
		super(context);
		this.mContext = context;

		// The conversion has to come before the offset below, so the incoming goal is read in the
		// same unit as the converted bounds.
		if (unit != 0) {
			MIN_VALUE = DensityUtil.getIntRounding(UnitUtil.kgToLb(MIN_VALUE));
			MAX_VALUE = DensityUtil.getIntRounding(UnitUtil.kgToLb(MAX_VALUE));
		}

		// The goal becomes a wheel index: 60 kg with unit 0 gives 60 - 30 = 30.
		this.goal = goal - MIN_VALUE;
		this.listener = listener;
		this.unitWeigh = unit;
		this.unitWeighStr = unitStr;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View view;
		view = inflater.inflate(R.layout.popup_set_goal, null);

		this.setContentView(view);
		this.setBackgroundDrawable(null);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				View layout = view.findViewById(R.id.ll_pop_goal);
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

		((TextView) view.findViewById(R.id.tv_pop_title)).setText(title);

		initViews(view);
	}

	/**
	 * init popupwindow elements
	 * 
	 * @param view
	 */
	private void initViews(final View view) {

		int N = goal;

		wv_change_goal = (WheelView) view.findViewById(R.id.wv_change_goal);
		tv_change_goal_unit = (TextView) view
				.findViewById(R.id.tv_change_goal_unit);
		tv_change_goal_unit.setText(unitWeighStr);

		// The adapter gets the start index, two colour resources and the bounds, and the wheel is
		// then placed on the same index.
		final WheelTextAdapter adapter = new WheelTextAdapter(mContext, N,
				R.color.system_theme, R.color.light_grey, MIN_VALUE, MAX_VALUE);
		wv_change_goal.setViewAdapter(adapter);
		wv_change_goal.setVisibleItems(5);

		wv_change_goal.setCurrentItem(N);

		wv_change_goal.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The centred text is passed back to the adapter on each change and when scrolling
				// ends. Only the wheel position matters for the result.
				String currentText = (String) adapter.getItemText(wheel
						.getCurrentItem());
				adapter.setTextSize(currentText);
			}
		});
		wv_change_goal.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) adapter.getItemText(wheel
						.getCurrentItem());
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
				// With unit 0, index 30 reports 30 + 30 = 60. Cancel only dismisses.
				listener.onGoalListener(wv_change_goal.getCurrentItem() + MIN_VALUE);
			}
			break;
		}
	}

	public interface OnGoalChangedListener {
		public void onGoalListener(int weight);
	}
}

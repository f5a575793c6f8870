/*
 * Shows a bottom popup with two wheels for picking a brewing time in minutes and seconds, and
 * reports the total in seconds. The constructor inflates the layout and sets up a
 * tap-above-to-dismiss handler. initViews then fills the minute list from mStartMin to mStartMax
 * and the second list from 0 to 59. Turning the minute wheel updates mMin and, through
 * updateSecUI, rebuilds the second list; turning the second wheel updates mSec. onClick dismisses
 * on either button, and for the confirm button only it sends mMin * 60 + mSec to the listener.
 */
package zalvotia.net.cn.iPabulum.view;

import zalvotia.net.cn.iPabulum.R;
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

import java.util.ArrayList;

public class SetCoffeeTimePopupWindow extends PopupWindow implements
		View.OnClickListener {

	private WheelView wv_change_coffee_min;
	private WheelView wv_change_coffee_sec;

	private WheelTextAdapter mMinAdapter;
	private WheelTextAdapter mSecAdapter;

	private ArrayList<String> array_min = new ArrayList<>();
	private ArrayList<String> array_sec = new ArrayList<>();

	/**
	 * mMin and mSec hold the current selection; mMin starts equal to mStartMin so the minute wheel
	 * opens on index 0. mStartMin and mStartMax are inclusive minute bounds, giving six items, 03
	 * to 08.
	 */
	private int mMin = 3;
	private int mSec = 0;
	private int mStartMin = 3;
	private int mStartMax = 8;

	private OnTimeChangeListener listener;

	private Context context;

	public SetCoffeeTimePopupWindow(Context context, String title,
			OnTimeChangeListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		final View view;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Without an inflater service the constructor stops here, and the popup is left with no
		// content or wheels.
		if (inflater == null) {
			return;
		}

		view = inflater.inflate(R.layout.popup_set_coffee_time, null);

		this.setContentView(view);
		this.setBackgroundDrawable(null);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				View layout = view.findViewById(R.id.ll_pop_coffee);
				int height = layout.getTop();
				int y = (int) event.getY();
				// A release above the top of the inner panel, that is on the area over it, closes
				// the popup. Returning true consumes every touch on the content view.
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

		wv_change_coffee_min = (WheelView) view
				.findViewById(R.id.wv_change_coffee_min);
		wv_change_coffee_sec = (WheelView) view
				.findViewById(R.id.wv_change_coffee_sec);

		// min
		initMin();
		// Minute values map to indexes by subtracting mStartMin, so 3 gives index 0 and 8 gives
		// index 5.
		mMinAdapter = new WheelTextAdapter(context, array_min, mMin
				- mStartMin, R.color.coffee_theme_1, R.color.light_grey);
		mMinAdapter.setTextSize(25);
		wv_change_coffee_min.setVisibleItems(5);
		wv_change_coffee_min.setViewAdapter(mMinAdapter);
		wv_change_coffee_min.setCurrentItem(mMin - mStartMin);

		initSec(59);
		mSecAdapter = new WheelTextAdapter(context, array_sec, 0,
				R.color.coffee_theme_1, R.color.light_grey);
		mSecAdapter.setTextSize(25);
		wv_change_coffee_sec.setVisibleItems(5);
		wv_change_coffee_sec.setViewAdapter(mSecAdapter);
		wv_change_coffee_sec.setCurrentItem(0);
		// listen min
		wv_change_coffee_min.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) mMinAdapter.getItemText(wheel
						.getCurrentItem());
				mMinAdapter.setTextSize(currentText);
				// The label is parsed straight back to a number, and Integer.parseInt accepts the
				// zero-padded form, so "05" gives 5.
				mMin = Integer.parseInt(currentText);
				updateSecUI(mMin);
			}
		});

		wv_change_coffee_min.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) mMinAdapter.getItemText(wheel
						.getCurrentItem());
				mMinAdapter.setTextSize(currentText);
			}
		});

		wv_change_coffee_sec.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) mSecAdapter.getItemText(wheel
						.getCurrentItem());
				mSecAdapter.setTextSize(currentText);
				mSec = Integer.parseInt(currentText);
			}
		});

		wv_change_coffee_sec.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) mSecAdapter.getItemText(wheel
						.getCurrentItem());
				mSecAdapter.setTextSize(currentText);
			}
		});

		ImageView btnCancel = (ImageView) view.findViewById(R.id.btn_cancel);
		ImageView btnQuery = (ImageView) view.findViewById(R.id.btn_query);
		btnCancel.setOnClickListener(this);
		btnQuery.setOnClickListener(this);
	}

	private void updateSecUI(int currentItem) {
		// Selecting the top minute, 8, shrinks the second list to a single 00 entry and resets
		// mSec, so the longest time is 8:00 (480 s). Any other minute restores 00 to 59.
		if (currentItem == mStartMax) {
			initSec(0);
			mSec = 0;
		} else {
			initSec(59);
		}
		if (mSecAdapter == null) {
			mSecAdapter = new WheelTextAdapter(context, array_sec, 0,
					R.color.coffee_theme_1, R.color.light_grey);
		} else {
			mSecAdapter.initData(array_sec, mSec);
		}

		// array_sec is changed in place, so the wheel is invalidated before reselecting. mSec is
		// passed as the index because each second's index equals its value.
		wv_change_coffee_sec.invalidateWheel(true);
		wv_change_coffee_sec.setCurrentItem(mSec);

	}

	private void initMin() {
		for (int i = mStartMin; i <= mStartMax; i++) {
			array_min.add(getTwoBit(i) + "");
		}
	}

	private void initSec(int maxSec) {
		// Clearing first keeps repeated calls from appending duplicates to the shared list.
		array_sec.clear();
		for (int i = 0; i <= maxSec; i++) {
			array_sec.add(getTwoBit(i) + "");
		}
	}

	/**
	 * Left-pads one-digit numbers with a zero: 5 gives "05", and 12 stays "12".
	 */
	private String getTwoBit(int i) {
		String str = String.valueOf(i);
		if (str.length() < 2) {
			return "0" + str;
		} else {
			return str;
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
		int viewId = v.getId();
		switch (viewId) {
		case R.id.btn_cancel:
			break;
		case R.id.btn_query:
			// Total seconds: 4 minutes and 30 seconds give 4 * 60 + 30 = 270. Cancel only
			// dismisses.
			int time = mMin * 60 + mSec;
			if (listener != null) {
				listener.onTimeChanged(time);
			}
			break;
		}
	}

	public interface OnTimeChangeListener {
		public void onTimeChanged(int seconds);
	}

}

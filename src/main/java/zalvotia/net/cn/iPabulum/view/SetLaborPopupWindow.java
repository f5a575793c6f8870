/*
 * Shows a bottom popup with a wheel of three labor levels and reports the chosen index to
 * OnLaborChangedListener. The constructor inflates the shared popup_set_goal layout, sets the
 * title from label and then calls initViews, which builds the wheel at index goal and stores it in
 * wv_change_goal for onClick to read later. Whenever the wheel settles, getLaborHint picks the
 * matching description for the hint line. A tap above the panel, or either button, closes the
 * window, and only the confirm button calls the listener.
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

/**
 * 工作强度选择的Popupwindow
 */
public class SetLaborPopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView mIdTvUserLaborHint;
    private Context mContext;
    private OnLaborChangedListener listener;
    /**
     * Starting wheel index, where 0 is light, 1 middle and 2 heavy, matching the order of the list
     * built in initViews.
     */
    private int goal;
    /**
     * Kept as a field because onClick reads its current item after the user confirms.
     */
    private WheelView wv_change_goal;

    /**
     * Instantiates a new set labor popup window.
     *
     * @param context  the context
     * @param goal     the goal
     * @param listener the listener
     * @param label    the label
     */
    public SetLaborPopupWindow(Context context, int goal, OnLaborChangedListener listener, String label) {
        super(context);
        this.mContext = context;
        this.goal = goal;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_set_goal, null);
        setContentView(view);
        setBackgroundDrawable(null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // On ACTION_UP, a touch whose y lies above the top edge of ll_pop_goal (a tap on the empty
        // area over the panel) closes the window. Returning true for every event claims the
        // gesture at ACTION_DOWN, so the later ACTION_UP still reaches this listener.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.ll_pop_goal).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        TextView tv_pop_title = (TextView) view.findViewById(R.id.tv_pop_title);
        tv_pop_title.setText(label);

        initViews(view);
    }

    private void initViews(View view) {
        int goal = this.goal;
        // The insertion order fixes the indices reported to the listener and passed to
        // getLaborHint: 0 light, 1 middle, 2 heavy.
        final ArrayList<String> types = new ArrayList<>();
        types.add(mContext.getResources().getString(R.string.labor_light));
        types.add(mContext.getResources().getString(R.string.labor_middle));
        types.add(mContext.getResources().getString(R.string.labor_heavy));

        mIdTvUserLaborHint = ((TextView) view.findViewById(R.id.id_tv_user_labor_hint));
        // The layout is shared with other popups, so the hint line is made visible here, and the
        // unit label below is hidden because the choices are words, not numbers.
        mIdTvUserLaborHint.setVisibility(View.VISIBLE);
        TextView tv_change_goal_unit = (TextView) view.findViewById(R.id.tv_change_goal_unit);
        tv_change_goal_unit.setVisibility(View.GONE);
        wv_change_goal = (WheelView) view.findViewById(R.id.wv_change_goal);
        final WheelTextAdapter adapter = new WheelTextAdapter(mContext, types, goal,
                R.color.system_theme, R.color.light_grey);
        wv_change_goal.setViewAdapter(adapter);
        wv_change_goal.setVisibleItems(3);
        wv_change_goal.setCurrentItem(goal);
        // Shows the hint for the starting index before any scroll; for example, goal 2 shows the
        // heavy description at once.
        mIdTvUserLaborHint.setText(getLaborHint(goal));
        // Fires on each item change during a scroll and only passes the current item's text to
        // adapter.setTextSize; the hint waits until scrolling stops.
        wv_change_goal.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                adapter.setTextSize(currentText);
            }

        });
        wv_change_goal.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                adapter.setTextSize(currentText);
                // Updates the hint only once the wheel settles, so it does not flicker while the
                // wheel passes over intermediate items.
                mIdTvUserLaborHint.setText(getLaborHint(wheel.getCurrentItem()));
            }
        });
        ImageView btn_cancel = (ImageView) view.findViewById(R.id.btn_cancel);
        ImageView btn_query = (ImageView) view.findViewById(R.id.btn_query);
        btn_cancel.setOnClickListener(this);
        btn_query.setOnClickListener(this);
    }


    /**
     * Maps wheel indices 0 to 2 to their practical descriptions; any other index falls through the
     * switch and gives an empty hint.
     */
    private String getLaborHint(int currentItem) {
        String hint = "";
        switch (currentItem) {
            case 0:
                hint = mContext.getResources().getString(R.string.labor_practical_light);
                break;
            case 1:
                hint = mContext.getResources().getString(R.string.labor_practical_middle);
                break;
            case 2:
                hint = mContext.getResources().getString(R.string.labor_practical_heavy);
                break;

        }
        return hint;
    }

    @Override
    public void onClick(View v) {
        // Every click first closes the window, so cancel needs no action of its own.
        dismiss();
        switch (v.getId()) {

            case R.id.btn_cancel:

                break;
            case R.id.btn_query:
                if (listener != null) {
                    // Reports the index rather than the label text, so callers rely on the 0
                    // light, 1 middle, 2 heavy order.
                    listener.onLaborListener(wv_change_goal.getCurrentItem());
                }
                break;

            default:
                break;
        }
    }

    /**
     * The listener interface for receiving onLaborChanged events.
     */
    public interface OnLaborChangedListener {
        /**
         * On labor listener.
         *
         * @param type the type
         */
        void onLaborListener(int type);
    }


}

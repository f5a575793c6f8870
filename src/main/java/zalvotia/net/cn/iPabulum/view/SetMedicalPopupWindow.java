/*
 * Shows a bottom popup whose wheel lists the entries of the medical_history string array and
 * reports the confirmed index to OnMedicalChangedListener. The constructor inflates popup_set_goal
 * and then calls initViews, which fills the wheel and stores it in wv_change_goal for onClick to
 * read. Unlike the labor popup, it sets no title and shows no hint line, and its two adapter
 * colors are system_theme and system_theme_50.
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

public class SetMedicalPopupWindow extends PopupWindow implements
        View.OnClickListener {
    private Context mContext;
    private OnMedicalChangedListener listener;
    /**
     * Starting wheel index into the medical_history array.
     */
    private int goal;
    private WheelView wv_change_goal;

    public SetMedicalPopupWindow(Context context, int goal, OnMedicalChangedListener listener) {
        super(context);
        this.mContext = context;
        this.goal = goal;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_set_goal, null);
        setContentView(view);
        setBackgroundDrawable(null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // On ACTION_UP, a tap whose y lies above the top of ll_pop_goal closes the window;
        // returning true claims the gesture from ACTION_DOWN so the ACTION_UP is delivered here.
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
        initViews(view);
    }

    private void initViews(View view) {

        // Copies the resource array into a list in array order, so the index reported to the
        // listener equals the position in medical_history; an empty array gives an empty wheel.
        ArrayList<String> types = new ArrayList<>();
        String[] valbe = mContext.getResources().getStringArray(R.array.medical_history);
        for (int i = 0; i < valbe.length; i++) {
            types.add(valbe[i]);
        }

        int goal = this.goal;
        TextView tv_change_goal_unit = (TextView) view.findViewById(R.id.tv_change_goal_unit);
        // The unit label in the shared layout is hidden because the entries are text.
        tv_change_goal_unit.setVisibility(View.GONE);
        wv_change_goal = (WheelView) view.findViewById(R.id.wv_change_goal);
        final WheelTextAdapter adapter = new WheelTextAdapter(mContext, types, goal,
                R.color.system_theme, R.color.system_theme_50);
        wv_change_goal.setViewAdapter(adapter);
        // Four visible rows here, compared with three in the labor popup and five in the sex
        // popup.
        wv_change_goal.setVisibleItems(4);
        wv_change_goal.setCurrentItem(goal);
        // During a scroll, passes the current item's text to adapter.setTextSize on each item
        // change.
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
                // Repeats the same update after the wheel settles, so the final selection is
                // applied even if the last change event came mid-fling.
                String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
                adapter.setTextSize(currentText);
            }
        });
        ImageView btn_cancel = (ImageView) view.findViewById(R.id.btn_cancel);
        ImageView btn_query = (ImageView) view.findViewById(R.id.btn_query);
        btn_cancel.setOnClickListener(this);
        btn_query.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes the window before looking at the button, so both buttons close it and cancel does
        // nothing else.
        dismiss();
        switch (v.getId()) {

            case R.id.btn_cancel:

                break;
            case R.id.btn_query:
                if (listener != null) {
                    // Passes the index within medical_history, not the text; nothing is reported
                    // if no listener was given.
                    listener.onMedicalListener(wv_change_goal.getCurrentItem());
                }
                break;

            default:
                break;
        }
    }

    /**
     * The listener interface for receiving onMedicalChanged events.
     */
    public interface OnMedicalChangedListener {
        /**
         * On medical listener.
         *
         * @param type the type
         */
        void onMedicalListener(int type);
    }

}

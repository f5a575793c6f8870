/*
 * Shows a bottom popup whose wheel offers two choices, boy at index 0 and girl at index 1, and
 * reports the confirmed index to OnSexChangedListener. The constructor inflates popup_set_goal,
 * sets the title from label and calls initViews, which builds the wheel at index goal and stores
 * it in wv_change_goal for onClick. A tap above the panel, or either button, closes the window;
 * only the confirm button reports a value.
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

public class SetSexPopupWindow extends PopupWindow implements
        View.OnClickListener {

    private Context mContext;
    private OnSexChangedListener listener;
    /**
     * Starting wheel index: 0 selects the boy entry and 1 selects the girl entry.
     */
    private int goal;
    private WheelView wv_change_goal;

    public SetSexPopupWindow(Context context, int goal, OnSexChangedListener listener, String label) {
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
        // On ACTION_UP, a tap whose y is above the top of ll_pop_goal closes the window. Returning
        // true from ACTION_DOWN onward keeps the gesture here so the ACTION_UP is seen.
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

        // The caller supplies the title text, since the layout is shared with the other goal
        // popups.
        TextView tv_pop_title = (TextView) view.findViewById(R.id.tv_pop_title);
        tv_pop_title.setText(label);

        initViews(view);
    }

    private void initViews(View view) {

        int goal = this.goal;
        // List order defines the reported index: personal_boy is 0 and personal_girl is 1.
        ArrayList<String> types = new ArrayList<>();
        types.add(mContext.getResources().getString(R.string.personal_boy));
        types.add(mContext.getResources().getString(R.string.personal_girl));
        TextView tv_change_goal_unit = (TextView) view.findViewById(R.id.tv_change_goal_unit);
        tv_change_goal_unit.setVisibility(View.GONE);
        wv_change_goal = (WheelView) view.findViewById(R.id.wv_change_goal);
        final WheelTextAdapter adapter = new WheelTextAdapter(mContext, types, goal,
                R.color.system_theme, R.color.light_grey);
        wv_change_goal.setViewAdapter(adapter);
        // Five rows are requested although only two items exist, so the remaining rows stay empty
        // around the two entries.
        wv_change_goal.setVisibleItems(5);
        wv_change_goal.setCurrentItem(goal);
        // On each item change during a scroll, the current item's text goes to
        // adapter.setTextSize.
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
                // Applied again once the wheel settles, so the resting item gets the final update.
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
        // Closes the window for every click before telling the buttons apart, so cancel only
        // closes it.
        dismiss();
        switch (v.getId()) {

            case R.id.btn_cancel:

                break;
            case R.id.btn_query:
                if (listener != null) {
                    // Sends 0 or 1 according to the list order in initViews; nothing is sent when
                    // listener is null.
                    listener.onSexListener(wv_change_goal.getCurrentItem());
                }
                break;

            default:
                break;
        }
    }

    public interface OnSexChangedListener {
        /**
         * On sex listener.
         *
         * @param type the type
         */
        void onSexListener(int type);
    }

}

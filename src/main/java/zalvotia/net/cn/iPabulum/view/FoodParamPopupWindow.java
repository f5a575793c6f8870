/*
 * A focusable popup window that fills two thirds of the screen width and five sevenths of its
 * height, built from popup_food_param. It closes when a touch is released outside its inner panel.
 * As a weight-change listener, onWeightChange replaces the held list and posts notifyRun to the
 * handler, so notifyRun runs on the thread that created the popup.
 */
package zalvotia.net.cn.iPabulum.view;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.impl.onWeightChangeListener;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

public class FoodParamPopupWindow extends PopupWindow implements onWeightChangeListener {
    private Context mContext;
    private Runnable notifyRun;
    private Handler handler;
    private ListView lv_food_param;
    private List<Object> list;

    public FoodParamPopupWindow(Context context, List<Object> list) {
        super(context);
        notifyRun = new Runnable() {
            @Override
            public void run() {
            }
        };
        // new Handler() binds to the Looper of the constructing thread, so the constructor must
        // run on a thread that has one, such as the main thread.
        handler = new Handler();
        this.mContext = context;
        this.list = list;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.popup_food_param, null);
        this.setContentView(view);
        this.setBackgroundDrawable(null);
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // A 1080×1920 display gives a popup of 720 × 1371.
        int width = windowManager.getDefaultDisplay().getWidth() * 2 / 3;
        int height = windowManager.getDefaultDisplay().getHeight() * 5 / 7;
        this.setWidth(width);
        this.setHeight(height);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's bounds are relative to the root view, the same frame as
                // event.getX/getY because the listener sits on that root. Only ACTION_UP outside
                // the bounds dismisses.
                int height = view.findViewById(R.id.ll_popup_food_param).getTop();
                int bottom = view.findViewById(R.id.ll_popup_food_param).getBottom();
                int left = view.findViewById(R.id.ll_popup_food_param).getLeft();
                int right = view.findViewById(R.id.ll_popup_food_param).getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, including those inside the
                // panel.
                return true;
            }
        });
        initViews(view);
    }

    private void initViews(View v) {
    }

    @Override
    public void onWeightChange(List<Object> weightData) {
        // The reference is replaced rather than having its contents copied in.
        list = weightData;
        handler.post(notifyRun);
    }
}

/*
 * A confirmation dialog whose title is chosen from the dialog_title string array by type, with
 * cancel and query buttons. The three-argument constructor stores the type, the listener and the
 * context, and loads the array. onCreate sets the layout, sizes the window, fills the title and
 * wires both buttons. Unlike the hint dialog, query() is called before dismiss.
 */
package zalvotia.net.cn.iPabulum.view;

import zalvotia.net.cn.iPabulum.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class DialogWarning extends Dialog implements View.OnClickListener {
    private Button btn_cancel;
    private Button btn_query;

    private OnQueryListener onQueryListener;
    private Context context;
    private String[] titleArr;

    /**
     * RESET_RNI (0) and DELET_FOOD (1) are used directly as indices into titleArr.
     */
    public static final int RESET_RNI = 0;
    public static final int DELET_FOOD = 1;
    private int dialogType;

    /**
     * context and titleArr stay null here and are only set by the three-argument constructor,
     * which onCreate relies on.
     */
    public DialogWarning(Context context) {
        super(context, R.style.MyDialog);

    }

    public DialogWarning(Context context, int type, OnQueryListener onQueryListener) {
        this(context);
        this.context = context;
        this.dialogType = type;
        this.onQueryListener = onQueryListener;
        titleArr = context.getResources().getStringArray(R.array.dialog_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_warning);
        setDialogWidth();
        initViews();
        setEvents();
    }

    /**
     * 设置Dialog的宽度和高度
     */
    private void setDialogWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is 80% of the screen width wide, with a height of 60% of that width. A 720 px
        // screen gives 576 × 345.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        params.height = (int) (params.width * 0.6);
        window.setAttributes(params);
    }

    private void initViews() {
        TextView title = findViewById(R.id.tv_dialog_title);
        title.setText(titleArr[dialogType]);

        btn_cancel = findViewById(R.id.btn_cancel);
        btn_query = findViewById(R.id.btn_query);
    }

    private void setEvents() {
        btn_cancel.setOnClickListener(this);
        btn_query.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel: {
            }
            break;
            case R.id.btn_query: {
                if (onQueryListener != null) {
                    onQueryListener.query();
                }
            }
            break;
        }
        // Both buttons end here, so the listener runs while the dialog is still showing, and then
        // the dialog closes.
        dismiss();
    }

    public interface OnQueryListener {
        void query();
    }
}

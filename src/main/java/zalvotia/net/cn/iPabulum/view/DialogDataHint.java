/*
 * A dialog whose title and body text are both taken by index from the dialog_title string array,
 * with close and OK buttons. The four-argument constructor stores the two indices, the listener
 * and the context, and loads the array. onCreate then sets the layout, sizes the window, fills the
 * two texts and wires both buttons to onClick. Either button dismisses the dialog first, and only
 * OK then calls the listener.
 */
package zalvotia.net.cn.iPabulum.view;

import zalvotia.net.cn.iPabulum.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class DialogDataHint extends Dialog implements View.OnClickListener {
    private TextView btn_cancel;
    private TextView btn_query;

    private OnQueryListener onQueryListener;
    private Context context;
    private String[] titleArr;

    /**
     * The title and data arguments index titleArr, so each must be below the array's length or
     * initViews throws.
     */
    public static final int SHOW_RNI_DATA = 0;
    public static final int SHOW_FOOD_DATA = 1;
    public static final int SHOW_RNI_TITLE = 2;
    public static final int SHOW_FOOD_TITLE = 3;
    private int mDialogTitle;
    private int mDialogData;

    /**
     * setDialogWidth and initViews read context and titleArr, and only the four-argument
     * constructor sets them.
     */
    public DialogDataHint(Context context) {
        super(context, R.style.MyDialog);

    }

    public DialogDataHint(Context context, int title, int data, OnQueryListener onQueryListener) {
        this(context);
        this.context = context;
        this.mDialogTitle = title;
        this.mDialogData = data;
        this.onQueryListener = onQueryListener;
        titleArr = context.getResources().getStringArray(R.array.dialog_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rni_hint);
        setDialogWidth();
        initViews();
        setEvents();
    }

    /**
     * 设置Dialog的宽度和高度
     */
    private void setDialogWidth() {
        Window window = getWindow();
        // When there is no window, the default size is kept.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 80% of the screen width and the height is 60% of that width. A 1080 px
            // screen gives 864 × 518.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            params.height = (int) (params.width * 0.6);
            window.setAttributes(params);
        }
    }

    private void initViews() {
        TextView title = findViewById(R.id.id_tv_dialog_rni_title);
        title.setText(titleArr[this.mDialogTitle]);

        TextView data = findViewById(R.id.id_tv_dialog_rni_data);
        // The body text also comes from titleArr, at index mDialogData.
        data.setText(titleArr[this.mDialogData]);

        btn_cancel = findViewById(R.id.id_tv_dialog_rni_close);
        btn_query = findViewById(R.id.id_tv_dialog_rni_ok);
    }

    private void setEvents() {
        btn_cancel.setOnClickListener(this);
        btn_query.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing runs before the switch, so the listener's query() runs after the dialog has
        // started closing.
        dismiss();
        switch (v.getId()) {
            case R.id.id_tv_dialog_rni_close: {
            }
            break;
            case R.id.id_tv_dialog_rni_ok: {
                if (onQueryListener != null) {
                    onQueryListener.query();
                }
            }
            break;
        }
    }

    public interface OnQueryListener {
        void query();
    }
}

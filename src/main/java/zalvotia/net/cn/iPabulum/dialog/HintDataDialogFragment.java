/*
 * Builds a configurable hint dialog. Callers chain the setters on a new instance, then call show;
 * onCreateView applies the text, buttons and cancelability to the layout, and onStart applies
 * size, position and dim to the window, which exists only from then on. Each button dismisses the
 * dialog and then calls the listener's onSucceedListener or onCancelListener. The settings live
 * only in the instance fields and are not saved, so they must be set before show, and a copy
 * recreated by the system dismisses itself.
 */
package zalvotia.net.cn.iPabulum.dialog;

import zalvotia.net.cn.iPabulum.R;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 提示对话框：标题、内容（可含可点击链接）、确定和取消按钮，用链式设置。
 */
public class HintDataDialogFragment extends DialogFragment {

    /**
     * Only onSucceedListener must be implemented; onCancelListener defaults to doing nothing.
     */
    public interface OnDialogListener {
        void onSucceedListener(View view);

        default void onCancelListener(View view) {
        }
    }

    /**
     * The tag under which show adds the fragment.
     */
    private static final String TAG = "HintDataDialogFragment";

    /** Null or empty hides the title. */
    private String mTitle;
    private CharSequence mContent;
    /**
     * True centres the content text; false aligns it to the start.
     */
    private boolean mContentCenter = true;
    /** Null hides the button; empty keeps the default word. A colour of 0 keeps the default colour. */
    private String mOk = "";
    private int mOkColor;
    private String mCancel = "";
    private int mCancelColor;
    /** Dims the screen behind the dialog. */
    private boolean mBackground;
    /** Shows the dialog at the bottom of the screen instead of the centre. */
    private boolean mBottom;
    /** Lets a touch outside the dialog or the back key close it without a callback. */
    private boolean mCancelBlank;
    /**
     * Optional; while it is null the buttons only close the dialog.
     */
    private OnDialogListener mOnDialogListener;

    public static HintDataDialogFragment newInstance() {
        return new HintDataDialogFragment();
    }

    public HintDataDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    public HintDataDialogFragment setContent(CharSequence content, boolean center) {
        mContent = content;
        mContentCenter = center;
        return this;
    }

    public HintDataDialogFragment setOk(String ok, int color) {
        mOk = ok;
        mOkColor = color;
        return this;
    }

    public HintDataDialogFragment setCancel(String cancel, int color) {
        mCancel = cancel;
        mCancelColor = color;
        return this;
    }

    public HintDataDialogFragment setBackground(boolean background) {
        mBackground = background;
        return this;
    }

    public HintDataDialogFragment setBottom(boolean bottom) {
        mBottom = bottom;
        return this;
    }

    public HintDataDialogFragment setCancelBlank(boolean cancelBlank) {
        mCancelBlank = cancelBlank;
        return this;
    }

    public HintDataDialogFragment setOnDialogListener(OnDialogListener onDialogListener) {
        mOnDialogListener = onDialogListener;
        return this;
    }

    /** Shows the dialog unless it is already added; allowed after the state was saved. */
    public void show(FragmentManager fragmentManager) {
        if (!isAdded()) {
            // commitAllowingStateLoss avoids an IllegalStateException when show runs after the
            // activity saved its state, and isAdded keeps the same instance from being added a
            // second time.
            fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog's own title bar, since the layout carries its own title view.
        setStyle(STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            // Title, content and listener are not kept across recreation, so the restored copy is closed.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_hint_data, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_hint_data_title);
        tvTitle.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        tvTitle.setText(mTitle);
        TextView tvContent = view.findViewById(R.id.tv_hint_data_content);
        tvContent.setText(mContent);
        tvContent.setGravity(mContentCenter ? Gravity.CENTER : Gravity.START);
        // Lets ClickableSpans in the content (e.g. the consent links) receive clicks.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        initButton(view.findViewById(R.id.tv_hint_data_ok), mOk, mOkColor, true);
        initButton(view.findViewById(R.id.tv_hint_data_cancel), mCancel, mCancelColor, false);
        // With false, neither an outside touch nor the back key closes the dialog, so the buttons
        // are the only way out.
        setCancelable(mCancelBlank);
        return view;
    }

    /**
     * The ok flag chooses which listener method a click calls; text and color follow the rules on
     * the mOk and mCancel fields.
     */
    private void initButton(TextView button, String text, int color, boolean ok) {
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        if (!text.isEmpty()) {
            button.setText(text);
        }
        if (color != 0) {
            button.setTextColor(color);
        }
        button.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so it closes whatever the listener
            // does.
            dismissAllowingStateLoss();
            if (mOnDialogListener != null) {
                if (ok) {
                    mOnDialogListener.onSucceedListener(v);
                } else {
                    mOnDialogListener.onCancelListener(v);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null, for example when the fragment shows no dialog, and then there is
        // no window to style.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Bottom mode spans the full width; otherwise the width is 85% of the screen, e.g. a 1080
        // px wide screen gives 918 px.
        int width = mBottom ? ViewGroup.LayoutParams.MATCH_PARENT
                : (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(mBottom ? Gravity.BOTTOM : Gravity.CENTER);
        // 0.5 darkens the screen behind the dialog by half; 0 leaves it undimmed.
        window.setDimAmount(mBackground ? 0.5f : 0f);
    }
}

/*
 * Shows a bottom share sheet with one icon per target and reports the tapped target to
 * OnShareListener as one of the int constants WECHAT through SYSTEM_SHARE, numbered 1 to 7. The
 * constructor inflates popup_share_data and calls initViews, which registers this class as the
 * click handler for the seven icons and the close label. onClick first closes the window and then
 * maps the view id to a constant. The close label and taps above the ll_share panel only close it.
 */
package zalvotia.net.cn.iPabulum.view;

import zalvotia.net.cn.iPabulum.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 分享功能的popupwindow
 */
public class ShareDataPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * The constant WECHAT.
     */
    public static final int WECHAT = 1;
    /**
     * The constant SINA_WEIBO.
     */
    public static final int SINA_WEIBO = 2;
    /**
     * The constant WECHAT_MOMENTS.
     */
    public static final int WECHAT_MOMENTS = 3;
    /**
     * The constant QZONE.
     */
    public static final int QZONE = 4;
    /**
     * The constant FACEBOOK.
     */
    public static final int FACEBOOK = 5;
    /**
     * The constant DOWNLOAD.
     */
    public static final int DOWNLOAD = 6;
    /**
     * The constant SYSTEM_SHARE.
     */
    public static final int SYSTEM_SHARE = 7;
    /**
     * Held only to build the view; the icons are wired in initViews and never read again.
     */
    private Context mContext;
    /**
     * May be null; onClick then only closes the window.
     */
    private OnShareListener listener;
    private ImageView img_share_wechat;
    private ImageView img_share_microblog;
    private ImageView img_share_moments;
    private ImageView img_share_qq_zone;
    private ImageView img_share_facebook;
    private ImageView img_share_download;
    private ImageView img_share_more;
    private TextView tv_share_close;

    /**
     * Instantiates a new share data popup window.
     *
     * @param context  the context
     * @param listener the listener
     */
    public ShareDataPopupWindow(Context context, OnShareListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_share_data, null);
        setContentView(view);
        setBackgroundDrawable(null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // On ACTION_UP, a tap whose y lies above the top edge of ll_share (the empty area over the
        // sheet) closes the window. Returning true for every event claims the gesture at
        // ACTION_DOWN, so the ACTION_UP still arrives here.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.ll_share).getTop();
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


    /**
     * Every clickable item shares this one listener, so onClick tells them apart by view id; an id
     * with no branch there just closes the window.
     */
    private void initViews(View view) {
        img_share_wechat = ((ImageView) view.findViewById(R.id.img_share_wechat));
        img_share_wechat.setOnClickListener(this);
        img_share_microblog = ((ImageView) view.findViewById(R.id.img_share_microblog));
        img_share_microblog.setOnClickListener(this);
        img_share_moments = ((ImageView) view.findViewById(R.id.img_share_moments));
        img_share_moments.setOnClickListener(this);
        img_share_qq_zone = ((ImageView) view.findViewById(R.id.img_share_qq_zone));
        img_share_qq_zone.setOnClickListener(this);
        img_share_facebook = ((ImageView) view.findViewById(R.id.img_share_facebook));
        img_share_facebook.setOnClickListener(this);
        tv_share_close = (TextView) view.findViewById(R.id.tv_share_close);
        tv_share_close.setOnClickListener(this);
        img_share_download = ((ImageView) view.findViewById(R.id.img_share_download));
        img_share_download.setOnClickListener(this);
        img_share_more = ((ImageView) view.findViewById(R.id.img_share_more));
        img_share_more.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Closes the window first, so the sheet is gone before the listener starts any share
        // action.
        dismiss();
        int id = v.getId();
        // Each icon id maps to exactly one constant; for example, tapping img_share_moments sends
        // 3 (WECHAT_MOMENTS) and img_share_more sends 7 (SYSTEM_SHARE).
        if (id == R.id.img_share_wechat) {
            if (listener != null) {
                listener.onListener(WECHAT);
            }
        } else if (id == R.id.img_share_microblog) {
            if (listener != null) {
                listener.onListener(SINA_WEIBO);
            }
        } else if (id == R.id.img_share_moments) {
            if (listener != null) {
                listener.onListener(WECHAT_MOMENTS);
            }
        } else if (id == R.id.img_share_qq_zone) {
            if (listener != null) {
                listener.onListener(QZONE);
            }
        } else if (id == R.id.img_share_facebook) {
            if (listener != null) {
                listener.onListener(FACEBOOK);
            }
        } else if (id == R.id.img_share_download) {
            // DOWNLOAD goes through the same callback as the share targets, so the receiver tells
            // saving apart from sharing by the value 6.
            if (listener != null) {
                listener.onListener(DOWNLOAD);
            }
        } else if (id == R.id.img_share_more) {
            if (listener != null) {
                listener.onListener(SYSTEM_SHARE);
            }
        } else if (id == R.id.tv_share_close) {
            // The close label sends nothing to the listener; it only closes the window.
            dismiss();
        }
    }

    /**
     * The listener interface for receiving onShare events.
     */
    public interface OnShareListener {
        /**
         * On listener.
         *
         * @param type the type
         */
        void onListener(int type);
    }

}

package zalvotia.net.cn.iPabulum.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 角标：在目标视图的一角显示数量。The badge is drawn in the overlay of the target's parent, so the
 * layout around the target stays as it is.
 */
public class BadgeView extends AppCompatTextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;

    private final View mTarget;
    private int mBadgePosition = POSITION_TOP_RIGHT;
    private ViewGroup mHost;

    public BadgeView(Context context, View target) {
        super(context);
        mTarget = target;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(5 * density);
        setPadding(padding, 0, padding, 0);
        setMinWidth(Math.round(18 * density));
        setMinHeight(Math.round(18 * density));
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(9 * density);
        setBackground(background);
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place());
    }

    /** One of the POSITION_ constants: the corner of the target that the badge sits in. */
    public void setBadgePosition(int badgePosition) {
        mBadgePosition = badgePosition;
        place();
    }

    public void show() {
        if (mHost == null && mTarget.getParent() instanceof ViewGroup) {
            mHost = (ViewGroup) mTarget.getParent();
            mHost.getOverlay().add(this);
        }
        place();
    }

    public void hide() {
        if (mHost != null) {
            mHost.getOverlay().remove(this);
            mHost = null;
        }
    }

    /** Sizes the badge to its text and lays it out over the chosen corner of the target. */
    private void place() {
        if (mHost == null) {
            return;
        }
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        boolean left = mBadgePosition == POSITION_TOP_LEFT || mBadgePosition == POSITION_BOTTOM_LEFT;
        boolean top = mBadgePosition == POSITION_TOP_LEFT || mBadgePosition == POSITION_TOP_RIGHT;
        int x = left ? mTarget.getLeft() : mTarget.getRight() - width;
        int y = top ? mTarget.getTop() : mTarget.getBottom() - height;
        layout(x, y, x + width, y + height);
        invalidate();
    }
}

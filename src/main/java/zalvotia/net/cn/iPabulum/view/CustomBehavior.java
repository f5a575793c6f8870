/*
 * An AppBarLayout behaviour that stops the app bar's fling whenever a nested pre-scroll arrives or
 * a finger goes down on the bar. When it is built from XML, it writes its own OverScroller into
 * the inherited "scroller" field by reflection. abortAnimation on mScroller then acts on the
 * scroller the base class flings with. With the no-argument constructor, mScroller stays null and
 * every abort call is skipped.
 */
package zalvotia.net.cn.iPabulum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * Function: AppBarLayout的Behavior，在嵌套滑动和按下时停止惯性滑动
 */
public class CustomBehavior extends AppBarLayout.Behavior {
    private OverScroller mScroller;

    public CustomBehavior() {
        super();
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        getParentScroller(context);
    }

    private void getParentScroller(Context context) {
        // Makes the reflection step run at most once per instance.
        if (mScroller != null) {
            return;
        }

        mScroller = new OverScroller(context);
        try {
            // The field is looked up on the header behaviour, three levels above CustomBehavior.
            // Putting our scroller into the parent's scroller lets abortAnimation
            // here stop the parent's fling; any lookup failure is ignored.
            Field field = CustomBehavior.class.getSuperclass().getSuperclass().getSuperclass().getDeclaredField("scroller");
            field.setAccessible(true);
            field.set(this, mScroller);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        // Any nested pre-scroll first cancels a fling the bar is still running.
        if (mScroller != null) {
            mScroller.abortAnimation();
        }
        // During a non-touch (fling-driven) nested scroll, if the bar's offset is back to 0, the
        // target's nested scroll is stopped so that no further fling pre-scrolls reach the bar.
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean handle = super.onTouchEvent(parent, child, ev);
        return handle;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // On ACTION_DOWN the running fling is cancelled before the base class decides whether to
        // intercept, so a tap halts the bar where it is.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mScroller != null && mScroller instanceof OverScroller) {
                mScroller.abortAnimation();
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }
}

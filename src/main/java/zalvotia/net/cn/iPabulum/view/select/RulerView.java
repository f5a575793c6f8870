/*
 * Works as a horizontal value picker: a vertical layout stacks a text line with the selected value
 * and unit above a horizontally scrolling row of tick views, and a small triangle is drawn between
 * them. setRange fills the shared list with values from min to max in steps of 0.1 and notifies
 * the adapter. On each scroll, the listener takes the first visible item as the selection and
 * rewrites the text. setSelected maps a value to an index and scrolls there, getSelected reads the
 * selection back, and a snap helper settles scrolling on a tick.
 */
package zalvotia.net.cn.iPabulum.view.select;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.utils.DensityUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RulerView extends LinearLayoutCompat {
    private static final String TAG = RulerView.class.getName();
    private Context mContext;
    private int rulerColor;

    private int selectedTextColor;
    private String unit;

    private int rulerGap;
    private TextView selectedTv;
    private RecyclerView recyclerView;
    private ArrayList<Float> dataList;
    private RecyclerView.Adapter adapter;

    /**
     * Index into dataList of the current selection; -1 means none, and getSelected then returns 0.
     */
    private int selectedPosition = -1;

    private RecyclerView.OnScrollListener scrollListener;
    private LinearSnapHelper snapHelper;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setOrientation(VERTICAL);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        // Any attribute left unset falls back to a default: white ticks, label and selected-text
        // colours equal to the tick colour, a 10dp gap, 18dp and 24dp text, and ticks 1dp wide by
        // 60dp high.
        rulerColor = attributes.getColor(R.styleable.RulerView_rulerColor, Color.WHITE);
        int rulerTextColor = attributes.getColor(R.styleable.RulerView_rulerTextColor, rulerColor);
        selectedTextColor = attributes.getColor(R.styleable.RulerView_selectedTextColor, rulerColor);
        unit = attributes.getString(R.styleable.RulerView_unit);
        if (unit == null) {
            unit = "";
        }
        rulerGap = attributes.getDimensionPixelOffset(R.styleable.RulerView_rulerGap, DensityUtils.dp2px(10));
        int rulerTextSize = attributes.getDimensionPixelSize(R.styleable.RulerView_rulerTextSize, DensityUtils.dp2px(18));
        int selectedTextSize = attributes.getDimensionPixelSize(R.styleable.RulerView_selectedTextSize,
                DensityUtils.dp2px(24));
        int rulerWidth = attributes.getDimensionPixelOffset(R.styleable.RulerView_rulerWidth, DensityUtils.dp2px(1));
        int rulerHeight = attributes.getDimensionPixelOffset(R.styleable.RulerView_rulerHeight, DensityUtils.dp2px(60));
        attributes.recycle();
        selectedTv = new TextView(mContext);
        selectedTv.setGravity(Gravity.CENTER);
        selectedTv.setTextColor(selectedTextColor);
        selectedTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
        dataList = new ArrayList<>();
        recyclerView = new RecyclerView(mContext);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The adapter keeps this same list object, so setRange refills it in place rather than
        // assigning a new list.
        adapter = new RulerAdapter(dataList, rulerColor, rulerWidth, rulerHeight);
        LinearSnapHelper helper = new LinearSnapHelper();
        // Kept in a field so onAttachedToWindow can detach and reattach it.
        snapHelper = helper;
        helper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // Lets ticks keep drawing in the side padding instead of being clipped at its edge.
        recyclerView.setClipToPadding(false);
        recyclerView.addItemDecoration(new RulerDecoration(rulerGap, rulerTextSize, rulerTextColor));
        // The 30dp bottom padding leaves the space where dispatchDraw paints the triangle.
        selectedTv.setPadding(0, 0, 0, DensityUtils.dp2px(30));
        this.addView(selectedTv, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // The height covers the ticks plus a label strip. The bottom padding set after layout
        // reserves the rulerGap + rulerTextSize part, leaving rulerHeight for the full-height tick
        // views.
        this.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT,
                rulerHeight + rulerGap + rulerTextSize));

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first callback, so the padding is computed once from the first
                // laid-out width and is not recomputed later.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // center the first and last ticks under the indicator
                int padding = RulerView.this.getWidth() / 2 - rulerWidth;
                // For a view 1080 pixels wide with 3-pixel ticks, the side padding is 537.
                recyclerView.setPadding(padding, 0, padding, rulerGap + rulerTextSize);
            }
        });
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Returns early when nothing is visible (position -1), when the index is outside
                // the list, or when the selection is unchanged, so the text is rewritten only when
                // a new tick becomes first.
                if (position < 0 || position >= dataList.size() || selectedPosition == position) {
                    return;
                }
                selectedPosition = position;
                // Formatted to one decimal in the default locale, so 12.3 with unit "kg" shows
                // "12.3kg".
                String text = String.format("%.1f", dataList.get(position));
                int index = text.length();
                selectedTv.setText(text + unit);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Only stores the unit; the shown text picks it up on the next selection change or setRange
     * call.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getSelected() {
        if (selectedPosition >= 0 && selectedPosition < dataList.size()) {
            // Rounds away the drift from repeatedly adding 0.1f: 12.299999 times 10 rounds to 123,
            // which gives 12.3.
            return (float) Math.round(dataList.get(selectedPosition) * 10) / 10;
        }
        return 0;
    }


    public void setSelected(float number) {
        if (dataList.size() <= 0) {
            return;
        }
        int position = dataList.size() - 1;
        float min = dataList.get(0);
        float max = dataList.get(position);
        // Values outside the range are clamped to the first or last tick.
        if (number < min) {
            position = 0;
        } else if (number > max) {
            position = dataList.size() - 1;
        } else {
            // one tick per 0.1 step from the start of the range
            position = (int) (number * 10) - (int) (min * 10);
            }
        // With min 5.0 and number 6.3, the index is 63 - 50 = 13.
        int finalPosition = position;
        // Posted so the scroll runs later from the UI thread's message queue, after this call
        // returns.
        post(() -> {
            recyclerView.scrollToPosition(finalPosition);
            // The one-pixel smooth scroll produces onScrolled callbacks and then a settle, so the
            // listener updates selectedPosition and the text, and the snap helper can align a
            // tick.
            recyclerView.smoothScrollBy(-1, 0);
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact width, such as wrap_content, the height is the sum of the children's
        // measured heights and the width is the spec's size; an exact width uses normal
        // LinearLayout measuring.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int count = getChildCount();
            int f = 0;
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
                f += (view.getMeasuredHeight());
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), f);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setRange(float min, float max) {
        setRange(min, max, true);
    }

    public void setRange(float min, float max, boolean canScroll) {
        if (!canScroll) {
            // A fixed ruler swaps in a layout manager that refuses horizontal scrolling; it is
            // still a LinearLayoutManager, so the scroll listener's cast holds.
            LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(manager);
        }
        if (!dataList.isEmpty()) {
            dataList.clear();
        }
        if (max <= min) {
            Log.e(TAG, "end must be greater than start");
            throw new IllegalArgumentException("end must be greater than start");
        }
        // The extra 0.01 keeps max in the list despite float error from summing 0.1f. For min 0
        // and max 1, the eleventh value may land slightly above 1.0 but stays under 1.01, giving
        // 11 entries.
        float s = max + 0.01f;
        for (; min < s; min += 0.1f) {
            dataList.add(min);
        }
        adapter.notifyDataSetChanged();
        // The old index is kept if it still fits, so the text shows whatever value now sits at
        // that index, not the previously selected value.
        if (selectedPosition >= 0 && selectedPosition < dataList.size()) {
            selectedTv.setText(String.format("%.1f", dataList.get(selectedPosition)) + unit);
        } else {
            selectedPosition = -1;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Child 1 is the recycler, which was added second.
        View view = getChildAt(1);
        if (view == null) {
            return;
        }
        // triangle indicator above the center of the ruler
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path = new Path();
        paint.setDither(true);
        paint.setColor(rulerColor);
        // With a side of 10 pixels, the base is 20 pixels wide and 10 above the ruler's top, and
        // the apex points up to 25 above it.
        int side = DensityUtils.dp2px(5);
        path.moveTo(getWidth() / 2 - side, view.getTop() - side);
        path.lineTo(getWidth() / 2 + side, view.getTop() - side);
        path.lineTo(getWidth() / 2, view.getTop() - 2.5f * side);
        path.close();
        canvas.drawPath(path, paint);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps a single registration, since the constructor already added
        // the listener and onDetachedFromWindow clears all listeners.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        // SnapHelper ignores a repeated attach to the same RecyclerView, so it is detached first
        // to make it register its fling and scroll listeners again after detaching removed them.
        snapHelper.attachToRecyclerView(null);
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void onDetachedFromWindow() {
        recyclerView.stopScroll();
        // Removes the snap helper's fling listener, and clearing the scroll listeners drops both
        // the helper's and this view's own; onAttachedToWindow restores them.
        recyclerView.setOnFlingListener(null);
        recyclerView.clearOnScrollListeners();
        super.onDetachedFromWindow();
    }

}

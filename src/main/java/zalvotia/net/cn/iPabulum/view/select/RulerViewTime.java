/*
 * Horizontal ruler picker: a vertical layout puts a TextView showing the current value above a
 * horizontal RecyclerView of ticks, one item per dataList entry, with a LinearSnapHelper settling
 * each scroll. setRange fills dataList in whole steps. A scroll listener turns the first visible
 * item position into a value, writes it with the unit into the TextView and reports it to
 * OnChooseResulterListener. setSelected scrolls to a value, and dispatchDraw paints a white center
 * marker over the ruler.
 */
package zalvotia.net.cn.iPabulum.view.select;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.utils.DensityUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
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
import androidx.recyclerview.widget.SnapHelper;

import java.util.ArrayList;
import java.util.Locale;

public class RulerViewTime extends LinearLayoutCompat {
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private int rulerColor;
    private int selectedTextColor;
    private String unit;
    private TextView selectedTv;
    /**
     * -1 means nothing is selected yet, so getSelected returns 0 and the first valid onScrolled
     * position counts as a change.
     */
    private int selectedPosition = -1;
    private ArrayList<Float> dataList;
    private int rulerGap;
    private OnChooseResulterListener onChooseResulterListener;
    private SnapHelper snapHelper;
    private RecyclerView.OnScrollListener scrollListener;

    public void setOnChooseResulterListener(OnChooseResulterListener onChooseResulterListener) {
        this.onChooseResulterListener = onChooseResulterListener;
    }

    public RulerViewTime(Context context) {
        this(context, null);
    }

    public RulerViewTime(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerViewTime(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayoutCompat.VERTICAL);
        // Both text colors fall back to rulerColor, and each size falls back to a dp default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        rulerColor = typedArray.getColor(R.styleable.RulerView_rulerColor, Color.WHITE);
        int rulerTextColor = typedArray.getColor(R.styleable.RulerView_rulerTextColor, rulerColor);
        selectedTextColor = typedArray.getColor(R.styleable.RulerView_selectedTextColor, rulerColor);
        unit = typedArray.getString(R.styleable.RulerView_unit);
        if (unit == null) {
            unit = "";
        }
        rulerGap = typedArray.getDimensionPixelOffset(R.styleable.RulerView_rulerGap, DensityUtils.dp2px(10));
        int rulerTextSize = typedArray.getDimensionPixelSize(R.styleable.RulerView_rulerTextSize, DensityUtils.dp2px(18));
        int selectedTextSize = typedArray.getDimensionPixelSize(R.styleable.RulerView_selectedTextSize, DensityUtils.dp2px(24));
        final int rulerWidth = typedArray.getDimensionPixelOffset(R.styleable.RulerView_rulerWidth, DensityUtils.dp2px(1));
        final int rulerHeight = typedArray.getDimensionPixelOffset(R.styleable.RulerView_rulerHeight, DensityUtils.dp2px(40));
        typedArray.recycle();


        selectedTv = new TextView(context);
        selectedTv.setGravity(Gravity.CENTER);
        selectedTv.setTextColor(selectedTextColor);
        selectedTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
        dataList = new ArrayList<>();
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setBackgroundColor(selectedTextColor);
        adapter = new RulerAdapterTime(dataList, rulerColor, rulerWidth, rulerHeight);
        // LinearSnapHelper 实现滑动停止时居中效果
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // Clipping is off so ticks still draw inside the side padding, which lets the first and
        // last ticks reach the middle.
        recyclerView.setClipToPadding(false);
        recyclerView.addItemDecoration(new RulerDecorationTime(rulerGap, rulerTextSize, rulerTextColor));


        selectedTv.setPadding(0, 0, 0, DensityUtils.dp2px(30));
        // The TextView is child 0 and the RecyclerView child 1, the index dispatchDraw fetches.
        // The ruler's height is the tick height plus the gap and label size that the decoration
        // draws below the ticks.
        addView(selectedTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, rulerHeight + rulerGap + rulerTextSize));


        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the padding is computed only on the first layout, when
                // getWidth() is known.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // A width of 1080 px and a rulerWidth of 3 px give 537 px of padding on each side;
                // the bottom padding keeps room for the labels.
                int p = getWidth() / 2 - rulerWidth;
                recyclerView.setPadding(p, 0, p, rulerGap + rulerTextSize);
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

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition < 0 || firstVisiblePosition >= dataList.size()) {
                    return;
                }
                if (selectedPosition != firstVisiblePosition) {
                    selectedPosition = firstVisiblePosition;
                    // Rounds to one decimal with the US locale, so the parse always sees a dot,
                    // then truncates: 12.96 becomes "13.0" and then 13, while 12.94 becomes "12.9"
                    // and then 12.
                    int value = Float.valueOf(String.format(Locale.US, "%.1f", dataList.get(firstVisiblePosition))).intValue();
                    selectedTv.setText(value + unit);
                    if (onChooseResulterListener != null) {
                        onChooseResulterListener.onEndResult(String.valueOf(value));
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Only text written at the next selection change uses the new unit; the shown text stays as it
     * is.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 返回选中的数据
     */
    public float getSelected() {
        if (selectedPosition >= 0 && selectedPosition < dataList.size()) {
            float f = dataList.get(selectedPosition);
            // Rounds to one decimal: 12.96 gives round(129.6) = 130, returned as 13.0.
            f = Math.round(f * 10.0F) / 10.0F;
            return f;
        }

        return 0;

    }

    /**
     * 设置选中的值
     *
     * @param value 选中值
     */
    public void setSelected(final float value) {
        int position;
        int size = dataList.size();
        final float start = dataList.get(0);
        float end = dataList.get(size - 1);
        // Values outside the range clamp to the first or last tick. Inside it, the position is the
        // difference of the truncated integer parts: start 30 and value 45.7 give 45 - 30 = 15,
        // which matches the index because setRange steps by 1.
        if (value < start) {
            position = 0;
        } else if (value > end) {
            position = size - 1;
        } else {
            position = (int) value - (int) start;
        }
        final int finalPosition = position;
        // Posted so the scroll runs after any pending layout.
        post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(finalPosition);
                // 滚动一像素使其居中
                recyclerView.smoothScrollBy(-1, 0);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // When the parent does not fix the width, the spec size becomes the width and the height
        // is the sum of the children's measured heights.
        if (widthMode != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                height += childView.getMeasuredHeight();
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置刻度范围
     */
    public void setRange(float start, float end) {
        // The list is cleared before the range check, so a rejected call still leaves the ruler
        // empty.
        if (!dataList.isEmpty()) {
            dataList.clear();
        }
        if (end <= start) {
            throw new IllegalArgumentException("end must be greater than start");
        }
        // Adding 1 makes end inclusive: start 0 and end 3 give 0, 1, 2, 3. A start with a fraction
        // keeps it, so 0.5 to 2 gives 0.5, 1.5, 2.5.
        end = end + 1;
        while (start < end) {
            dataList.add(start);
            start += 1;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View rulerLine = getChildAt(1);
        if (rulerLine == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path = new Path();
        paint.setDither(true);
        paint.setColor(Color.WHITE);
        // The triangle's base is 2*side wide on the ruler's top edge and its tip lies 1.5*side
        // below, centered; a side of 4dp gives 8dp by 6dp.
        int side = DensityUtils.dp2px(4);
        path.moveTo(getWidth() / 2 - side, rulerLine.getTop());
        path.lineTo(getWidth() / 2 + side, rulerLine.getTop());
        path.lineTo(getWidth() / 2, rulerLine.getTop() + side * 1.5f);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps exactly one copy, even when the constructor's registration is still
        // in place at the first attach.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        // attachToRecyclerView does nothing for the RecyclerView it already holds, while
        // onDetachedFromWindow cleared its fling listener; detaching first makes the second call
        // register it again.
        snapHelper.attachToRecyclerView(null);
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void onDetachedFromWindow() {
        recyclerView.stopScroll();
        recyclerView.setOnFlingListener(null);
        // This also removes the selection listener added in the constructor. Reattaching restores
        // it in onAttachedToWindow.
        recyclerView.clearOnScrollListeners();
        super.onDetachedFromWindow();
    }


    /**
     * Receives the truncated integer value as a string whenever the selected position changes.
     */
    public interface OnChooseResulterListener {
        void onEndResult(String result);
    }
}

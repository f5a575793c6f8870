/*
 * Labels tagged ticks with whole numbers. Each tagged child's value is formatted to one decimal
 * and the part before the point is drawn, centred under the tick. Item offsets keep neighbouring
 * ticks about rulerGap apart.
 */
package zalvotia.net.cn.iPabulum.view.select;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

class RulerDecorationTime extends RecyclerView.ItemDecoration {

    private int rulerGap;
    private Paint paint;
    /**
     * Cached after the first label is measured; it stays zero until a tagged child is drawn.
     */
    private int textHeight;

    RulerDecorationTime(int rulerGap, int textSize,int color) {
        this.rulerGap = rulerGap;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            if (view.getTag() != null) {
                // fixed locale so the decimal separator is always '.'
                String text = String.format(Locale.US, "%.1f", view.getTag());
                // Rounding to one decimal happens before the cut, so 8.0 gives "8" and 12.96
                // becomes "13.0" and then "13".
                text = text.substring(0, text.indexOf("."));
                if (textHeight == 0) {
                    Rect rect = new Rect();
                    paint.getTextBounds(text, 0, 1, rect);
                    textHeight = rect.height();
                }
                // The baseline is textHeight plus rulerGap below the tick's bottom, which places
                // the number in the recycler's bottom padding.
                c.drawText(text, view.getLeft() + (view.getRight() - view.getLeft()) / 2,
                        view.getBottom() + textHeight + rulerGap, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Integer division applies here, so an odd gap of 9 gives 4 pixels per side and ticks end
        // up 8 apart.
        outRect.set(rulerGap / 2, 0, rulerGap / 2, 0);
    }
}

/*
 * Draws value labels under tagged ticks and spaces the ticks apart. Each laid-out child with a tag
 * gets its value printed with one decimal, centred below it, and every item is padded by half the
 * gap on each side.
 */
package zalvotia.net.cn.iPabulum.view.select;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class RulerDecoration extends RecyclerView.ItemDecoration {

    private int rulerGap;
    private Paint paint;
    /**
     * Measured once from the first character of the first label and reused for all later labels;
     * zero means it has not been measured yet.
     */
    private int textHeight;

    RulerDecoration(int rulerGap, int textSize,int color) {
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
                // Uses the device's default locale, so the decimal separator follows the device
                // settings.
                String text = String.format("%.1f", view.getTag());
                if (textHeight == 0) {
                    Rect rect = new Rect();
                    paint.getTextBounds(text, 0, 1, rect);
                    textHeight = rect.height();
                }
                // The y coordinate is the text baseline, so the label sits roughly rulerGap below
                // the tick's bottom, inside the recycler's bottom padding.
                c.drawText(text, view.getLeft() + (view.getRight() - view.getLeft()) / 2,
                        view.getBottom() + textHeight + rulerGap, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each item gets half the gap on both sides, so a gap of 20 puts 10 pixels on each side
        // and 20 pixels between neighbouring ticks.
        outRect.set(rulerGap / 2, 0, rulerGap / 2, 0);
    }
}

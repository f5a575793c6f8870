/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members DietaryReportActivity calls. See README.md.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/** Keeps its PieData and draws it plainly: the slices on the left, the legend on the right. */
public class PieChart extends View {

    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private Description description = new Description();
    /**
     * These flags and the description are only stored: onDraw never reads them, so no percent
     * values, entry labels, centre text or description appear and touch does not rotate, unlike
     * MPAndroidChart, which draws and rotates by them.
     */
    private boolean usePercentValues;
    private boolean rotationEnabled;
    private boolean drawEntryLabels = true;
    private boolean drawCenterText = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    public void setDrawEntryLabels(boolean drawEntryLabels) {
        this.drawEntryLabels = drawEntryLabels;
    }

    public void setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        float size = Math.min(getHeight(), getWidth() / 2f) - 8;
        oval.set(8, (getHeight() - size) / 2f, 8 + size, (getHeight() + size) / 2f);
        float angle = -90;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntries().size(); i++) {
            float sweep = sum > 0 ? 360f * set.getEntries().get(i).getValue() / sum : 0;
            paint.setColor(set.getColor(i));
            // Slices are full wedges with no hole in the middle, unlike MPAndroidChart, whose pie
            // draws a hole by default.
            canvas.drawArc(oval, angle, Math.max(0, sweep - set.getSliceSpace()), true, paint);
            angle += sweep;
        }
        if (!legend.isEnabled()) {
            return;
        }
        float text = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, legend.getTextSize(),
                getResources().getDisplayMetrics());
        float form = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, legend.getFormSize(),
                getResources().getDisplayMetrics());
        paint.setTextSize(text);
        float x = oval.right + 16;
        float y = (getHeight() - set.getEntries().size() * text * 1.5f) / 2f + text;
        for (int i = 0; i < set.getEntries().size(); i++) {
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y - form, x + form, y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getEntries().get(i).getLabel(), x + form + 8, y, paint);
            y += text * 1.5f;
        }
    }
}

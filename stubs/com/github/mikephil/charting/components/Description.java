/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members DietaryReportActivity calls. See README.md.
 */
package com.github.mikephil.charting.components;

/** The chart's description text; only whether it shows and its size. */
public class Description {

    private boolean enabled = true;
    private float textSize;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}

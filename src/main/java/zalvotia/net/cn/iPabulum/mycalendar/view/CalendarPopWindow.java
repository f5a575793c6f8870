/*
 * Shows a month grid in a focusable popup. The constructor inflates the layout and builds a header
 * row of weekday names plus 42 day cells, and refresh repaints those cells from three pieces of
 * state: the selected date mDate, the shown month mMonth and the marked-date set mMarks. Every
 * public change (addMarks, removeMark, nextDay, lastDay), each day tap and each month arrow
 * updates that state and then calls refresh, so the grid stays in step with it. A tap on a day of
 * the shown month selects it and reports it to the listener, while nextDay and lastDay move the
 * selection and the shown month and only return the date.
 */
package zalvotia.net.cn.iPabulum.mycalendar.view;

import zalvotia.net.cn.iPabulum.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 日历弹窗：显示一个月的日期，标记有记录的日期，点击日期即选中。
 * Dates are strings in the app's stored format, yyyy/MM/dd.
 */
public class CalendarPopWindow extends PopupWindow {

    public interface OnDateSelectedListener {
        /**
         * @param date  the chosen date, yyyy/MM/dd
         * @param isTab true when the user tapped the date in the calendar
         */
        void onDateSelected(String date, boolean isTab);

        /** Called on every dismiss() call, also when the window is not showing. */
        void onDismiss();
    }

    /**
     * Locale.US keeps the digits and layout fixed whatever the device language, so formatted dates
     * compare as equal strings with the stored ones.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    private final SimpleDateFormat mMonthFormat = new SimpleDateFormat("yyyy/MM", Locale.US);
    /** The selected date. */
    private final Calendar mDate = Calendar.getInstance();
    /** Any day of the month on show. */
    private final Calendar mMonth = Calendar.getInstance();
    /**
     * Matched by exact string, so a marked date with an unpadded month or day never equals a
     * formatted cell date.
     */
    private final Set<String> mMarks = new HashSet<>();
    private final OnDateSelectedListener mListener;
    private final TextView mTvMonth;
    /** Six weeks of day cells, Sunday first. */
    private final TextView[] mCells = new TextView[42];
    private final int mThemeColor;

    public CalendarPopWindow(Context context, String date, OnDateSelectedListener listener, List<String> markedDates) {
        super(LayoutInflater.from(context).inflate(R.layout.calendar_pop_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mListener = listener;
        mThemeColor = ContextCompat.getColor(context, R.color.system_theme);
        // The background drawable together with setOutsideTouchable lets a touch outside the popup
        // close it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        try {
            // parse(null) throws a NullPointerException, hence the second catch type; on any
            // failure mDate keeps its initial value, the current time.
            mDate.setTime(mFormat.parse(date));
        } catch (ParseException | NullPointerException e) {
            // Unreadable dates start the calendar on today.
        }
        // The shown month starts as the month of the selected date.
        mMonth.setTime(mDate.getTime());

        View view = getContentView();
        mTvMonth = view.findViewById(R.id.tv_calendar_month);
        view.findViewById(R.id.tv_calendar_last_month).setOnClickListener(v -> stepMonth(-1));
        view.findViewById(R.id.tv_calendar_next_month).setOnClickListener(v -> stepMonth(1));
        LinearLayout grid = view.findViewById(R.id.ll_calendar_days);
        // Weekday names follow the configuration locale, while the dates themselves use the fixed
        // US format.
        String[] weekdays = new DateFormatSymbols(context.getResources().getConfiguration().locale).getShortWeekdays();
        // Converts 8 dp to pixels, e.g. a density of 2.0 gives 16 px above and below each number.
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        // Row -1 is the header of weekday names; rows 0 to 5 fill mCells row by row, e.g. row 2,
        // column 3 is cell 17.
        for (int row = -1; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, padding, 0, padding);
                // Width 0 with weight 1 makes the seven cells share the row's width equally.
                line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (row < 0) {
                    // Calendar.SUNDAY is 1.
                    cell.setText(weekdays[column + 1]);
                    cell.setTextColor(Color.GRAY);
                } else {
                    mCells[row * 7 + column] = cell;
                    // The tag holds the cell's date and is set in refresh; cells outside the shown
                    // month carry a null tag, so onDayClick ignores taps on them.
                    cell.setOnClickListener(v -> onDayClick((String) v.getTag()));
                }
            }
            grid.addView(line);
        }
        // Also performs the first refresh, which fills every cell with its number and tag.
        addMarks(markedDates);
    }

    /** Replaces the marks with the given dates; callers pass their full list of dates with records. */
    public void addMarks(List<String> dates) {
        mMarks.clear();
        if (dates != null) {
            mMarks.addAll(dates);
        }
        refresh();
    }

    public void removeMark(String date) {
        mMarks.remove(date);
        refresh();
    }

    /** Selects the day after the selected date and returns it. */
    public String nextDay() {
        return stepDay(1);
    }

    /** Selects the day before the selected date and returns it. */
    public String lastDay() {
        return stepDay(-1);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    private String stepDay(int days) {
        // Calendar.add rolls over months and years, e.g. one day after the 31st of a 31-day month
        // is the 1st of the next month.
        mDate.add(Calendar.DAY_OF_MONTH, days);
        // The shown month follows the selection, so stepping past a month's end turns the page.
        mMonth.setTime(mDate.getTime());
        refresh();
        return mFormat.format(mDate.getTime());
    }

    private void stepMonth(int months) {
        // Pinning to day 1 first makes the result a plain first of the month, which is all mMonth
        // needs to name a month.
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mMonth.add(Calendar.MONTH, months);
        refresh();
    }

    /**
     * Month arrows do not change mDate, so the selection may lie in a month that is not shown
     * until a day is tapped.
     */
    private void onDayClick(String date) {
        if (date == null) {
            return;
        }
        try {
            mDate.setTime(mFormat.parse(date));
        } catch (ParseException e) {
            return;
        }
        refresh();
        if (mListener != null) {
            // isTab is true here; nextDay and lastDay never call the listener.
            mListener.onDateSelected(date, true);
        }
    }

    private void refresh() {
        mTvMonth.setText(mMonthFormat.format(mMonth.getTime()));
        String selected = mFormat.format(mDate.getTime());
        // A clone is walked through the grid so mMonth itself stays on the shown month.
        Calendar day = (Calendar) mMonth.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Steps back to the Sunday on or before the 1st, e.g. if the 1st is a Wednesday (4), it
        // moves 1 - 4 = -3 days; if it is a Sunday, it moves 0.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        for (TextView cell : mCells) {
            String date = mFormat.format(day.getTime());
            // Days of the neighbouring months fill the remaining cells but are shown blank,
            // untagged and without marks.
            boolean inMonth = day.get(Calendar.MONTH) == mMonth.get(Calendar.MONTH);
            cell.setTag(inMonth ? date : null);
            cell.setText(inMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
            boolean isSelected = inMonth && date.equals(selected);
            boolean isMarked = inMonth && mMarks.contains(date);
            // Selected: filled theme colour; marked: theme-coloured ring.
            GradientDrawable background = null;
            if (isSelected || isMarked) {
                background = new GradientDrawable();
                // A large radius rounds the background into a circle or pill around the number.
                background.setCornerRadius(100);
                if (isSelected) {
                    background.setColor(mThemeColor);
                } else {
                    background.setStroke(3, mThemeColor);
                }
            }
            cell.setBackground(background);
            // Selection wins over marking in colour, so a marked selected day is filled with white
            // text, while bold comes from the mark alone.
            cell.setTextColor(isSelected ? Color.WHITE : isMarked ? mThemeColor : Color.DKGRAY);
            cell.setTypeface(null, isMarked ? Typeface.BOLD : Typeface.NORMAL);
            // One day per cell, 42 days in all from the starting Sunday.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}

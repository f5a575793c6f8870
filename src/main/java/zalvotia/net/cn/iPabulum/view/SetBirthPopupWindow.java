/*
 * Shows a bottom popup with year, month and day wheels for picking a date no later than today, and
 * reports it as a dash-joined string. The constructor inflates the layout and calls initViews,
 * which seeds the date from the given birth string or from today through initData and setDate,
 * then fills each wheel. The fields month and day hold how many entries the month and day wheels
 * offer; setYear, setMonth and calDays rewrite them as side effects, so the order of those calls
 * decides what updateMonthUI and updateDayUI rebuild. Confirming passes selectYear, selectMonth
 * and selectDay to the listener.
 */
package zalvotia.net.cn.iPabulum.view;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.utils.AppUtils;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.wheel.OnWheelChangedListener;
import zalvotia.net.cn.iPabulum.wheel.OnWheelScrollListener;
import zalvotia.net.cn.iPabulum.wheel.WheelView;
import zalvotia.net.cn.iPabulum.wheel.adapter.WheelTextAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class SetBirthPopupWindow extends PopupWindow implements View.OnClickListener {

  private Context context;
  private OnBirthChangeListener listener;
  private static final int startYear = 1900;
  private static final String DATE_SPLIT = "-";

  private ArrayList<String> arry_years = new ArrayList<>();
  private ArrayList<String> arry_months = new ArrayList<>();
  private ArrayList<String> arry_days = new ArrayList<>();
  private WheelView wv_change_birth_month;
  private WheelView wv_change_birth_day;

  private WheelTextAdapter mYearAdapter;
  private WheelTextAdapter mMonthAdapter;
  private WheelTextAdapter mDaydapter;
  private String selectYear;
  private String selectMonth;
  private String selectDay;
  /**
   * Seeded with today; setDate overwrites these from the birth string before the wheels are
   * filled.
   */
  private int currentYear = getYear();
  private int currentMonth = getMonth();
  private int currentDay = getDay();

  //当前日期字符
  private String birth;
  //是否已经设置了日期
  private boolean issetdata = false;

  //记录正确的月份避免切换的时候发生改变
  private int month;
  /**
   * Number of entries the day wheel offers: the days in the chosen month from calDays, or today's
   * day of month when the current month is chosen.
   */
  private int day;
  /**
   * Suffixes added to each wheel label; they stay empty unless AppUtils.isChina returns true, so
   * labels are then bare numbers.
   */
  private String mYearHint;
  private String mMonthHint;
  private String mDayHint;

  public interface OnBirthChangeListener {
    void onBirthChanged(String birthday);
  }

  public SetBirthPopupWindow(Context context, String birth, SetBirthPopupWindow.OnBirthChangeListener
      listener, String title) {
    super(context);
    this.context = context;
    this.birth = birth;
    this.listener = listener;

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    View view = inflater.inflate(R.layout.popup_set_birth, null);
    setContentView(view);
    setBackgroundDrawable(null);

    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    setAnimationStyle(R.style.AnimBottom);

    if (AppUtils.isChina(context)) {
      mYearHint = context.getResources().getString(R.string.public_year);
      mMonthHint = context.getResources().getString(R.string.public_month);
      mDayHint = context.getResources().getString(R.string.public_day);
    } else {
      mYearHint = "";
      mMonthHint = "";
      mDayHint = "";
    }

    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // A touch released above the top of ll_pop_birth dismisses the popup; returning true
        // consumes every touch on the root view.
        int height = view.findViewById(R.id.ll_pop_birth).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
          if (y < height) {
            dismiss();
          }
        }
        return true;
      }
    });
    TextView tvTitle = (TextView) view.findViewById(R.id.tv_pop_title);
    tvTitle.setText(title);
    initViews(view);
  }

  private void initViews(View view) {
    WheelView wv_change_birth_year = (WheelView) view.findViewById(R.id.wv_change_birth_year);
    wv_change_birth_month = (WheelView) view.findViewById(R.id.wv_change_birth_month);
    wv_change_birth_day = (WheelView) view.findViewById(R.id.wv_change_birth_day);
    //初始化年份
    if (!issetdata) {
      // initData fills the current* fields plus month and day, which the adapters below are built
      // from.
      initData();
    }
    initYears();
    // setYear both returns the year's index and resets month, which initMonths reads next, so this
    // call must come before initMonths.
    mYearAdapter = new WheelTextAdapter(context, arry_years, setYear(currentYear), R.color.system_theme, R.color
        .light_grey);
    wv_change_birth_year.setVisibleItems(5);
    wv_change_birth_year.setViewAdapter(mYearAdapter);
    wv_change_birth_year.setCurrentItem(setYear(currentYear));

    //初始化月份
    initMonths(month);
    // setMonth also recomputes day through calDays before initDays reads it.
    mMonthAdapter = new WheelTextAdapter(context, arry_months, setMonth(currentMonth), R.color.system_theme,
        R.color.light_grey);
    wv_change_birth_month.setVisibleItems(5);
    wv_change_birth_month.setViewAdapter(mMonthAdapter);
    wv_change_birth_month.setCurrentItem(setMonth(currentMonth));

    //初始化日
    initDays(day);
    // The day index is the day minus one, e.g. the 15th is index 14.
    mDaydapter = new WheelTextAdapter(context, arry_days, currentDay-1, R.color.system_theme, R.color
        .light_grey);
    wv_change_birth_day.setVisibleItems(5);
    wv_change_birth_day.setViewAdapter(mDaydapter);
    wv_change_birth_day.setCurrentItem(currentDay-1);
    //添加change事件
    wv_change_birth_year.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String currentText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
        // Labels start with the four-digit year, so substring(0, 4) drops any year hint suffix.
        selectYear = currentText.substring(0, 4);
        mYearAdapter.setTextSize(currentText);
        // currentYear must be updated before updateMonthUI, because setMonth inside it calls
        // calDays with this field.
        currentYear = Integer.parseInt(selectYear);
        setYear(currentYear);
        updateMonthUI(currentYear);
      }
    });
    //添加滚动事件
    wv_change_birth_year.addScrollingListener(new OnWheelScrollListener() {
      @Override
      public void onScrollingStarted(WheelView wheel) {
      }

      @Override
      public void onScrollingFinished(WheelView wheel) {
        String currentText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
        selectYear = currentText.substring(0, 4);
        mYearAdapter.setTextSize(currentText);
      }
    });
    // 添加change事件
    wv_change_birth_month.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String currentText = (String) mMonthAdapter.getItemText(wheel.getCurrentItem());
        selectMonth = currentText.substring(0, 2);
        mMonthAdapter.setTextSize(currentText);
        // Called for its side effect: calDays sets day for the selected year and month before
        // updateDayUI reads it.
        setMonth(Integer.parseInt(selectMonth));
        updateDayUI(Integer.parseInt(selectYear), Integer.parseInt(selectMonth));
      }
    });
    // 添加滚动事件
    wv_change_birth_month.addScrollingListener(new OnWheelScrollListener() {
      @Override
      public void onScrollingStarted(WheelView wheel) {
      }

      @Override
      public void onScrollingFinished(WheelView wheel) {
        String currentText = (String) mMonthAdapter.getItemText(wheel.getCurrentItem());
        selectMonth = currentText.substring(0, 2);
        mMonthAdapter.setTextSize(currentText);
      }
    });
    // 添加change事件
    wv_change_birth_day.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String currentText = (String) mDaydapter.getItemText(wheel.getCurrentItem());
        selectDay = currentText.substring(0, 2);
        mDaydapter.setTextSize(currentText);
      }
    });
    // 添加滚动事件
    wv_change_birth_day.addScrollingListener(new OnWheelScrollListener() {
      @Override
      public void onScrollingStarted(WheelView wheel) {
      }

      @Override
      public void onScrollingFinished(WheelView wheel) {
        String currentText = (String) mDaydapter.getItemText(wheel.getCurrentItem());
        selectDay = currentText.substring(0, 2);
        mDaydapter.setTextSize(currentText);
      }
    });

    ImageView btn_cancel = (ImageView) view.findViewById(R.id.btn_cancel);
    ImageView btn_query = (ImageView) view.findViewById(R.id.btn_query);
    btn_cancel.setOnClickListener(SetBirthPopupWindow.this);
    btn_query.setOnClickListener(SetBirthPopupWindow.this);
  }

  @Override
  public void onClick(View v) {
    // The popup closes on either button; only the confirm button reports a date.
    dismiss();
    switch (v.getId()) {
      case R.id.btn_cancel:
        break;
      case R.id.btn_query:
        // Until a wheel fires, the parts hold unpadded numbers from setDate, e.g. "1990-3-5";
        // after scrolling, they hold the first characters of the labels, e.g. "03".
        StringBuffer content = new StringBuffer().append(selectYear).append(DATE_SPLIT).append(selectMonth)
            .append(DATE_SPLIT).append(selectDay);
        if (listener != null) {
          listener.onBirthChanged(content.toString());
        }
        break;
      default:
        break;
    }
  }

  private void updateMonthUI(int currentYear) {
    // Example: today is 2024-05-10, month 08 is selected and the year wheel moves to 2024: the
    // month is clamped to 5 and only 01 to 05 are offered; for an earlier year, setYear has set
    // month to 12, so all twelve appear.
    int currentMonth = Integer.parseInt(selectMonth);
    if (currentYear == getYear() && currentMonth > getMonth()) {
      currentMonth = getMonth();
      initMonths(getMonth());
    } else {
      initMonths(month);
    }
    // A new adapter is built because the highlighted index is fixed when the adapter is created.
    mMonthAdapter = new WheelTextAdapter(context, arry_months, currentMonth - 1, R.color.system_theme, R.color
        .light_grey);
    wv_change_birth_month.setViewAdapter(mMonthAdapter);
    wv_change_birth_month.setCurrentItem(currentMonth - 1);
    setMonth(currentMonth);
    updateDayUI(currentYear, currentMonth);
  }

  private void updateDayUI(int currentYear, int currentMonth) {
    // Example: moving from 2023-03-31 to February, setMonth has set day to 28, so the selection
    // drops to the 28th at index 27; in today's month it stops at today.
    int currentDay = Integer.parseInt(selectDay);
    if (currentYear == getYear() && currentMonth == getMonth() && currentDay > getDay()) {
      currentDay = getDay();
      initDays(getDay());
    } else {
      initDays(day);
    }
    if (currentDay > day) {
      currentDay = day;
    }
    mDaydapter = new WheelTextAdapter(context, arry_days, currentDay - 1, R.color.system_theme, R.color
        .light_grey);
    wv_change_birth_day.setViewAdapter(mDaydapter);
    wv_change_birth_day.setCurrentItem(currentDay - 1);
  }

  // 初始化年
  private void initYears() {
    // Not cleared first; initViews calls it once, giving one entry per year from 1900 through the
    // current year.
    for (int i = startYear; i <= getYear(); i++) {
      arry_years.add(i + mYearHint);
    }
  }

  // 初始化月
  private void initMonths(int months) {
    // Cleared because the same list object is refilled each time the month limit changes.
    arry_months.clear();
    for (int i = 1; i <= months; i++) {
      arry_months.add(DensityUtil.getTwoBit(i) + mMonthHint);
    }
  }

  // 初始化日
  private void initDays(int days) {
    arry_days.clear();
    for (int i = 1; i <= days; i++) {
      arry_days.add(DensityUtil.getTwoBit(i) + mDayHint);
    }
  }

  //获取当前年份
  private int getYear() {
    return Calendar.getInstance().get(Calendar.YEAR);
  }

  private int getMonth() {
    // Calendar months are zero-based, so one is added to get 1 to 12.
    return Calendar.getInstance().get(Calendar.MONTH) + 1;
  }

  private int getDay() {
    return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
  }

  public void initData() {
    // A non-empty birth needs at least three dash-separated integer parts, e.g. "1990-5-20";
    // otherwise Integer.valueOf or the array access throws.
    if (!TextUtils.isEmpty(birth)) {
      String[] sortArray = birth.split(DATE_SPLIT);
      setDate(Integer.valueOf(sortArray[0]), Integer.valueOf(sortArray[1]), Integer.valueOf(sortArray[2]));
    } else {
      setDate(getYear(), getMonth(), getDay());
    }
  }

  private void setDate(int currentYear, int currentMoth, int currentDay) {
    selectYear = currentYear + "";
    selectMonth = currentMoth + "";
    selectDay = currentDay + "";
    issetdata = true;
    this.currentYear = currentYear;
    this.currentMonth = currentMoth;
    this.currentDay = currentDay;
    // Past years offer all 12 months; the current year stops at today's month.
    if (currentYear == getYear()) {
      month = getMonth();
    } else {
      month = 12;
    }
    calDays(currentYear, currentMoth);
  }

  private int setYear(int year) {
    // Returns the year's position counting from 1900, e.g. 1990 gives 90; a year outside the range
    // gives the number of years in the list.
    int yearIndex = 0;
    if (year != getYear()) {
      month = 12;
    } else {
      month = getMonth();
    }
    for (int i = startYear; i <= getYear(); i++) {
      if (i == year) {
        return yearIndex;
      }
      yearIndex++;
    }
    return yearIndex;
  }

  private int setMonth(int monthIndex) {
    calDays(currentYear, monthIndex);
    int month_index = 0;
    // Returns monthIndex minus one, clamped to month minus one: with month 12, March gives 2 and
    // December gives 11; with month 5, August gives 4.
    for (int i = 1; i < month; i++) {
      if (monthIndex == i) {
        return month_index;
      } else {
        month_index++;
      }
    }
    return month_index;
  }

  private void calDays(int year, int month) {
    // Gregorian leap rule: 2024 and 2000 are leap years, 1900 is not.
    boolean leayyear = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    for (int i = 1; i <= 12; i++) {
      switch (month) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
          day = 31;
          break;
        case 2:
          if (leayyear) {
            day = 29;
          } else {
            day = 28;
          }
          break;
        case 4:
        case 6:
        case 9:
        case 11:
          day = 30;
          break;
      }
    }
    // In the current month the day wheel stops at today.
    if (year == getYear() && month == getMonth()) {
      day = getDay();
    }
  }
}

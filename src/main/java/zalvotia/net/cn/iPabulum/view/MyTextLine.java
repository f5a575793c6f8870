/*
 * Builds a tab-like item: a vertical LinearLayout holding a centered TextView above a line View
 * whose color and thickness follow a checked state. The three-argument constructor reads the
 * MyImageTextView attributes, then init sets the text, size and top padding, adds both children
 * and applies the initial state. setChecked swaps the text color and line color, and sets the line
 * to 5dp when checked or 2dp when not. A click always checks the item and reports it to an
 * OnClickStatusListener.
 */
package zalvotia.net.cn.iPabulum.view;

import zalvotia.net.cn.iPabulum.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

 /**
   * 点击文字变色,下面有一条横线.
 */
public class MyTextLine extends LinearLayout implements Checkable, View.OnClickListener {

  /**
   * Matches an optional decimal number followed by "dp", e.g. "12dp", "12.5dp", ".5dp" or just
   * "dp".
   */
  private static final String REGEX_PERCENT = "^(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)(dp)$";

  private Context mContext;
  private TextView mTextView = null;
  private View mView = null;

  private int textId;
  private int textTopId;
  /**
   * Top padding of the text in dp, used only when text_top is not given as a resource.
   */
  private int textTop;
  /**
   * Color resource ids for text and line; 0 means the attribute was not set.
   */
  private int onTextColorId;
  private int offTextColorId;
  private int textColorLineOn;
  private int textColorLineOff;

  private float textSize;
  private boolean isChecked;

  private OnClickStatusListener OnClickStatusListener;

  public MyTextLine(Context context) {
    this(context, null);
  }

  public MyTextLine(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MyTextLine(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    if (mTextView == null) {
      mTextView = new TextView(context);
      mTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
    if (mView == null) {
      mView = new View(context);
    }
    // Without attributes the constructor stops here: init never runs, so neither child is added
    // and no click listener is set.
    if (attrs == null) {
      return;
    }
    //自定义属性通过styleable解析
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyImageTextView);
    try {
      textId = a.getResourceId(R.styleable.MyImageTextView_text, 0);
      onTextColorId = a.getResourceId(R.styleable.MyImageTextView_on_text_color, 0);
      offTextColorId = a.getResourceId(R.styleable.MyImageTextView_off_text_color, 0);
      textColorLineOn = a.getResourceId(R.styleable.MyImageTextView_text_line_on, 0);
      textColorLineOff = a.getResourceId(R.styleable.MyImageTextView_text_line_off, 0);
      // text_top may be a dimension resource or a literal string such as "8dp"; the string is
      // parsed only when no resource id was found.
      textTopId = a.getResourceId(R.styleable.MyImageTextView_text_top, 0);
      if (textTopId == 0) {
        //自定义属性String类型值
        String textTopValue = a.getString(R.styleable.MyImageTextView_text_top);
        if (textTopValue != null) {
          //正则表达式,要求该字符串为数字+"dp"
          Pattern p = Pattern.compile(REGEX_PERCENT);
          Matcher m = p.matcher(textTopValue);
          if (m.matches()) { //正则表达式匹配,设置该值
            // Strips the two-character "dp" suffix: "12.5dp" gives "12.5", truncated to 12; "dp"
            // alone leaves an empty number and gives 0.
            String number = textTopValue.substring(0, textTopValue.length() - 2);
            textTop = number.isEmpty() ? 0 : (int) Float.parseFloat(number);
          } else {
            // Any other text, such as "12px", fails inflation with a RuntimeException.
            throw new RuntimeException("the value of invalid ==>" + textTop);
          }
        }
      }
      isChecked = a.getBoolean(R.styleable.MyImageTextView_status, false);
      // TextView.setTextSize(float) treats this value as sp; it is 16 when the attribute is
      // absent.
      textSize = a.getFloat(R.styleable.MyImageTextView_text_size, 16);

      init();
    } finally {
      // recycle runs in finally so the TypedArray is released even when parsing throws.
      a.recycle();
    }

    setOnClickListener(this);
  }

  private void init() {
    setText(textId);
    mTextView.setGravity(Gravity.CENTER);
    mTextView.setTextSize(textSize);
    if (textTopId != 0) {
      setTextPaddingTopId(textTopId);
    } else {
      setTextPaddingTop(textTop);
    }
    addView(mTextView);
    addView(mView);
    // Applies the colors and line height for the initial status attribute.
    setChecked(isChecked);
  }

  @Override
  public void setChecked(boolean checked) {
    isChecked = checked;
    if (checked) {
      setTextColor(onTextColorId);
      mView.setBackgroundColor(getResources().getColor(textColorLineOn));
      // The line is 5dp tall when checked and 2dp when not; dpToPx converts with the screen
      // density.
      LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(5));
      mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
      mView.setLayoutParams(mLayoutParams);
    } else {
      setTextColor(offTextColorId);
      mView.setBackgroundColor(getResources().getColor(textColorLineOff));
      LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(2));
      mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
      mView.setLayoutParams(mLayoutParams);
    }
  }

  @Override
  public boolean isChecked() {
    return isChecked;
  }


  @Override
  public void toggle() {
    // Flips the flag first, then applies the new state through setChecked.
    setChecked(isChecked = !isChecked);
  }

  public void setText(int textId) {
    mTextView.setText(textId);
  }

  private void setTextColor(int textColorId) {
    if (textColorId == 0) {
      // An unset color id falls back to black instead of a resource lookup.
      mTextView.setTextColor(Color.BLACK);
    } else {
      mTextView.setTextColor(getResources().getColor(textColorId));
    }
  }

  @Override
  public void onClick(View v) {
    // Clicking never unchecks: the item becomes checked and the listener always receives true.
    isChecked = true;
    setChecked(true);
    if (OnClickStatusListener != null) {
      OnClickStatusListener.onClick(v, isChecked);
    }
  }

  public void setOnClickStatusListener(OnClickStatusListener listener) {
    OnClickStatusListener = listener;
  }

  public void setTextPaddingTopId(int topId) {
    // Zero is ignored, so the current padding stays; getDimensionPixelOffset truncates the
    // dimension to whole pixels.
    if (topId != 0) {
      mTextView.setPadding(0, getResources().getDimensionPixelOffset(topId), 0, 0);
    }
  }

  public void setTextPaddingTop(int top) {
    if (top != 0) {
      mTextView.setPadding(0, dpToPx(top), 0, 0);
    }
  }

  private int dpToPx(float pDp) {
    final float scale = mContext.getResources().getDisplayMetrics().density;
    // Adds 0.5 before truncating to round: 5dp at density 1.5 gives 7.5 + 0.5 = 8 px.
    return (int) (pDp * scale + 0.5f);
  }

  public interface OnClickStatusListener {
    void onClick(View pView, boolean isChecked);
  }
}

/*
 * A vertical LinearLayout that works as a checkable tab. It holds an image on top that takes the
 * spare height, a text below it, and a 2 dp bar that is visible only while the tab is checked. XML
 * attributes supply the on and off images, the text, the on and off colours, the text's top
 * padding and the starting state. init adds the three children and applies that state. A click
 * always sets the tab checked, never unchecked, and reports it to the status listener. Without
 * attributes, the children are created but never added and no click listener is set.
 */
package zalvotia.net.cn.iPabulum.view;

import zalvotia.net.cn.iPabulum.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 相当于一个button 可以切换点击状态
 */
public class MyImageTextSwitch extends LinearLayout implements Checkable, View.OnClickListener {
    private ImageView mImageView = null;
    private TextView mTextView = null;
    private View mView = null;
    private Context mContext;

    private int onImageId;
    private int offImageId;
    private int textId;
    private int onTextColorId;
    private int offTextColorId;
    private int textTopId;
    private int textTop;
    /**
     * Accepts a decimal number or an empty number, followed by "dp". Examples are "12dp", "1.5dp",
     * ".5dp" and "dp".
     */
    private static final String REGEX_PERCENT = "^(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)(dp)$";
    private boolean isChecked;

    public MyImageTextSwitch(Context context) {
        this(context, null);
    }

    public MyImageTextSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MyImageTextSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        if (mImageView == null) {
            mImageView = new ImageView(context);
            // A height of 0 with weight 1 lets the image fill whatever height the text and bar
            // leave.
            mImageView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        }
        if (mTextView == null) {
            mTextView = new TextView(context);
        }
        if (mView == null) {
            mView = new View(context);
            // The bar is a 2 dp strip under the text.
            mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(2)));
        }

        // Without attributes, no child is added and no click listener is set.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyImageTextView);
        try {

            onImageId = typedArray.getResourceId(R.styleable.MyImageTextView_on_image, 0);
            offImageId = typedArray.getResourceId(R.styleable.MyImageTextView_off_image, 0);
            textId = typedArray.getResourceId(R.styleable.MyImageTextView_text, 0);

            onTextColorId = typedArray.getResourceId(R.styleable.MyImageTextView_on_text_color, 0);
            offTextColorId = typedArray.getResourceId(R.styleable.MyImageTextView_off_text_color, 0);

            // A default of -1 marks text_top as a literal value rather than a resource reference.
            // Its string is then parsed.
            textTopId = typedArray.getResourceId(R.styleable.MyImageTextView_text_top, -1);
            if (textTopId == -1) {
                String valueString = typedArray.getString(R.styleable.MyImageTextView_text_top);
                if (valueString != null) {
                    Pattern p = Pattern.compile(REGEX_PERCENT);
                    Matcher matcher = p.matcher(valueString);

                    if (matcher.matches()) {
                        // Strips the trailing "dp" and parses the rest, so "12dp" becomes 12.
                        textTop = Integer.valueOf(valueString.substring(0, valueString.length() - 2));
                    } else {
                        // A value that does not match stops construction with a RuntimeException,
                        // which fails the layout's inflation.
                        throw new RuntimeException("the value of invalid ==>" + valueString);
                    }
                }
            }

            isChecked = typedArray.getBoolean(R.styleable.MyImageTextView_status, false);

            // init runs inside the try so that recycle in the finally block runs even if init
            // throws.
            init();
        } finally {
            typedArray.recycle();
        }

        setOnClickListener(this);
    }

    /**
     * 初始化属性
     */
    private void init() {
        setText(textId);
        mTextView.setGravity(Gravity.CENTER);
        // The indicator bar always takes the system_theme colour, whether the tab is checked or
        // not.
        mView.setBackgroundColor(this.getResources().getColor(R.color.system_theme));
        // -1 表示 text_top 不是资源引用，使用 dp 值
        if (textTopId != -1) {
            setTextPaddingTopId(textTopId);
        } else {
            setTextPaddingTop(textTop);
        }
        addView(mImageView);
        addView(mTextView);
        addView(mView);

        // Runs after the children are added, so the starting state is applied to the attached
        // views.
        setChecked(isChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        // A checked tab uses the on colour and on image and shows the bar. An unchecked tab hides
        // the bar with INVISIBLE, so the layout's height does not change.
        this.isChecked = checked;
        if (checked) {
            setTextColor(onTextColorId);
            setImgResource(onImageId);
            mView.setVisibility(View.VISIBLE);
        } else {
            setTextColor(offTextColorId);
            setImgResource(offImageId);
            mView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        this.isChecked = !isChecked;
        setChecked(isChecked);
    }

    /**
     * 设置Image的资源
     */
    private void setImgResource(int imgId) {
        if (imgId == 0) {
            mImageView.setImageResource(0);
        } else {
            mImageView.setImageResource(imgId);
        }
    }

    /**
     * 设置文字
     */
    public void setText(int textId) {
        mTextView.setText(textId);
    }

    /**
     * 设置字体的颜色
     */
    private void setTextColor(int colorId) {
        // A colour id of 0, meaning no attribute was given, falls back to black.
        if (colorId == 0) {
            mTextView.setTextColor(Color.BLACK);
        } else {
            mTextView.setTextColor(this.getResources().getColor(colorId));
        }
    }

    @Override
    public void onClick(View v) {
        // A click always sets the tab checked. Unchecking only happens through setChecked(false)
        // or toggle().
        isChecked = true;
        setChecked(isChecked);

        if (onClickStatusListener != null) {
            // The listener always receives true from a click.
            onClickStatusListener.onClick(v, isChecked);
        }
    }

    /**
     * 点击状态的回调函数
     */
    private OnClickStatusListener onClickStatusListener;

    public void setOnClickStatusListener(OnClickStatusListener onClickStatusListener) {
        this.onClickStatusListener = onClickStatusListener;
    }

    public interface OnClickStatusListener {
        public abstract void onClick(View v, boolean status);
    }

    /**
     * 设置文字距离顶部的距离（ID）
     */
    public void setTextPaddingTopId(int top) {
        if (top != 0) {
            // getDimensionPixelOffset resolves the dimension resource to whole pixels. An id of 0
            // leaves the padding unchanged.
            mTextView.setPadding(0, getResources().getDimensionPixelOffset(top), 0, 0);
        }
    }

    /**
     * 设置文字距离顶部的距离（直接设定dp值）
     */
    public void setTextPaddingTop(int top) {
        if (top != 0) {
            // top is taken as dp and converted to pixels. The value 0 leaves the padding
            // unchanged.
            mTextView.setPadding(0, dpToPx(top), 0, 0);
        }
    }

    /**
     * dp转px
     *
     * @param dpValue 需要转换的dp值
     * @return 转换后的px值
     */
    private int dpToPx(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 3 dp gives 4.5
        // + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}

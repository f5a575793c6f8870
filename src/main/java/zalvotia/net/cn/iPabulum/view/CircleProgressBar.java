/*
 * Draws a ring-shaped progress meter: a full background circle, a centred value string with a hint
 * string below it, and a progress arc over the circle that starts at the top. init reads colours,
 * stroke width and text sizes from XML attributes. setProgress stores the clamped progress and the
 * centre text, then asks for a redraw. onDraw reads that shared state on every frame. One Paint is
 * reused for every drawing step, so each step sets its own style, stroke width and colour before
 * it draws.
 */
package zalvotia.net.cn.iPabulum.view;

import zalvotia.net.cn.iPabulum.R;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CircleProgressBar extends View {

    private int mCircleBgColor = Color.BLUE;
    private int mTextColor = Color.GRAY;
    private int mProgressColor = Color.GREEN;
    private float mCircleWidth = 40;
    private float mTextSize = 80;
    private float mTextHintSize = 60;
    private int mTextHintColor;
    private int mTextHint;
    private Context mContext;
    /**
     * max is the divisor of the arc's sweep angle, and setProgress keeps progress between min and
     * max.
     */
    private int max = 100;
    private int min = 0;
    private int progress;
    /**
     * Shared by the circle, both texts and the arc. The ROUND cap set before the arc stays on this
     * Paint into later frames.
     */
    private Paint paint = new Paint();
    private String mTextVlue = "";

    /**
     * attrs is passed as null, so each ta.get call in init falls back to the default value written
     * beside it.
     */
    public CircleProgressBar(Context context, Activity activity) {
        super(context);
        init(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Each call to init overwrites the field initialisers, so the defaults that apply are the ones
     * given here: a stroke of 50 px rather than 40, and text of 50 px rather than 80. getDimension
     * returns pixels. recycle releases the TypedArray once every value is read.
     */
    public void init(Context context, AttributeSet attrs) {
        mContext = context;
        //获取自定义属性和默认值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

        mCircleBgColor = ta.getColor(
                R.styleable.CircleProgressBar_mCircleBgColor, Color.BLUE);

        mTextColor = ta.getColor(
                R.styleable.CircleProgressBar_mTextColor, Color.GRAY);

        mProgressColor = ta.getColor(
                R.styleable.CircleProgressBar_mProgressColor, Color.GREEN);

        mCircleWidth = ta.getDimension(
                R.styleable.CircleProgressBar_mCircleWidth, 50);

        mTextSize = ta.getDimension(
                R.styleable.CircleProgressBar_mTextSize, 50);

        mTextHintSize = ta.getDimension(
                R.styleable.CircleProgressBar_mTextHintSize, 40);

        // Holds a string resource id. The value 0 means no hint, and onDraw then draws an empty
        // string.
        mTextHint = ta.getResourceId(
                R.styleable.CircleProgressBar_mTextHint, 0);

        mTextHintColor = ta.getColor(
                R.styleable.CircleProgressBar_mTextHintColor, Color.BLUE);

        ta.recycle();
    }

    //view的大小,尽量矩形
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //进度圆环边界值必须小于view边界值！！！
        //绘制圆环
        paint.setColor(mCircleBgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(mCircleWidth);
        //圆中心坐标,半径,默认绘制从x轴右侧顺时针
        int centerY = getHeight() / 2;
        int centerX = getWidth() / 2;
        // The smaller half-side limits the ring. For a 300×200 view, the centre is (150,100) and
        // compare is 100. With a stroke of 50 the radius is 100 - 25 = 75, so the stroke spans 50
        // to 100 from the centre and stays inside the view.
        int compare = (centerY > centerX ? centerX : centerY);
        //当绘制圆的线宽大于半径时，绘制无效果
        int radius = (int) (compare - mCircleWidth / 2);
        // The background ring is drawn first so that the progress arc paints over it.
        canvas.drawCircle(centerX, centerY, radius, paint);
        String s = mTextVlue;
        paint.setStyle(Paint.Style.FILL);
        // FILL with a zero stroke width draws the text solid.
        paint.setStrokeWidth(0);
        paint.setColor(mTextColor);
        paint.setTextSize(mTextSize);
        // These metrics are taken at mTextSize and are used again for the hint's baseline, which
        // is not measured at mTextHintSize. The value text's baseline sits mTextSize/2 above the
        // hint's baseline.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        //绘制内容文字
        canvas.drawText(s, centerX - paint.measureText(s) / 2,
                centerY - fm.bottom / 2 - mTextSize / 2 + (fm.bottom - fm.top) / 2,
                paint);

        paint.setColor(mTextHintColor);
        paint.setTextSize(mTextHintSize);
        //绘制提示文字
        String hint = mTextHint != 0 ? this.getContext().getResources().getString(mTextHint) : "";
        canvas.drawText(hint,
                centerX - paint.measureText(hint) / 2,
                centerY - fm.bottom / 2 + mTextSize / 2 + (fm.bottom - fm.top) / 2,
                paint);

        //进度圆环边界值必须小于view边界值！！！
        //绘制进度圆环
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX
                + radius, centerY + radius);
        // The arc uses the same radius and oval as the background circle, so it lies exactly on
        // top of it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.mCircleWidth);
        // drawArc starts at -90°, which is 12 o'clock, and sweeps clockwise. The sweep uses
        // integer arithmetic: progress 37 with max 100 gives 13320 / 100 = 133°.
        paint.setColor(mProgressColor);
        //设置端点类型
        paint.setStrokeCap(Paint.Cap.ROUND);
        //默认从x轴右侧顺时针测量度数
        canvas.drawArc(oval, -90, 360 * progress / max, false, paint);
    }

    //设置进度
    public void setProgress(int progress, String result) {
        // Any value at or below 0 becomes min, and any value above max becomes max. For example,
        // -5 gives 0 and 150 gives 100. postInvalidate schedules onDraw and may be called from a
        // thread other than the UI thread.
        mTextVlue = result;
        if (progress <= 0) {
            this.progress = min;
        } else if (progress > max) {
            this.progress = max;
        } else {
            this.progress = progress;
        }
        postInvalidate();
    }

    /**
     * 按像素单位换算尺寸
     *   @param dp
     *         需要换算的值
     *   @return 换算后的像素值
     */
    private float dp2px(float dp) {
        // With COMPLEX_UNIT_PX, applyDimension returns the value as given, so 12 gives 12.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dp, mContext.getResources()
                .getDisplayMetrics());
    }
}

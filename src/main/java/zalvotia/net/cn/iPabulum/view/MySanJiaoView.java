/*
 * Draws a bitmap resource recolored to one gray color while keeping its transparent areas. init
 * decodes the image once, makes a mutable ARGB_8888 copy and paints a full-size rectangle over it
 * with SRC_IN, so only pixels that already have alpha take the color. onMeasure then fixes the
 * view to the image's pixel size, and onDraw blits the tinted copy at the origin.
 */
package zalvotia.net.cn.iPabulum.view;

import zalvotia.net.cn.iPabulum.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MySanJiaoView extends View {

    private Bitmap bt_sanjiao;
    private Paint mPaint;
    private Bitmap mBitmap;
    private RectF mRectF;
    private Canvas mCanvas;

    public MySanJiaoView(Context context) {
        super(context);
        init(context);
    }

    public MySanJiaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MySanJiaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs: the view is always exactly the decoded image's width
        // and height in pixels.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(bt_sanjiao.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bt_sanjiao.getHeight(), MeasureSpec.EXACTLY));
    }

    private void init(Context context) {
        bt_sanjiao = BitmapFactory.decodeResource(context.getResources(), R.mipmap.expand_hold_white_forhis);
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);

        mPaint.setColor(getResources().getColor(R.color.gray_light));

        // The copy is made mutable so a Canvas can draw into it; the decoded resource bitmap
        // itself is not painted on.
        mBitmap = Bitmap.createBitmap(bt_sanjiao).copy(Bitmap.Config.ARGB_8888, true);

        mCanvas = new Canvas(mBitmap);
        mCanvas.drawBitmap(mBitmap, 0, 0, mPaint);

        mRectF = new RectF(0, 0, bt_sanjiao.getWidth(), bt_sanjiao.getHeight());
        // SRC_IN keeps the destination's alpha and takes the paint's color, so the rectangle
        // recolors only the opaque parts of the image.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawRect(mRectF, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBitmap, 0, 0, null);

        Log.i("bcz", "getMeasuredWidth=" + getMeasuredWidth());
        Log.i("bcz", "wgetMeasuredHeightith=" + getMeasuredHeight());
    }
}

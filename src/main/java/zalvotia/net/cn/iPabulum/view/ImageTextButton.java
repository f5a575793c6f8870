/*
 * Paints a bitmap centred along the button's top edge, then runs the normal Button text drawing on
 * a canvas shifted down so the label sits below the image; setIcon swaps the bitmap and requests a
 * redraw.
 */
package zalvotia.net.cn.iPabulum.view;

import zalvotia.net.cn.iPabulum.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

public class ImageTextButton extends Button {
	private Bitmap bitmap;
	private int resourceId = 0;

	public ImageTextButton(Context context) {
		this(context, null);

	}

	/**
	 * 实例化布局对象
	 */
	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		resourceId = R.mipmap.add_bt;
		bitmap = BitmapFactory.decodeResource(this.getResources(), resourceId);
	}

	/**
	 * 设置图片属性
	 * 
	 * @param id
	 *            : 源文件中Drawable目录下图片Id
	 */
	public void setIcon(int id) {
		this.bitmap = BitmapFactory.decodeResource(this.getResources(), id);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For a 200-pixel-wide button and a 64-pixel bitmap, x is (200 - 64) / 2 = 68.
		int x = (getMeasuredWidth() - this.bitmap.getWidth()) / 2;
		canvas.drawBitmap(this.bitmap, x, 0, null);
		// The shift affects only the text drawn by super.onDraw, since the bitmap is already
		// painted.
		canvas.translate(0, getMeasuredHeight() / 2 - (int) getTextSize() + 5);
		super.onDraw(canvas);
	}
}

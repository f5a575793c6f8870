/*
 * A vertical letter index. onDraw splits the height into equal cells, one per LETTERS entry, and
 * onTouchEvent maps the touch y onto the same cells. The touched index is stored in mChoose so the
 * next draw highlights it, and each newly touched letter is reported to the single listener.
 * Release or cancel clears both the choice and the tinted background.
 */
package zalvotia.net.cn.iPabulum.sortclass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条：A–Z 和 #，按住或滑过某个字母时通知监听器。
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    /** Index of the touched letter, -1 when not touched. */
    private int mChoose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each of the 27 entries gets an equal share of the height; for example, 540 px high gives
        // 20 px cells.
        float cell = (float) getHeight() / LETTERS.length;
        // The text fills 80% of a cell but never more than 60% of the width, so a narrow bar
        // shrinks the letters.
        mPaint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.6f));
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.rgb(0x2E, 0x7D, 0x32) : Color.DKGRAY);
            mPaint.setFakeBoldText(i == mChoose);
            // ascent is negative, so this centres the text's glyph box in its cell; with cell 20,
            // ascent -10 and descent 3, the baseline lies 13.5 px below the cell top.
            float baseline = cell * i + (cell - mPaint.ascent() - mPaint.descent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This uses the same cell mapping as onDraw: y 250 in a 540 px bar gives 250/540*27 =
        // 12.5, so index 12, "M". Touches well past either end give indices outside 0..26, which
        // are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            setBackgroundColor(0x22000000);
            // The listener fires only when the letter changes, so sliding within one cell reports
            // it once.
            if (index != mChoose && index >= 0 && index < LETTERS.length) {
                mChoose = index;
                if (mListener != null) {
                    mListener.onTouchingLetterChanged(LETTERS[index]);
                }
            }
        }
        invalidate();
        // Every event is consumed, so the bar keeps receiving the move and up events of the
        // gesture.
        return true;
    }
}

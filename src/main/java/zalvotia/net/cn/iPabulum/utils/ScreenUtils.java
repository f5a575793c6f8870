package zalvotia.net.cn.iPabulum.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 截图工具
 */
public class ScreenUtils {

    /**
     * Draws every item of the list, including those scrolled out of view, one under the other at
     * the list's width, on the list's background colour (white if it has none). Null when the
     * list has no adapter or no item has height.
     */
    @SuppressWarnings("unchecked")
    public static Bitmap shotRecyclerView(RecyclerView view) {
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter == null) {
            return null;
        }
        int width = view.getWidth();
        int height = 0;
        List<View> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View item = holder.itemView;
            item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
            height += item.getMeasuredHeight();
            items.add(item);
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        canvas.drawColor(background instanceof ColorDrawable
                ? ((ColorDrawable) background).getColor() : Color.WHITE);
        for (View item : items) {
            item.draw(canvas);
            canvas.translate(0, item.getHeight());
        }
        return bitmap;
    }

    /**
     * Stacks the bitmaps top to bottom on white, as wide as the widest; null ones are skipped.
     */
    public static Bitmap addVerticalBitmap(Bitmap... bitmaps) {
        int width = 0;
        int height = 0;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                width = Math.max(width, b.getWidth());
                height += b.getHeight();
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                canvas.drawBitmap(b, 0, top, null);
                top += b.getHeight();
            }
        }
        return result;
    }
}

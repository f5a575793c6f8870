package zalvotia.net.cn.iPabulum.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * ImageUtil
 */
public class ImageUtil {

    /**
     * 设置 Filter Color
     *
     * @param imageView ImageView
     * @param context   Context
     * @param color     Color 资源id
     */
    public static void setImageFilterColor(ImageView imageView, Context context, int color) {
        // 0 is not resolved as a resource; the filter is set with color 0 instead. Any other value
        // must be a valid color resource id, or getColor throws.
        if (0 != color) {
            imageView.setColorFilter(ContextCompat.getColor(context, color));
        } else {
            imageView.setColorFilter(0);
        }
    }


    /**
     * 设置 Filter Color
     *
     * @param imageView ImageView
     * @param color     Color
     */
    public static void setImageFilterColor(ImageView imageView, int color) {
        // 0 removes the filter, so a fully transparent color can't be applied through this method.
        if (0 == color) {
            imageView.clearColorFilter();
        } else {
            imageView.setColorFilter(color);
        }
    }


    /**
     * 设置 Drawable Color
     *
     * @param drawable Drawable
     * @param context  Context
     * @param color    Color 资源id
     */
    public static void setDrawableColor(Drawable drawable, Context context, int color) {
        // color is a resource id, resolved against context before tinting.
        setDrawableColor(drawable, ContextCompat.getColor(context, color));
    }

    /**
     * 设置 Drawable Color
     *
     * @param drawable Drawable
     * @param color    Color
     */
    public static void setDrawableColor(Drawable drawable, int color) {
        DrawableCompat.setTint(DrawableCompat.wrap(drawable), color);
    }

}

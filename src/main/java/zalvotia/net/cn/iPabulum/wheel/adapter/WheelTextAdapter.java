/*
 * Supplies wheel items from a string list when one is set, or else from an integer range that
 * starts at minValue and steps by mInterval. Each item inflates item_birth_year and shows its text
 * in tempValue. The base class sizes and colors each item by whether its index is the current one.
 * setTextSize(String) later restyles every text view the base class has collected, matching on the
 * shown text rather than on the index.
 */
package zalvotia.net.cn.iPabulum.wheel.adapter;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.utils.DensityUtils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 字符串的滚轮适配器实现。
 */
public class WheelTextAdapter extends AbstractWheelTextAdapter{
    private int minValue = 0;
    private int maxValue = 0;
    private int mInterval = 1;
    private static int maxTextSize = R.dimen.skin_max_size;
    private static int minTextSize = R.dimen.skin_min_size;
    /**
     * Kept here as well because the base class's copies are private, and setTextSize(String) needs
     * both colors.
     */
    private int currentColor = R.color.system_theme;
    private int color_2 = R.color.light_grey;

    ArrayList<String> list;
    /**
     * 构造函数
     */
    public WheelTextAdapter(
            Context context, int currentIndex,int currentColor,int color_2 ) {
        // The base gets NO_RESOURCE for the text view, and the id is set on the next lines before
        // any item is built.
        super(context, R.layout.item_birth_year, NO_RESOURCE,currentIndex,maxTextSize,minTextSize,currentColor,color_2);
        this.currentColor = currentColor;
        this.color_2 = color_2;
        setItemTextResource(R.id.tempValue);
    }

    public WheelTextAdapter(
            Context context,ArrayList<String> list, int currentIndex,int currentColor,int color_2 ) {
        this(context,currentIndex,currentColor,color_2);

        this.list = list;
    }
    /**
     * 构造函数
     */
    public WheelTextAdapter(
            Context context, int currentIndex,int currentColor,int color_2,int minValue,int maxValue) {
        this(context,currentIndex,currentColor,color_2,minValue,maxValue, 1);
    }

    /**
     * 构造函数
     */
    public WheelTextAdapter(
            Context context, int currentIndex,int currentColor,int color_2,int minValue,int maxValue,int interval) {
        this(context,currentIndex,currentColor,color_2);
        this.minValue = minValue;
        this.maxValue = maxValue;
        mInterval = interval;
    }


    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);

        return  view;
    }

    /**
     * The new list takes precedence over the numeric range from then on.
     */
    public void initData(ArrayList<String> list,int currentIndex){
        this.list = list;
        super.setCurrentIndex(currentIndex);
    }

    @Override
    public int getItemsCount() {
        if(list!=null){
            return list.size();
        }
        // maxValue is excluded: 1950 to 2020 with interval 1 gives 70 items, 1950 to 2019, and
        // interval 5 gives 14 items ending at 2015. Integer division drops any remainder.
        return (maxValue - minValue) / mInterval;
    }

    @Override
    public CharSequence getItemText(int index) {
        if(list!=null){
            return ""+list.get(index);
        }else {
            if (index >= 0 && index < getItemsCount()) {
                int value = minValue + index * mInterval;

                return Integer.toString(value);
            }
        }

        return null;
    }


    /**
     * 设置当前项的尺寸大小
     */
    public void setTextSize(String indexValue){
        ArrayList<View> arrayList = getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            // Matching on text means duplicate strings in a list get highlighted together.
            if (indexValue.equals(textView.getText().toString())) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtils.px2sp(context,context.getResources().getDimension(maxTextSize)));
                textView.setTextColor(context.getResources().getColor(currentColor));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtils.px2sp(context,context.getResources().getDimension(minTextSize)));
                textView.setTextColor(context.getResources().getColor(color_2));
            }
        }
    }
}

package zalvotia.net.cn.iPabulum.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel 适配器。
 */
public interface WheelViewAdapter {
	/**
	 * 获取项数量
	 * @return 车轮项目总数
	 */
    int getItemsCount();
    
    /**
     * 获取索引处的项目视图。
     * @param index 项目索引
     * @param convertView 重用视图（如果可能）
     * @param parent 此视图的父级最终将附加到
     * @return 视图对应于指定的索引
     */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * Get View to show as an empty item.
     * @param convertView the old view to reuse if possible
     * @param parent      the parent that this view will eventually be attached to
     * @return 要显示为空项目的视图
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer 要为状态更改注册的观察者对象
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered with this adapter via registerDataSetObserver(data_set_observer).
     * @param observer 取消注册的观察者对象
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}

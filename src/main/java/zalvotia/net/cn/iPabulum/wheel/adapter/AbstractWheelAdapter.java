/*
 * Gives wheel adapters shared observer bookkeeping: register and unregister pass observers to one
 * DataSetObservable, and no view is built for empty items.
 */
package zalvotia.net.cn.iPabulum.wheel.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮适配器的抽象基类：保存数据观察者，空项目默认不显示。
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
	private final DataSetObservable observable = new DataSetObservable();

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// Returning null leaves empty positions without a view; a subclass overrides this to draw
		// one.
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}

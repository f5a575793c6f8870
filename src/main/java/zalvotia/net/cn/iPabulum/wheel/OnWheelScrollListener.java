package zalvotia.net.cn.iPabulum.wheel;

/**
 * 车轮滚动侦听器接口。
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel 滚轮视图，其状态已更改
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动完成时调用的回调方法
	 * @param wheel 滚轮视图，其状态已更改
	 */
	void onScrollingFinished(WheelView wheel);
}

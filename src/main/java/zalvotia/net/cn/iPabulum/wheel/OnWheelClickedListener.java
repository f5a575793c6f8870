package zalvotia.net.cn.iPabulum.wheel;

/**
 * 滚轮单击侦听器接口。
 */
public interface OnWheelClickedListener {
	/**
	 * 在项目被单击时调用的回调方法
	 * @param wheel Wheel视图
	 * @param itemIndex 单击项目的索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}

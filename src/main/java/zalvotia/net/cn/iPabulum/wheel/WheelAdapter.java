package zalvotia.net.cn.iPabulum.wheel;

/**
 * 滚轮内容的适配器接口。
 */
public interface WheelAdapter {
	/**
	 * 获取项数量
	 * @return the count of wheel items
	 */
    int getItemsCount();
    
    /**
     * Get a wheel item by index.
     * @param index the item index
     * @return 滚轮项目文本或空
     */
    String getItem(int index);
    
    /**
     * 获取项目最大长度。
     * @return the maximum length of wheel item text
     */
    int getMaximumLength();
}

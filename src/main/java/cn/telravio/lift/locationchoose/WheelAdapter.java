package cn.telravio.lift.locationchoose;

/**
 * 滚轮适配器接口
 */
public interface WheelAdapter {

	/**
     * 获取元素 0..(size-1)
     *
     * @return 元素
     */
	String getItem(int index);
	
	/**
     * 取列表元素的数量
     *
     * @return 元素的数量
     */
	int getItemsCount();
	
	/**
     * 取项目可能的最大的长度
     *
     * @return 返回最大的长度
     */
	int getMaximumLength();

}

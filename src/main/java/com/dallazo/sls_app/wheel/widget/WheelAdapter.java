package com.dallazo.sls_app.wheel.widget;

/**
 * Wheel adapter interface
 * 
 */
public interface WheelAdapter {
	
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	/**
	 * 获取每项内容的最大长度
	 * @return
	 */
	public int getMaximumLength();
	/**
	 * Gets a wheel item by index.
	 *
	 * @param index the item index
	 * @return the wheel item text
	 */
	public String getItem(int index);
	
}

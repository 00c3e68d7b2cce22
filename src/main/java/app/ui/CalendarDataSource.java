package app.ui;

import java.util.List;

/**
 * 日历数据绑定接口
 * 
 * 
 */
public interface CalendarDataSource<T> {
	/**
	 * 某天日历标题
	 * 
	 * @param row
	 *            行号
	 * @param col
	 *            列号
	 */
	String getTitleOfDay(int row, int col);

	/**
	 * 某天日程
	 */
	List<List<T>> getEventsByTag(int tag);

	/**
	 * 每条竖线的宽度
	 */
	List<Integer> getLineWidths();

	/**
	 * 点击事件
	 */
	void onClickEvent(Object view, T t);
}

package cn.telravio.lift.models;

import java.util.ArrayList;

/**
 * Wraps a list of notices; note the lower-case "l" in datalist.
 */
public class NoticeModel extends SuperModel {
	/**
	 * Null when the list was never filled; nothing here creates an empty one.
	 */
	private ArrayList<NoticeBean> datalist;

	public ArrayList<NoticeBean> getDatalist() {
		return datalist;
	}
}

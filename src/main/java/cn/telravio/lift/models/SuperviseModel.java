package cn.telravio.lift.models;

import java.util.ArrayList;

/**
 * Wraps a list of supervisions; note the lower-case "l" in datalist.
 */
public class SuperviseModel extends SuperModel {
	/**
	 * Null when the list was never filled; nothing here creates an empty one.
	 */
	private ArrayList<SuperviseBean> datalist;

	public ArrayList<SuperviseBean> getDatalist() {
		return datalist;
	}
}

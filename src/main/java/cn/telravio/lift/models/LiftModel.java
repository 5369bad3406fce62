package cn.telravio.lift.models;

import java.util.ArrayList;

/**
 * Wraps a list of lifts; note the lower-case "l" in datalist.
 */
public class LiftModel extends SuperModel {
	/**
	 * Null when the list was never filled; nothing here creates an empty one.
	 */
	private ArrayList<LiftBean> datalist;

	public ArrayList<LiftBean> getDatalist() {
		return datalist;
	}
}

package cn.telravio.lift.models;

import java.util.ArrayList;

/**
 * Wraps a list of daily maintenance works; note the lower-case "l" in datalist.
 */
public class MaintainModel extends SuperModel {
	/**
	 * Null when the list was never filled; nothing here creates an empty one.
	 */
	private ArrayList<LiftDailySchedue> datalist;

	public ArrayList<LiftDailySchedue> getDatalist() {
		return datalist;
	}
}

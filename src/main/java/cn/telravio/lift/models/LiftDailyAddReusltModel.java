package cn.telravio.lift.models;

/**
 * Answer of addDailyWork: the id of the daily work just started.
 */
public class LiftDailyAddReusltModel extends SuperModel {
	/**
	 * The new work's id; result and text come from SuperModel.
	 */
	private String id;

	public String getId() {
		return id;
	}
}

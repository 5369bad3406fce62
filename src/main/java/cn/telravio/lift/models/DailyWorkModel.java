/*
 * Adds one DailyWork object to SuperModel; it is null until setDailyWork runs.
 */
package cn.telravio.lift.models;

public class DailyWorkModel extends SuperModel {
	private DailyWork dailyWork;

	public DailyWork getDailyWork() {
		return dailyWork;
	}

	public void setDailyWork(DailyWork dailyWork) {
		this.dailyWork = dailyWork;
	}

}

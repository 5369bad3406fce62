/*
 * Carries ten work counters, five for urgent work and five for daily work, as strings with
 * getter/setter pairs. Nothing converts or validates them, so a caller that needs numbers must
 * parse each one and handle null for any counter never set.
 */
package cn.telravio.lift.models;

import java.io.Serializable;

/**
 * Serializable so an instance can be written to an object stream; every field is a String, which
 * is itself serializable.
 */
public class CountInfo implements Serializable {
	/**
	 * The two groups are not symmetric: urgent has no tomorrow counter and daily has no unfinished
	 * one, and daily uses Confirm where urgent uses UnConfirm, so code walking both groups in
	 * pairs must special-case these.
	 */
	private String urgentWorkToday;
	private String urgentWorkUnFinish;
	private String urgentWorkUnConfirm;
	private String urgentWorkFinished;
	private String urgentWorkOverdue;
	private String dailyWorkToday;
	private String dailyWorkTomorrow;
	private String dailyWorkConfirm;
	private String dailyWorkFinished;
	private String dailyWorkOverdue;
	public String getUrgentWorkToday() {
		return urgentWorkToday;
	}
	public void setUrgentWorkToday(String urgentWorkToday) {
		this.urgentWorkToday = urgentWorkToday;
	}
	public String getUrgentWorkUnFinish() {
		return urgentWorkUnFinish;
	}
	public void setUrgentWorkUnFinish(String urgentWorkUnFinish) {
		this.urgentWorkUnFinish = urgentWorkUnFinish;
	}
	public String getUrgentWorkUnConfirm() {
		return urgentWorkUnConfirm;
	}
	public void setUrgentWorkUnConfirm(String urgentWorkUnConfirm) {
		this.urgentWorkUnConfirm = urgentWorkUnConfirm;
	}
	public String getUrgentWorkFinished() {
		return urgentWorkFinished;
	}
	public void setUrgentWorkFinished(String urgentWorkFinished) {
		this.urgentWorkFinished = urgentWorkFinished;
	}
	public String getUrgentWorkOverdue() {
		return urgentWorkOverdue;
	}
	public void setUrgentWorkOverdue(String urgentWorkOverdue) {
		this.urgentWorkOverdue = urgentWorkOverdue;
	}
	public String getDailyWorkToday() {
		return dailyWorkToday;
	}
	public void setDailyWorkToday(String dailyWorkToday) {
		this.dailyWorkToday = dailyWorkToday;
	}
	public String getDailyWorkTomorrow() {
		return dailyWorkTomorrow;
	}
	public void setDailyWorkTomorrow(String dailyWorkTomorrow) {
		this.dailyWorkTomorrow = dailyWorkTomorrow;
	}
	public String getDailyWorkConfirm() {
		return dailyWorkConfirm;
	}
	public void setDailyWorkConfirm(String dailyWorkConfirm) {
		this.dailyWorkConfirm = dailyWorkConfirm;
	}
	public String getDailyWorkFinished() {
		return dailyWorkFinished;
	}
	public void setDailyWorkFinished(String dailyWorkFinished) {
		this.dailyWorkFinished = dailyWorkFinished;
	}
	public String getDailyWorkOverdue() {
		return dailyWorkOverdue;
	}
	public void setDailyWorkOverdue(String dailyWorkOverdue) {
		this.dailyWorkOverdue = dailyWorkOverdue;
	}
	

}

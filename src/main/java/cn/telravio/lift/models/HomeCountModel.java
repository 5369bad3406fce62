/*
 * Adds one CountInfo to SuperModel; getCountInfo returns null until setCountInfo runs.
 */
package cn.telravio.lift.models;

public class HomeCountModel extends SuperModel {
	private CountInfo countInfo;

	public CountInfo getCountInfo() {
		return countInfo;
	}

	public void setCountInfo(CountInfo countInfo) {
		this.countInfo = countInfo;
	}

}

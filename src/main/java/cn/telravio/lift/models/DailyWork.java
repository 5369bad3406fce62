/*
 * Describes one daily work record: identifiers, times and text as strings, an int status, and
 * lists of DailyWorkItem and FileItem entries. Every member is a plain getter/setter pair, so
 * nothing links the fields; for example, maintenCategoryId and maintenCategoryName are set
 * independently and can disagree.
 */
package cn.telravio.lift.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Writing an instance to an object stream succeeds only if every element in both lists is
 * serializable too.
 */
public class DailyWork implements Serializable {
	private String id;
	private String schedueId;
	private String deviceId;
	private String maintenCategoryId;
	private String maintenOrgId;
	private String maintenerId;
	private String demandTime;
	private String installPosition;
	private String maintenCategoryName;
	/**
	 * All time fields here are unparsed strings, so ordering them needs parsing; plain string
	 * order matches time order only when every value shares one fixed-width format.
	 */
	private String startTime;
	private String endTime;
	private String confirmTime;
	private String regCode;
	/**
	 * Stays null until setDailyWorkItemList runs; the getter returns the stored list, so adding to
	 * it changes this object's contents.
	 */
	private ArrayList<DailyWorkItem> dailyWorkItemList;
	private String resultNote;
	/**
	 * Same rules as the item list: null until set, and returned without copying.
	 */
	private ArrayList<FileItem> fileList;
	private String createTime;
	/**
	 * A primitive int, so an unset status reads as 0 and cannot be told apart from a real status
	 * of 0.
	 */
	private int status;

	public String getRegCode() {
		return regCode;
	}

	public void setRegCode(String regCode) {
		this.regCode = regCode;
	}

	public ArrayList<FileItem> getFileList() {
		return fileList;
	}

	public void setFileList(ArrayList<FileItem> fileList) {
		this.fileList = fileList;
	}

	public String getResultNote() {
		return resultNote;
	}

	public void setResultNote(String resultNote) {
		this.resultNote = resultNote;
	}

	public ArrayList<DailyWorkItem> getDailyWorkItemList() {
		return dailyWorkItemList;
	}

	public void setDailyWorkItemList(ArrayList<DailyWorkItem> dailyWorkItemList) {
		this.dailyWorkItemList = dailyWorkItemList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSchedueId() {
		return schedueId;
	}

	public void setSchedueId(String schedueId) {
		this.schedueId = schedueId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getMaintenCategoryId() {
		return maintenCategoryId;
	}

	public void setMaintenCategoryId(String maintenCategoryId) {
		this.maintenCategoryId = maintenCategoryId;
	}

	public String getMaintenOrgId() {
		return maintenOrgId;
	}

	public void setMaintenOrgId(String maintenOrgId) {
		this.maintenOrgId = maintenOrgId;
	}

	public String getMaintenerId() {
		return maintenerId;
	}

	public void setMaintenerId(String maintenerId) {
		this.maintenerId = maintenerId;
	}

	public String getDemandTime() {
		return demandTime;
	}

	public void setDemandTime(String demandTime) {
		this.demandTime = demandTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(String confirmTime) {
		this.confirmTime = confirmTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getInstallPosition() {
		return installPosition;
	}

	public void setInstallPosition(String installPosition) {
		this.installPosition = installPosition;
	}

	public String getMaintenCategoryName() {
		return maintenCategoryName;
	}

	public void setMaintenCategoryName(String maintenCategoryName) {
		this.maintenCategoryName = maintenCategoryName;
	}
}

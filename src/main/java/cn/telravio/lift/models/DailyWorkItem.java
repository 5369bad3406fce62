/*
 * Holds one entry of a DailyWork item list, with every field a string behind a getter/setter pair;
 * it carries a workId string, but nothing here checks it against the owning record's id.
 */
package cn.telravio.lift.models;

import java.io.Serializable;

public class DailyWorkItem implements Serializable {
	private String id;
	private String createTime;
	private String workId;
	private String maintenCategoryItemName;
	private String maintenCategoryItemId;
	/**
	 * Status is a String here, unlike the int status in DailyWork, so comparing the two needs a
	 * conversion.
	 */
	private String status;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getWorkId() {
		return workId;
	}
	public void setWorkId(String workId) {
		this.workId = workId;
	}
	public String getMaintenCategoryItemName() {
		return maintenCategoryItemName;
	}
	public void setMaintenCategoryItemName(String maintenCategoryItemName) {
		this.maintenCategoryItemName = maintenCategoryItemName;
	}
	public String getMaintenCategoryItemId() {
		return maintenCategoryItemId;
	}
	public void setMaintenCategoryItemId(String maintenCategoryItemId) {
		this.maintenCategoryItemId = maintenCategoryItemId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	
}

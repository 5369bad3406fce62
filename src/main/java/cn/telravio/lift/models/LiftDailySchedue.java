/*
 * Holds one daily maintenance task as a Serializable bean. It carries identifiers and display
 * names for the device, safety officer, maintenance organisation, maintainer and assistant, plus
 * the install address, order timestamps, an int status, coordinates and an int device type. Every
 * field is private with one getter and one setter, and no setter validates or converts what it
 * receives. All values are Strings, ints or doubles, so Java serialization of an instance needs
 * nothing beyond the fields themselves. Unset Strings read as null and unset numbers as 0 or 0.0.
 */
package cn.telravio.lift.models;

import java.io.Serializable;

/**
 * 功能：每日维保任务
 */
public class LiftDailySchedue implements Serializable {

    /**主键id**/
    private String id;

    /**任务Id**/
    private String schedueId;

    /**设备Id**/
    private String deviceId;

    /**设备注册代码**/
    private String regCode;

    /**安全员id**/
    private String saferId;

    /**安全员姓名**/
    private String saferName;

    /**维保分类id**/
    private String maintenCategoryId;

    /**维保分类名称**/
    private String maintenCategoryName;

    /**维保机构ID**/
    private String maintenOrgId;

    /**维保人员ID**/
    private String maintenerId;

    /**维保人员名称**/
    private String maintenerName;

    /**辅助维保人员id**/
    private String maintenerAssistId;

    /**辅助维保人员名称**/
    private String maintenerAssistName;

    /**设备安装地址**/
    private String installPosition;

    /**设备安装地址经纬度**/
    private String installLocationLatlng;

    /**订单需求时间**/
    private String demandTime;

    /**订单开始时间**/
    private String startTime;

    /**订单结束时间**/
    private String endTime;

    /**订单确认时间**/
    private String confirmTime;

    /**订单创建时间**/
    private String createTime;

    /**订单状态**/
    private int status;

    /**经度**/
    private double longitude;

    /**纬度**/
    private double latitude;

    //设备类型
    private int deviceType;

    /**
     * Returns 0.0 until setLongitude is called, so 0.0 cannot tell an unset position from a real
     * zero longitude.
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Stores the value as given: nothing limits it to the -180 to 180 range or keeps it in step
     * with installLocationLatlng.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Like setLongitude, accepts any double and leaves installLocationLatlng untouched.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    /**
     * Changing id does not touch schedueId or deviceId, because each identifier is stored on its
     * own.
     */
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

    public String getSaferId() {
        return saferId;
    }

    public void setSaferId(String saferId) {
        this.saferId = saferId;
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

    public String getMaintenerAssistId() {
        return maintenerAssistId;
    }

    public void setMaintenerAssistId(String maintenerAssistId) {
        this.maintenerAssistId = maintenerAssistId;
    }

    /**
     * All five time fields are kept as raw text, and this class neither parses them nor checks
     * their format or their order relative to one another.
     */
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

    /**
     * status is a bare int whose values are not defined in this class, and a fresh instance reads
     * 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMaintenCategoryName() {
        return maintenCategoryName;
    }

    public void setMaintenCategoryName(String maintenCategoryName) {
        this.maintenCategoryName = maintenCategoryName;
    }

    public String getInstallPosition() {
        return installPosition;
    }

    public void setInstallPosition(String installPosition) {
        this.installPosition = installPosition;
    }

    /**
     * installLocationLatlng is a separate String from the longitude and latitude doubles, and
     * updating either form leaves the other as it was.
     */
    public String getInstallLocationLatlng() {
        return installLocationLatlng;
    }

    public void setInstallLocationLatlng(String installLocationLatlng) {
        this.installLocationLatlng = installLocationLatlng;
    }

    public String getSaferName() {
        return saferName;
    }

    public void setSaferName(String saferName) {
        this.saferName = saferName;
    }

    /**
     * Each name field sits beside its id field with no link between them, so a caller that changes
     * an id must update the matching name too.
     */
    public String getMaintenerName() {
        return maintenerName;
    }

    public void setMaintenerName(String maintenerName) {
        this.maintenerName = maintenerName;
    }

    public String getMaintenerAssistName() {
        return maintenerAssistName;
    }

    public void setMaintenerAssistName(String maintenerAssistName) {
        this.maintenerAssistName = maintenerAssistName;
    }

    public String getRegCode() {
        return regCode;
    }

    public void setRegCode(String regCode) {
        this.regCode = regCode;
    }

    /**
     * deviceType, like status, is an int with no named constants here and reads 0 until set.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}

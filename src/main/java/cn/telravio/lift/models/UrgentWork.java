/*
 * Holds one urgent repair job as a Serializable bean. It covers the device, the safety officer,
 * the maintainer and assistant, the fault and handling times, three free-text notes, the
 * maintenance organisation name and an int status. Each of the 17 private fields has one getter
 * and one setter that store and return values unchanged, with no validation. Unset Strings read as
 * null and status reads 0.
 */
package cn.telravio.lift.models;

import java.io.Serializable;

public class UrgentWork implements Serializable {

    /**
     * 主键id
     **/
    private String id;

    /**
     * 设备编号
     **/
    private String deviceId;

    /**
     * 安全员姓名
     **/
    private String saferName;

    /**
     * 安全员ID
     **/
    private String saferId;

    /**
     * 维保人员姓名
     **/
    private String maintenerName;

    /**
     * 维保人员ID
     **/
    private String maintenerId;

    /**
     * 维保辅助人员姓名
     **/
    private String maintenerrAssistName;

    /**
     * 维保辅助人员ID
     **/
    private String maintenerrAssistId;

    /**
     * 故障发生时间
     **/
    private String createTime;

    /**
     * 到达时间
     **/
    private String startTime;

    /**
     * 处理时间
     **/
    private String endTime;

    /**
     * 维保确认
     **/
    private String confirmTime;

    /**
     * 故障说明
     **/
    private String faultReplaceNote;

    /**
     * 处理说明
     **/
    private String procMethodNote;

    /**
     * 损坏配件说明
     **/
    private String partsReplaceNote;

    /**
     * maintenOrgName carries the organisation's name only; unlike LiftDailySchedue, this class
     * stores no organisation id.
     */
    private String maintenOrgName;


    public String getMaintenOrgName() {
        return maintenOrgName;
    }

    public void setMaintenOrgName(String maintenOrgName) {
        this.maintenOrgName = maintenOrgName;
    }

    /**
     * 状态
     **/
    private int status;

    /**
     * id and deviceId are independent Strings, so changing one leaves the other as it was.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSaferName() {
        return saferName;
    }

    public void setSaferName(String saferName) {
        this.saferName = saferName;
    }

    public String getSaferId() {
        return saferId;
    }

    public void setSaferId(String saferId) {
        this.saferId = saferId;
    }

    public String getMaintenerName() {
        return maintenerName;
    }

    public void setMaintenerName(String maintenerName) {
        this.maintenerName = maintenerName;
    }

    public String getMaintenerId() {
        return maintenerId;
    }

    public void setMaintenerId(String maintenerId) {
        this.maintenerId = maintenerId;
    }

    /**
     * The assistant accessors keep the field's maintenerr spelling, so any code reaching them by
     * name must use that exact spelling rather than the maintenerAssist form used in
     * LiftDailySchedue.
     */
    public String getMaintenerrAssistName() {
        return maintenerrAssistName;
    }

    public void setMaintenerrAssistName(String maintenerrAssistName) {
        this.maintenerrAssistName = maintenerrAssistName;
    }

    public String getMaintenerrAssistId() {
        return maintenerrAssistId;
    }

    public void setMaintenerrAssistId(String maintenerrAssistId) {
        this.maintenerrAssistId = maintenerrAssistId;
    }

    /**
     * createTime, startTime, endTime and confirmTime are stored as raw text, and nothing here
     * parses them or checks that they run in order.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    /**
     * The three note fields hold free text of any length, and read null when no note has been set.
     */
    public String getFaultReplaceNote() {
        return faultReplaceNote;
    }

    public void setFaultReplaceNote(String faultReplaceNote) {
        this.faultReplaceNote = faultReplaceNote;
    }

    public String getProcMethodNote() {
        return procMethodNote;
    }

    public void setProcMethodNote(String procMethodNote) {
        this.procMethodNote = procMethodNote;
    }

    public String getPartsReplaceNote() {
        return partsReplaceNote;
    }

    public void setPartsReplaceNote(String partsReplaceNote) {
        this.partsReplaceNote = partsReplaceNote;
    }

    /**
     * status has no named values in this class, and a fresh instance reports 0, which cannot be
     * told apart from a status explicitly set to 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}

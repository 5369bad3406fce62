/*
 * Describes one lift as over forty private fields, almost all strings, each exposed through a
 * plain getter/setter pair with no checks or conversions. Ids and their matching names or phone
 * numbers are separate fields that nothing keeps in step. Only status, longitude and latitude are
 * primitives, so they read as 0 or 0.0 when never set, while every other field reads as null.
 */
package cn.telravio.lift.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default id is computed from the class structure; adding,
 * removing or retyping a field makes earlier serialized instances unreadable.
 */
public class LiftBean implements Serializable {
	private String id;
	private String egcId;// 电梯平台id
	/**
	 * An int, unlike the string status of DailyWorkItem, so switching on it needs no parsing, but
	 * an absent value looks like 0.
	 */
	private int status;// 电梯当前状态
	private String createTime;// 创建时间
	private String deviceId;// 电梯设备id
	private String contractId;// 合同id
	private String regOrgId;// 注册机构
	private String maintenOrgId;
	private String maintenerId;
	private String regCode;// 电梯注册代码
	private String regTime;// 注册日期
	private String installPosition;// 安装地址
	/**
	 * This string and the longitude and latitude doubles below are independent; setting one never
	 * updates the other, so a caller must set both or read from one source consistently.
	 */
	private String installLocationLatlng;// 经纬度
	private String deviceNo;// 设备代码
	private String deviceModelVer;// 设备型号
	private String deviceDriveMode;// 拖动方式
	/**
	 * ratedSpeed, retedCarryWeight and infoFloor are held as strings, so arithmetic or comparison
	 * on them needs parsing and a guard for null or non-numeric text.
	 */
	private String retedCarryWeight;// 额定载重
	private String ratedSpeed;// 额定速度
	private String infoFloor;// 层站数
	private String superviseOrgId;// 监察机构
	private String makeOrgId;// 制造单位
	private String makeNo;// 制造编号
	private String installOrgId;// 安装单位
	private String installTime;// 安装日期
	private String useOrgId;// 使用单位
	private String useNo;// 使用证编号
	private String useTime;// 使用有效期
	private String maintenOrgName;// 维保单位名称
	private String maintenerName;// 维保人名称
	private String maintenerMobile;// 维保人电话
	private String saferId;// 安全责任人ID
	private String useOrgName;// 使用单位名称
	private String installOrgName;// 安装单位名称
	private String makeOrgName;// 制造单位名称
	private String saferName;// 安全责任人名称
	private String saferMobile;// 安全责任人电话
	/**
	 * These four time fields, like the other dates here, are kept as strings; comparing them in
	 * time order requires parsing them first.
	 */
	private String demandTime;
	private String startTime;
	private String endTime;
	private String confirmTime;
	/**
	 * Primitive doubles: when unset they read 0.0, which is itself a usable coordinate, so a
	 * missing position cannot be told from one at zero without another check, such as
	 * installLocationLatlng being non-null.
	 */
	private double longitude;
	private double latitude;
	/**
	 * maintenPeriod and maintenCategoryId are set only through their setters; nothing derives them
	 * from other fields.
	 */
	private String maintenPeriod;
	private String maintenCategoryId;

	public String getMaintenCategoryId() {
		return maintenCategoryId;
	}

	public void setMaintenCategoryId(String maintenCategoryId) {
		this.maintenCategoryId = maintenCategoryId;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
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

	/**
	 * Each name and phone accessor stands apart from the matching id field; for example,
	 * setMakeOrgId does not change getMakeOrgName, so both must be set together when one changes.
	 */
	public String getMakeOrgName() {
		return makeOrgName;
	}

	public void setMakeOrgName(String makeOrgName) {
		this.makeOrgName = makeOrgName;
	}

	public String getInstallOrgName() {
		return installOrgName;
	}

	public void setInstallOrgName(String installOrgName) {
		this.installOrgName = installOrgName;
	}

	public String getUseOrgName() {
		return useOrgName;
	}

	public void setUseOrgName(String useOrgName) {
		this.useOrgName = useOrgName;
	}

	public String getSaferName() {
		return saferName;
	}

	public void setSaferName(String saferName) {
		this.saferName = saferName;
	}

	public String getSaferMobile() {
		return saferMobile;
	}

	public void setSaferMobile(String saferMobile) {
		this.saferMobile = saferMobile;
	}

	public String getMaintenOrgName() {
		return maintenOrgName;
	}

	public void setMaintenOrgName(String maintenOrgName) {
		this.maintenOrgName = maintenOrgName;
	}

	public String getMaintenerMobile() {
		return maintenerMobile;
	}

	public void setMaintenerMobile(String maintenerMobile) {
		this.maintenerMobile = maintenerMobile;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * regCode is only stored and returned; no format or uniqueness check happens here.
	 */
	public String getRegCode() {
		return regCode;
	}

	public void setRegCode(String regCode) {
		this.regCode = regCode;
	}

	public String getRegOrgId() {
		return regOrgId;
	}

	public void setRegOrgId(String regOrgId) {
		this.regOrgId = regOrgId;
	}

	public String getRegTime() {
		return regTime;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

	public String getUseOrgId() {
		return useOrgId;
	}

	public void setUseOrgId(String useOrgId) {
		this.useOrgId = useOrgId;
	}

	public String getUseNo() {
		return useNo;
	}

	public void setUseNo(String useNo) {
		this.useNo = useNo;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	/**
	 * Returns the raw coordinate string untouched; splitting it into numbers is left to the
	 * caller, and its format is not checked here.
	 */
	public String getInstallLocationLatlng() {
		return installLocationLatlng;
	}

	public void setInstallLocationLatlng(String installLocationLatlng) {
		this.installLocationLatlng = installLocationLatlng;
	}

	public String getInstallTime() {
		return installTime;
	}

	public void setInstallTime(String installTime) {
		this.installTime = installTime;
	}

	public String getInstallOrgId() {
		return installOrgId;
	}

	public void setInstallOrgId(String installOrgId) {
		this.installOrgId = installOrgId;
	}

	public String getMakeOrgId() {
		return makeOrgId;
	}

	public void setMakeOrgId(String makeOrgId) {
		this.makeOrgId = makeOrgId;
	}

	public String getMakeNo() {
		return makeNo;
	}

	public void setMakeNo(String makeNo) {
		this.makeNo = makeNo;
	}

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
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

	public String getMaintenPeriod() {
		return maintenPeriod;
	}

	public void setMaintenPeriod(String maintenPeriod) {
		this.maintenPeriod = maintenPeriod;
	}

	public String getSaferId() {
		return saferId;
	}

	public void setSaferId(String saferId) {
		this.saferId = saferId;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public String getDeviceModelVer() {
		return deviceModelVer;
	}

	public void setDeviceModelVer(String deviceModelVer) {
		this.deviceModelVer = deviceModelVer;
	}

	public String getDeviceDriveMode() {
		return deviceDriveMode;
	}

	public void setDeviceDriveMode(String deviceDriveMode) {
		this.deviceDriveMode = deviceDriveMode;
	}

	public String getRetedCarryWeight() {
		return retedCarryWeight;
	}

	public void setRetedCarryWeight(String retedCarryWeight) {
		this.retedCarryWeight = retedCarryWeight;
	}

	public String getRatedSpeed() {
		return ratedSpeed;
	}

	public void setRatedSpeed(String ratedSpeed) {
		this.ratedSpeed = ratedSpeed;
	}

	public String getInfoFloor() {
		return infoFloor;
	}

	public void setInfoFloor(String infoFloor) {
		this.infoFloor = infoFloor;
	}

	public String getSuperviseOrgId() {
		return superviseOrgId;
	}

	public void setSuperviseOrgId(String superviseOrgId) {
		this.superviseOrgId = superviseOrgId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns the primitive status directly; a freshly constructed bean returns 0.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getEgcId() {
		return egcId;
	}

	public void setEgcId(String egcId) {
		this.egcId = egcId;
	}

	public String getId() {
		return id;
	}

	/**
	 * id, egcId and deviceId are free strings, and nothing checks that they refer to the same
	 * lift.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getInstallPosition() {
		return installPosition;
	}

	public void setInstallPosition(String installPosition) {
		this.installPosition = installPosition;
	}

	/**
	 * deviceType is declared at the end of the class, after these accessors; Java allows method
	 * bodies to use a field declared later, so this order has no effect on behavior.
	 */
	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getMaintenerName() {
		return maintenerName;
	}

	public void setMaintenerName(String maintenerName) {
		this.maintenerName = maintenerName;
	}

	private String deviceType;
}

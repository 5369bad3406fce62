/*
 * Holds six string fields describing a nearby lift, each read and written through a plain
 * getter/setter pair with no checks, so any field stays null until it is set.
 */
package cn.telravio.lift.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form's version id is computed from the class
 * shape and changes if fields are added or removed.
 */
public class AroundLiftBean implements Serializable {
	private String id;
	private String installPosition;
	private String installLocationLatlng;
	private String deviceType;
	private String regCode;
	private String maintenerName;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInstallPosition() {
		return installPosition;
	}
	public void setInstallPosition(String installPosition) {
		this.installPosition = installPosition;
	}
	public String getInstallLocationLatlng() {
		return installLocationLatlng;
	}
	public void setInstallLocationLatlng(String installLocationLatlng) {
		this.installLocationLatlng = installLocationLatlng;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public String getRegCode() {
		return regCode;
	}
	public void setRegCode(String regCode) {
		this.regCode = regCode;
	}
	public String getMaintenerName() {
		return maintenerName;
	}
	public void setMaintenerName(String maintenerName) {
		this.maintenerName = maintenerName;
	}
	
}

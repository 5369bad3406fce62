package cn.telravio.lift.models;

/**
 * Wraps a single lift record named "device", which stays null until set.
 */
public class LiftBeanModel extends SuperModel {
	private LiftBean device;

	public LiftBean getDevice() {
		return device;
	}

	public void setDevice(LiftBean device) {
		this.device = device;
	}

}

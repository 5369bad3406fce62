/*
 * Serializable base holding one funcstat string, inherited by HomeAdvModel; it stays null until
 * set.
 */
package cn.telravio.lift.models;

import java.io.Serializable;

public class HomeSuperModel implements Serializable {
	private String funcstat;

	public String getFuncstat() {
		return funcstat;
	}

	public void setFuncstat(String funcstat) {
		this.funcstat = funcstat;
	}

}

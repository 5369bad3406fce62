/*
 * Carries the logged-in member's id, role code, name, organisation name and mobile beside
 * SuperModel's result and text; it has getters only.
 */
package cn.telravio.lift.models;

/**
 * Answer of memberLogin: the member that logged in.
 */
public class LoginModel extends SuperModel {
	private String memberId;
	private String roleCode;
	private String name;
	private String orgName;
	private String mobile;

	public String getMemberId() {
		return memberId;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public String getName() {
		return name;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getMobile() {
		return mobile;
	}
}

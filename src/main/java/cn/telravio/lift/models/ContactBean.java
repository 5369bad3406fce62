package cn.telravio.lift.models;

import java.io.Serializable;

/**
 * Serializable contact, handed to the person card as an Intent extra.
 */
public class ContactBean implements Serializable {
	/**
	 * All fields are Strings, so the whole bean serializes into an Intent extra.
	 */
	private String name;
	private String mobile;
	private String memberId;

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMemberId() {
		return memberId;
	}
}

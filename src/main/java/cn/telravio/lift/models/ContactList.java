package cn.telravio.lift.models;

import java.util.ArrayList;

/**
 * A group of the team contacts: its name and its members.
 */
public class ContactList {
	private String name;
	/**
	 * Nothing here assigns memberList, so getMemberList may return null.
	 */
	private ArrayList<ContactBean> memberList;

	public String getName() {
		return name;
	}

	public ArrayList<ContactBean> getMemberList() {
		return memberList;
	}
}

/*
 * Adds a ContactList list to SuperModel under the name datalist with a lowercase l, so its
 * accessors are getDatalist and setDatalist.
 */
package cn.telravio.lift.models;

import java.util.ArrayList;

public class ContactListModel extends SuperModel {
	private ArrayList<ContactList> datalist;

	public ArrayList<ContactList> getDatalist() {
		return datalist;
	}

	public void setDatalist(ArrayList<ContactList> datalist) {
		this.datalist = datalist;
	}

}

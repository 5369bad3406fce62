/*
 * Adds a Company list to SuperModel, null until setDataList runs; getDataList returns it uncopied.
 */
package cn.telravio.lift.models;

import java.util.ArrayList;

public class CompanyModel extends SuperModel {
	private ArrayList<Company> dataList;

	public ArrayList<Company> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<Company> dataList) {
		this.dataList = dataList;
	}
}

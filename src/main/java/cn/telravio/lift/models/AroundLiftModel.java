/*
 * Adds a list of AroundLiftBean entries to SuperModel; the getter returns the stored list itself,
 * not a copy.
 */
package cn.telravio.lift.models;

import java.util.ArrayList;

public class AroundLiftModel extends SuperModel {
	private ArrayList<AroundLiftBean> dataList;

	public ArrayList<AroundLiftBean> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<AroundLiftBean> dataList) {
		this.dataList = dataList;
	}
	
}

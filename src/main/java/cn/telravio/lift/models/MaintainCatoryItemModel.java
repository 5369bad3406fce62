package cn.telravio.lift.models;

import cn.telravio.lift.database.MaintainItem;

import java.util.ArrayList;

/**
 * A maintenance category with its check items, as stored into the local database.
 */
public class MaintainCatoryItemModel {
	private String id;
	private String name;
	/**
	 * frequency reads 0 when never set. The items use the database type MaintainItem.
	 */
	private int frequency;
	private ArrayList<MaintainItem> itemList;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getFrequency() {
		return frequency;
	}

	public ArrayList<MaintainItem> getItemList() {
		return itemList;
	}
}

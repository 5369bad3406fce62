/*
 * A serializable record for one maintenance item, stored in a table of item rows. insertItems
 * writes one row per item under a category id, and queryItemsWithType reads them back by that id.
 * The table stores only id, name, content, category id and group name, so type and res_id are set
 * in memory on load rather than persisted.
 */
package cn.telravio.lift.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class MaintainItem implements Serializable{

	public String id;
	public String name;
	public String content;
	public String category_id;
	public String groupName;
	public int res_id;
	/**
	 * Defaults to "3", and the loader sets it to "3" again.
	 */
	public String type = "3";
	
	public static final String Table_name = "lift_maintain_item_t"; 

	public MaintainItem()
	{
		
	}
	public MaintainItem(String id,String name,String content,String category_id, String groupName, int res_id)
	{
		this.id = id;
		this.name = name;
		this.content = content;
		this.category_id = category_id;
		this.groupName = groupName;
		this.res_id = res_id;
	}
	
	public static void createTable(SQLiteDatabase db)
	{
		// There is no key or unique constraint, so inserting the same id twice yields two rows.
		String sql = "CREATE TABLE IF NOT EXISTS " + Table_name + "(id TEXT," + "name TEXT ,"+ "content TEXT ,"+ "category_id TEXT," +
							  "group_name TEXT);";
		Log.e("sql", sql);
		db.execSQL(sql);
	}

	private static void initDataOne()
	{
	}
	
	private static void initDataTwo()
	{
	}
	
	private static void initDataThree()
	{
	}
	
	private static void initDataFour()
	{
	}
	
	public static void insertItems(ArrayList<MaintainItem> items, String category_id)
	{
		for(int i=0;i<items.size();i++)
		{
			MaintainItem item = items.get(i);
			// String.valueOf turns a null id, name or category id into the text "null". content
			// and groupName are bound as they are, so a null there is stored as SQL NULL.
			String sql = "insert into " + Table_name + "(id,name,content,category_id,group_name)  values(?,?,?,?,?)";
			Log.e("sql", sql);
			LiftDB.getInstance().execSQL(sql, new Object[]{String.valueOf(item.id), String.valueOf(item.name),
					item.content, String.valueOf(category_id), item.groupName});
		}
	}
	
	public static ArrayList<MaintainItem> queryItemsWithType(String type)
	{
		ArrayList<MaintainItem> items = new ArrayList<MaintainItem>();
		
		String sql = "select * from " + Table_name + " where  category_id = ?";
		Log.e("sql", sql);
		
		// The database must be open, because the cursor is used without a null check. A null type
		// matches rows whose category_id is the text "null".
		Cursor cursor = LiftDB.getInstance().query(sql, new String[]{String.valueOf(type)});
		if (!cursor.moveToFirst()) {
			cursor.close();
			return items;
		}
        String str = "";
		try {
			do {
				MaintainItem item = new MaintainItem();
				item.id       = cursor.getString(cursor.getColumnIndex("id"));
				item.name = cursor.getString(cursor.getColumnIndex("name"));
				item.content = cursor.getString(cursor.getColumnIndex("content"));
				item.category_id = cursor.getString(cursor.getColumnIndex("category_id"));
				item.groupName = cursor.getString(cursor.getColumnIndex("group_name"));
				item.type = "3";
				// A new random value from 0 to 3 is drawn on every load, so the same row can get a
				// different res_id each time.
				item.res_id = new Random().nextInt(4);
				items.add(item);
				
				str = str + " id:" +item.id + " name: " + item.name + " pair_req:" + item.content;
			} while (cursor.moveToNext());
		} finally {
			cursor.close();
		}
		Log.e("sql", str + "\n" + str + "\n");
		return items;
	}
}

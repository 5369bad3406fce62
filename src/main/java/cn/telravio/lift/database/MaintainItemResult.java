/*
 * Stores one maintenance result per work id and item id pair. insertOrUpdate first looks for an
 * existing row for the pair and either updates its result or inserts a row with a random
 * 22-character id. The query methods rebuild objects from rows, and deleteItems removes every
 * result row for one work id. All access goes through the LiftDB singleton, which must already be
 * open.
 */
package cn.telravio.lift.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.telravio.lift.utils.StringUtil;

import java.util.ArrayList;

public class MaintainItemResult {
	
	public String ID;
	public String maintain_work_id;
	public String maintain_item_id;
	public String maintain_result;
	public String maintain_fault_type;
	public String maintain_remark;
	
	/**
	 * Not final, so the table name can be changed at runtime, which would affect every statement
	 * built after the change.
	 */
	public static String Table_name = "maintain_item_result_t"; 
	
	public static void createTable(SQLiteDatabase db)
	{
		// Columns exist for fault type and remark, but no method here writes or reads them.
		String sql = "CREATE TABLE IF NOT EXISTS " + Table_name +
				"(id TEXT," + "maintain_work_id TEXT ,"+ "maintain_item_id TEXT," +
				"maintain_result TEXT," + "maintain_fault_type TEXT," +
				"maintain_remark TEXT)";
		Log.e("sql", sql);
		db.execSQL(sql);
	}
	
	/**
	 * Returns an empty list when nothing matches. Only id, work id, item id and result are filled
	 * in, and the fault type and remark fields stay null.
	 */
	public static ArrayList<MaintainItemResult> queryResultWithWorkId(String work_id)
	{
		ArrayList<MaintainItemResult> results = new ArrayList<MaintainItemResult>();
		
		String sql = "select * from " + Table_name
				+" where maintain_work_id = ?";
		
		// A null work_id becomes the text "null" and matches only rows stored with that text.
		Cursor cursor = LiftDB.getInstance().query(sql, new String[]{String.valueOf(work_id)});
		if (!cursor.moveToFirst()) {
			cursor.close();
			return results;
		}
        String str = "";
		try {
			do {
				MaintainItemResult result = new MaintainItemResult();
				result.ID       = cursor.getString(cursor.getColumnIndex("id"));
				result.maintain_work_id = cursor.getString(cursor.getColumnIndex("maintain_work_id"));
				result.maintain_item_id = cursor.getString(cursor.getColumnIndex("maintain_item_id"));
				result.maintain_result = cursor.getString(cursor.getColumnIndex("maintain_result"));
			    
				results.add(result);
				
				str = str + " id:" +result.ID + " maintain_work_id: " + result.maintain_work_id + " maintain_item_id:"+ result.maintain_item_id + " maintain_result:" + result.maintain_result;
			} while (cursor.moveToNext());
		} finally {
			cursor.close();
		}
		Log.e("sql", sql + "\n" + str + "\n");
		return results;
	}
	
	public static ArrayList<MaintainItemResult> queryResultWithWorkIdAndItemId(String maintain_work_id, String maintain_item_id)
	{
		ArrayList<MaintainItemResult> results = new ArrayList<MaintainItemResult>();
		
		String sql = "select * from " + Table_name
				+" where maintain_work_id = ? and maintain_item_id = ?";
		
		// Both ids are bound as parameters. The method exists mainly to let insertOrUpdate check
		// whether a row already exists.
		Cursor cursor = LiftDB.getInstance().query(sql, new String[]{String.valueOf(maintain_work_id), String.valueOf(maintain_item_id)});
		if (!cursor.moveToFirst()) {
			cursor.close();
			return results;
		}
        String str = "";
		try {
			do {
				MaintainItemResult result = new MaintainItemResult();
				result.ID       = cursor.getString(cursor.getColumnIndex("id"));
				result.maintain_work_id = cursor.getString(cursor.getColumnIndex("maintain_work_id"));
				result.maintain_item_id = cursor.getString(cursor.getColumnIndex("maintain_item_id"));
				result.maintain_result = cursor.getString(cursor.getColumnIndex("maintain_result"));
			    
				results.add(result);
				
				str = str + " id:" +result.ID + " maintain_work_id: " + result.maintain_work_id + " maintain_item_id:"+ result.maintain_item_id + " maintain_result:" + result.maintain_result;
			} while (cursor.moveToNext());
		} finally {
			cursor.close();
		}
		Log.e("sql", sql + "\n" + str + "\n");
		return results;
	}
	
	public static void insertOrUpdate(String maintain_work_id,String maintain_item_id,String maintain_result)
	{
		ArrayList<MaintainItemResult> results = queryResultWithWorkIdAndItemId(maintain_work_id,maintain_item_id);
		// If duplicate rows exist for the pair, the update changes every one of them.
		if(results.size()>0)    //update
		{
			String sql = "update " + Table_name + " set maintain_result = ? where maintain_work_id = ? and maintain_item_id = ?";
			Log.e("Update sql", sql + "\n");
			LiftDB.getInstance().execSQL(sql, new Object[]{String.valueOf(maintain_result), String.valueOf(maintain_work_id), String.valueOf(maintain_item_id)});
		}
		else                     //insert
		{
			// The new id comes from StringUtil.getRandomString(22). No check is made against
			// existing ids.
			String id = StringUtil.getRandomString(22);
			String sql = "insert into " + Table_name + "(id,maintain_work_id,maintain_item_id,maintain_result)" +
					" values(?,?,?,?)";
			Log.e("insert sql", sql + "\n");
			// A null maintain_result is stored as the text "null", not as SQL NULL.
			LiftDB.getInstance().execSQL(sql, new Object[]{String.valueOf(id), String.valueOf(maintain_work_id), String.valueOf(maintain_item_id), String.valueOf(maintain_result)});
		}
	}
	
	public static void deleteItems(String maintain_work_id)
	{
		// Removes every result for the work. Item rows are not affected.
		String sql = "delete from " + Table_name + " where maintain_work_id = ?;";
		Log.e("deleteItems sql", sql + "\n");
		LiftDB.getInstance().execSQL(sql, new Object[]{String.valueOf(maintain_work_id)});
	}
	
}

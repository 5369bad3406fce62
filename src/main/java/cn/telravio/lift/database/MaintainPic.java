/*
 * Keeps the picture URLs attached to a maintenance work. Rows are linked by work id: insertPic
 * adds a row, queryPics lists the rows, and deleteItems removes all of them at once. Each row gets
 * a random 22-character id and goes through the LiftDB singleton.
 */
package cn.telravio.lift.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.telravio.lift.utils.StringUtil;

import java.util.ArrayList;

public class MaintainPic {
	
	public String id;
	public String maintain_work_id;
	public String pic_url;
	
	public static String Table_name = "maintain_pic_t"; 
	public static void createTable(SQLiteDatabase db)
	{
		String sql = "CREATE TABLE IF NOT EXISTS " + Table_name +
				"(id TEXT," + "maintain_work_id TEXT,"+ "pic_url TEXT)";
		Log.e("sql", sql);
		db.execSQL(sql);
	}
	
	/**
	 * Returns an empty list, never null, when the work has no pictures. An open database is still
	 * required.
	 */
	public static ArrayList<MaintainPic> queryPics(String work_id)
	{
		ArrayList<MaintainPic> maintainPics = new ArrayList<MaintainPic>();
		
		String sql = "select * from " + Table_name + " where maintain_work_id = ?";
		
		Cursor cursor = LiftDB.getInstance().query(sql, new String[]{String.valueOf(work_id)});
		if (!cursor.moveToFirst()) {
			cursor.close();
			return maintainPics;
		}
        String str = "";
		try {
			do {
				MaintainPic pic = new MaintainPic();
				pic.id       = cursor.getString(cursor.getColumnIndex("id"));
				pic.maintain_work_id       = cursor.getString(cursor.getColumnIndex("maintain_work_id"));
				pic.pic_url = cursor.getString(cursor.getColumnIndex("pic_url"));
			    
				maintainPics.add(pic);
				
				str = str + " id:" +pic.id + " name: " + pic.pic_url;
			} while (cursor.moveToNext());
		} finally {
			cursor.close();
		}
		Log.e("sql", sql + "\n" + str + "\n");
		return maintainPics;
	}
	
	/**
	 * Each call adds a new row without deduplication, so the same URL inserted twice appears
	 * twice. A null argument is stored as the text "null".
	 */
	public static void insertPic(String work_id,String pic_url)
	{
		String id = StringUtil.getRandomString(22);
		String sql = "insert into " + Table_name + "(id,maintain_work_id,pic_url) " +
				"values(?,?,?)";
		Log.e("sql", sql);
		LiftDB.getInstance().execSQL(sql, new Object[]{String.valueOf(id), String.valueOf(work_id), String.valueOf(pic_url)});
	}
	
	public static void deleteItems(String maintain_work_id)
	{
		// Deletes every picture row for the work in one statement.
		String sql = "delete from " + Table_name + " where maintain_work_id = ?;";
		Log.e("deleteItems sql", sql + "\n");
		LiftDB.getInstance().execSQL(sql, new Object[]{String.valueOf(maintain_work_id)});
	}
}

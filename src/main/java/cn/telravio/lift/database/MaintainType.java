/*
 * Stores maintenance category rows, each with an id, a name and a frequency. initDatas only
 * inserts, and LiftDB.initDatas clears the table first, so calling initDatas on its own appends
 * duplicates. queryTypes reads all rows and queryTypeWithTypeId reads the first row with a given
 * id. Both use the LiftDB singleton, which must be open.
 */
package cn.telravio.lift.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.telravio.lift.models.MaintainCatoryItemModel;

import java.util.ArrayList;

public class MaintainType {
	
	public String id;
	public String name;
	public int frequency;
	
	public static String Table_name = "maintain_category_t"; 
	
	/**
	 * A fixed list of four labels, separate from the rows stored in the table.
	 */
	public static String types[] = {"半月保","季度保","半年保","年保"};
	
	public static void createTable(SQLiteDatabase db)
	{
		String sql = "CREATE TABLE IF NOT EXISTS " + Table_name +
				"(id TEXT," + "name TEXT," + "frequency INTEGER)";
		Log.e("sql", sql);
		db.execSQL(sql);
	}
	
	public static void initDatas(ArrayList<MaintainCatoryItemModel> types)
	{
		for(int i=0;i<types.size();i++)
		{
			MaintainCatoryItemModel type = types.get(i);
			String sql = "insert into " + Table_name + "(id,name,frequency) values(?,?,?)";
			Log.e("sql", sql);
			// id and name pass through String.valueOf, so nulls become the text "null". frequency
			// is bound as it is.
			LiftDB.getInstance().execSQL(sql, new Object[]{String.valueOf(type.getId()), String.valueOf(type.getName()), type.getFrequency()});
		}
	}
	
	/**
	 * Runs with no parameters and returns every row in storage order, or an empty list.
	 */
	public static ArrayList<MaintainType> queryTypes()
	{
		ArrayList<MaintainType> types = new ArrayList<MaintainType>();
		
		String sql = "select * from " + Table_name;
		
		Cursor cursor = LiftDB.getInstance().query(sql);
		if (!cursor.moveToFirst()) {
			cursor.close();
			return types;
		}
        String str = "";
		try {
			do {
				MaintainType type = new MaintainType();
				type.id       = cursor.getString(cursor.getColumnIndex("id"));
			    type.name = cursor.getString(cursor.getColumnIndex("name"));
			    type.frequency = cursor.getInt(cursor.getColumnIndex("frequency"));
				types.add(type);
				
				str = str + " id:" +type.id + " name: " + type.name;
			} while (cursor.moveToNext());
		} finally {
			cursor.close();
		}
		Log.e("sql", sql + "\n" + str + "\n");
		return types;
	}
	
	public static MaintainType queryTypeWithTypeId(String type_id)
	{
		MaintainType type = null;
		
		String sql = "select * from " + Table_name + " where id= ?";
		
		Cursor cursor = LiftDB.getInstance().query(sql, new String[]{String.valueOf(type_id)});
		// Returns null when no row has that id, so callers must check before using the result.
		if (!cursor.moveToFirst()) {
			cursor.close();
			return type;
		}
        type = new MaintainType();
		String str = "";
		try {
			
			// Only the first matching row is read. If an id appears more than once, the other rows
			// are ignored.
			type.id       = cursor.getString(cursor.getColumnIndex("id"));
			type.name = cursor.getString(cursor.getColumnIndex("name"));
			type.frequency = cursor.getInt(cursor.getColumnIndex("frequency"));
			str = str + " id:" +type.id + " name: " + type.name;
			
		} finally {
			cursor.close();
		}
		Log.e("sql", sql + "\n" + str + "\n");
		return type;
	}
}

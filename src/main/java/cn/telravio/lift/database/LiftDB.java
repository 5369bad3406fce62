/*
 * A lazily created singleton that wraps one SQLiteDatabase held in a static field. db_open has to
 * run before createDB, execSQL or query, because all of them use that field. execSQL reports
 * failure as false instead of throwing, and query returns null while no database is open.
 * initDatas empties the category and item tables and then refills them from a downloaded model
 * through MaintainType and MaintainItem.
 */
package cn.telravio.lift.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.telravio.lift.models.MaintainCategoryDataModel;
import cn.telravio.lift.models.MaintainCatoryItemModel;

import java.util.ArrayList;

public class LiftDB {

	public static LiftDB getInstance()
	{
		// The first call creates the instance and later calls return the same one.
		if(myDBInstance == null)
		{
			myDBInstance = new LiftDB();
		}
		return myDBInstance;
	}

	/**
	 * Returns 0 when a database handle was obtained and 1 when the handle is null.
	 */
	public int db_open(Context context) {
	    mDatabase = context.openOrCreateDatabase(mDBFilename, Context.MODE_PRIVATE, null);
	    if(mDatabase==null)
	    	return 1;
	    else
	    	return 0;
	}
	
	public void db_close() {

		if (mDatabase != null) {
			mDatabase.close();
		}
		// Reset to null so that query returns null after closing instead of using a closed handle.
		mDatabase = null;
	}
	
	public boolean execSQL(String sql) {
		boolean res;
		try {
			// Any exception is caught, including the one thrown when db_open was never called. The
			// statement is logged and the method returns false.
			mDatabase.execSQL(sql);
			res = true;
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.v("error", sql);
			res = false;
		}
		return res;
	}

	// Executes a statement with "?" placeholders bound to the given values
	public boolean execSQL(String sql, Object[] bindArgs) {
		boolean res;
		try {
			mDatabase.execSQL(sql, bindArgs);
			res = true;
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.v("error", sql);
			res = false;
		}
		return res;
	}
	
	public Cursor query(String sql) {
		if (mDatabase != null) {
			// The caller owns the returned cursor and must close it.
			Cursor cursor = mDatabase.rawQuery(sql, null);
			return cursor;
		}
		
		return null;
	}

	// Runs a query with "?" placeholders bound to the given values
	public Cursor query(String sql, String[] selectionArgs) {
		if (mDatabase != null) {
			Cursor cursor = mDatabase.rawQuery(sql, selectionArgs);
			return cursor;
		}
		
		return null;
	}
	
	/**
	 * Each shown createTable uses CREATE TABLE IF NOT EXISTS, so repeated calls leave existing
	 * data in place.
	 */
	public void createDB()
	{
		MaintainType.createTable(mDatabase);
		MaintainWork.createTable(mDatabase);
		MaintainItemResult.createTable(mDatabase);
		MaintainItem.createTable(mDatabase);
		MaintainPic.createTable(mDatabase);
	}
	
	public void initDatas(MaintainCategoryDataModel model)
	{
		
		// Only the type and item tables are cleared. The result and picture tables keep their
		// rows.
		String sql = "delete from " + MaintainType.Table_name + ";";
		execSQL(sql);
		sql = "delete from " + MaintainItem.Table_name + ";";
		execSQL(sql);
		ArrayList<MaintainCatoryItemModel> types = model.getDataList();
		MaintainType.initDatas(types);
		// Each category's items are inserted with that category's id, which links them back to the
		// type row.
		for(int k=0;k<types.size();k++)
		{
			ArrayList<MaintainItem> itemList = types.get(k).getItemList();
			String category_id = types.get(k).getId();
			MaintainItem.insertItems(itemList, category_id);
		}
	}
	
	
	private String mDBFilename = "lift_1.db";
	
	/**
	 * Static, so the handle is shared through the singleton.
	 */
	private static SQLiteDatabase mDatabase = null;
	
	private static LiftDB myDBInstance = null;
	
}

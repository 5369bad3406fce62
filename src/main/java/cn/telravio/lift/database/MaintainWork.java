/*
 * Stores maintenance work records in a local SQLite table and maps its rows to this Serializable
 * model. createTable must have run on the database before any other helper, since each static
 * method builds a SQL string and sends it through the LiftDB singleton, with every value passed
 * through quote. Inserts fill only id, status and sometimes the type; the situation text is set
 * later by id, and the two query methods read rows back through a cursor they close themselves.
 */
package cn.telravio.lift.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.telravio.lift.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class MaintainWork implements Serializable{
    /**
     * Public fields mirror the columns; objects built by queryWorks carry only id,
     * maintain_type_id and work_status, and the rest stay null.
     */
    public String id;
    public String  device_register_code;
    public String  maintain_unit_id;
    public String  maintain_start_time;
    public String  maintain_end_time;
    public String work_status;
    public String  maintain_situation_desc;
    public String maintain_advise;
    public String maintain_type_id;

    public static String Table_name = "maintain_work_t";

    public static void createTable(SQLiteDatabase db) {
        // No column is declared as a key, so inserting the same id twice leaves two rows, and each
        // later update or delete by that id touches both.
        String sql = "CREATE TABLE IF NOT EXISTS " + Table_name
                + "(id TEXT,device_register_code TEXT,maintain_unit_id TEXT,maintain_start_time TEXT,maintain_end_time TEXT,work_status TEXT,maintain_situation_desc TEXT,maintain_advise TEXT,maintain_type_id TEXT);";
        Log.e("sql", sql);
        db.execSQL(sql);
    }

    public static void updateWorkStatus(String work_id, String work_status) {
        // Changes every row with this id; if none exists the statement matches nothing and no row
        // is created.
        final String sql = "update "+Table_name+" set work_status = "+quote(work_status)+" where id = "+quote(work_id);
        Log.e("Update sql", sql + "\n");
         LiftDB.getInstance().execSQL(sql);
    }

    public static void insertWorkAndFlagStart(String work_id, String work_status) {
        // Only id and work_status are written; the other columns start as NULL until an update
        // sets them.
        final String sql = "insert into "+Table_name+"(id,work_status)  values("+quote(work_id)+","+quote(work_status)+")";
        Log.e("insert sql", sql + "\n");
        LiftDB.getInstance().execSQL(sql);
    }

    public static void deleteWork(String work_id) {
        final String sql = "delete from "+Table_name+" where id = "+quote(work_id)+";";
        Log.e("deleteItems sql", sql + "\n");
         LiftDB.getInstance().execSQL(sql);
    }

    public static void insertWork(String work_id, String maintain_type_id, String work_status) {
        final String sql = "insert into "+Table_name+"(id,maintain_type_id,work_status)  values("+quote(work_id)+","+quote(maintain_type_id)+","+quote(work_status)+")";
        Log.e("insert sql", sql + "\n");
         LiftDB.getInstance().execSQL(sql);
    }

    public static void updateSituation(String maintain_situation_desc,String work_id){
        final String sql = "update "+Table_name+" set maintain_situation_desc = "+quote(maintain_situation_desc)+" where id = "+quote(work_id);
        Log.e("Update sql", sql + "\n");
        LiftDB.getInstance().execSQL(sql);
    }

    public static String querySituation(String work_id) {

        final String sql = "select * from " + Table_name+" where id="+quote(work_id);
        Log.e("sql", sql);
        Cursor cursor = LiftDB.getInstance().query(sql);

        // Stays an empty string when no row matches; with several matches only the first row is
        // read, and a row whose description was never set gives null from getString.
        String situationDesc = "";
        if (!cursor.moveToFirst()) {
            cursor.close();
        } else {
            try {
                situationDesc = cursor.getString(cursor.getColumnIndex("maintain_situation_desc"));
            } finally {
                cursor.close();
            }

        }
        return situationDesc;

    }

    /**
     * Reads every row into a new list in cursor order; an empty table gives an empty list, not
     * null.
     */
    public static ArrayList<MaintainWork> queryWorks() {

        ArrayList<MaintainWork> works = new ArrayList<>();

        final String sql = "select * from "+Table_name;
        Log.e("sql", sql);
        Cursor cursor = LiftDB.getInstance().query(sql);

        String temp = "";
        if (!cursor.moveToFirst()) {
            cursor.close();
        } else {
            try {
                do {
                    MaintainWork item = new MaintainWork();
                    item.id = cursor.getString(cursor.getColumnIndex("id"));
                    item.maintain_type_id = cursor.getString(cursor.getColumnIndex("maintain_type_id"));
                    item.work_status = cursor.getString(cursor.getColumnIndex("work_status"));
                    works.add(item);

                    // Builds one log line from all rows; it only feeds the Log call below.
                    temp = temp +" id:"+item.id+" maintain_type_id: "+item.maintain_type_id+" work_status:"+item.work_status;
                } while (cursor.moveToNext());
            } finally {
                cursor.close();
            }

            Log.e("sql", temp+"\n"+temp+"\n");
        }
        return works;

    }

    /**
     * String.valueOf turns a null argument into the text null, and sqlEscapeString wraps the
     * result in single quotes and doubles inner quotes, so O'Neil becomes 'O''Neil'.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Inserts six rows with random 22-character ids, one shared type id, and status strings 0
     * through 5 in insertion order.
     */
    public static void initDatas(){
        for(int i =0;i<6;i++){
            String id = StringUtil.getRandomString(22);
            String maintain_type_id = "FMKIF7T9QBGWVCi6EEaGzA";
            insertWork(id,maintain_type_id,i+"");

        }
    }

}

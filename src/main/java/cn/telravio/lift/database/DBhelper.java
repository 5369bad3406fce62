/*
 * Constructing a DBhelper opens the database and closes it at once, so SQLiteOpenHelper runs
 * onCreate on first use. Later constructions find version 1 already present and change nothing.
 * Rows link by parent id: city.pid points to province.id, and district.cid points to city.id.
 */
package cn.telravio.lift.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The city database of the city picker. Making one makes the database ready: on the first run it
 * creates the tables province, city and district and loads them from assets/city.txt, one line per
 * city: province TAB city TAB its districts separated by spaces.
 */
public class DBhelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "city.db";
    private Context context;

    public DBhelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
        // Opening is what triggers onCreate, and close() then releases this handle.
        getWritableDatabase();
        close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE province (id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE city (id INTEGER PRIMARY KEY, pid INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE district (id INTEGER PRIMARY KEY, cid INTEGER, name TEXT)");
        Map<String, Integer> provinces = new HashMap<String, Integer>();
        // Ids are counted here from 1 rather than left to SQLite, so each district's cid can take
        // the id of the city just inserted.
        int cityId = 0;
        int districtId = 0;
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("city.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line needs three tab-separated fields; a shorter line throws
                // ArrayIndexOutOfBoundsException and stops creation.
                String[] parts = line.split("\t");
                // Province ids follow first appearance: the first new province gets 1 and the next
                // gets 2, because the map grows by one each time.
                Integer pid = provinces.get(parts[0]);
                if (pid == null) {
                    pid = provinces.size() + 1;
                    provinces.put(parts[0], pid);
                    db.execSQL("INSERT INTO province (id, name) VALUES (?, ?)", new Object[]{pid, parts[0]});
                }
                cityId++;
                db.execSQL("INSERT INTO city (id, pid, name) VALUES (?, ?, ?)", new Object[]{cityId, pid, parts[1]});
                // A line whose districts are "A B" adds two district rows with consecutive ids and
                // this city's id as cid.
                for (String district : parts[2].split(" ")) {
                    districtId++;
                    db.execSQL("INSERT INTO district (id, cid, name) VALUES (?, ?, ?)",
                            new Object[]{districtId, cityId, district});
                }
            }
            reader.close();
        } catch (IOException e) {
            // Rethrowing as an unchecked exception makes onCreate fail, so the creation is rolled
            // back and tried again on the next open.
            throw new IllegalStateException("city.txt", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

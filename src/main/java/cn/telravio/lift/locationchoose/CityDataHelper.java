/*
 * Opens the city database file, found in the app's database folder by DBhelper.DB_NAME, in
 * read-only mode and walks its three tables. It reads provinces, then the cities whose pid is a
 * province id, then the districts whose cid is a city id. The caller opens the database once and
 * passes it to each query; no method here closes it.
 */
package cn.telravio.lift.locationchoose;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.telravio.lift.database.DBhelper;
import cn.telravio.lift.locationchoose.model.CityModel;
import cn.telravio.lift.locationchoose.model.DistrictModel;
import cn.telravio.lift.locationchoose.model.ProvinceModel;

/**
 * Reads the provinces, cities and districts of the city database that DBhelper made ready.
 */
public class CityDataHelper {

    private Context context;

    private CityDataHelper(Context context) {
        this.context = context;
    }

    /** It keeps nothing but the context, so each call may have its own. */
    public static CityDataHelper getInstance(Context context) {
        return new CityDataHelper(context);
    }

    public SQLiteDatabase openDataBase() {
        // openDatabase fails with an SQLiteException when the file cannot be opened, so the file
        // must already be in place.
        return SQLiteDatabase.openDatabase(context.getDatabasePath(DBhelper.DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    public List<ProvinceModel> getProvice(SQLiteDatabase db) {
        List<ProvinceModel> list = new ArrayList<ProvinceModel>();
        Cursor cursor = db.rawQuery("SELECT id, name FROM province ORDER BY id", null);
        while (cursor.moveToNext()) {
            list.add(new ProvinceModel(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    public List<CityModel> getCityByParentId(SQLiteDatabase db, String provinceId) {
        List<CityModel> list = new ArrayList<CityModel>();
        // The id goes in as a bound string argument; a province with no cities gives an empty
        // list.
        Cursor cursor = db.rawQuery("SELECT id, name FROM city WHERE pid = ? ORDER BY id", new String[]{provinceId});
        while (cursor.moveToNext()) {
            list.add(new CityModel(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    public List<DistrictModel> getDistrictById(SQLiteDatabase db, String cityId) {
        List<DistrictModel> list = new ArrayList<DistrictModel>();
        // Only the name is read, so a DistrictModel carries no id and nothing lies below it.
        Cursor cursor = db.rawQuery("SELECT name FROM district WHERE cid = ? ORDER BY id", new String[]{cityId});
        while (cursor.moveToNext()) {
            list.add(new DistrictModel(cursor.getString(0)));
        }
        cursor.close();
        return list;
    }
}

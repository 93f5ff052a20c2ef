/*
 * Defines the SQLite schema as two tables, ScanResult and QrResult, with identical columns:
 * autoincrement id, date text, time long, type integer and content text. onCreate builds both
 * tables on a fresh database. onUpgrade adds only QrResult, for databases that predate it.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    public Context context;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is ignored because null is passed, so the default cursor factory is
        // always used.
        super(context, name, null, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // SQLiteOpenHelper calls this only when the database has no schema yet, so a table added
        // here must also be created in onUpgrade for existing installs.
        sqLiteDatabase.execSQL("create table ScanResult (" +
                "id integer primary key autoincrement, " +
                "date text, " +
                "time long, " +
                "type integer, " +
                "content text)");

        sqLiteDatabase.execSQL("create table QrResult (" +
                "id integer primary key autoincrement, " +
                "date text, " +
                "time long, " +
                "type integer, " +
                "content text)");
        Log.e("sqlite", "oncreate invoke");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade only adds QrResult when it is missing; ScanResult and its rows are left as they are.
        sqLiteDatabase.execSQL("create table if not exists QrResult (" +
                "id integer primary key autoincrement, " +
                "date text, " +
                "time long, " +
                "type integer, " +
                "content text)");
        Log.e("sqlite", "upgrade invoke");
    }
}

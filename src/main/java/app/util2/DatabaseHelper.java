package app.util2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one of the app's local SQLite stores (alarms, recordings). The table is created from the
 * statement the store passes in; an older version is dropped and created again.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final String createSql;
    private final String table;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                          String createSql, String table) {
        super(context, name, factory, version);
        this.createSql = createSql;
        this.table = table;
    }

    /**
     * Runs only when the database file has no version yet, so createSql must create the table
     * named by table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards all rows of that table and recreates it empty. Other tables in the
        // file are left untouched.
        db.execSQL("DROP TABLE IF EXISTS " + table);
        onCreate(db);
    }
}

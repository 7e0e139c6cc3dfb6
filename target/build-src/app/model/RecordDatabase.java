package app.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;

import app.util2.DatabaseHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the record_user_local table. The database handle is static, so every instance shares one
 * connection, and close() on any instance closes it for all of them.
 */
public final class RecordDatabase {
    public static final RecordDatabase.Companion Companion = new RecordDatabase.Companion((DefaultConstructorMarker)null);
    private static SQLiteDatabase database;
    private final Context context;

    public RecordDatabase(Context context) {
        Intrinsics.checkNotNullParameter(context, "mCtx");
        this.context = context;
    }

    public final void close() {
        SQLiteDatabase db = database;
        if (db != null && db.isOpen()) {
            ((SQLiteClosable)db).close();
        }

    }

    public final boolean deleteColumn(long id) {
        SQLiteDatabase db = database;
        // only reopens a database that was opened before and has since been closed
        if (db != null && !db.isOpen()) {
            this.open();
        }

        // Read again after a possible open(), which replaces the shared handle.
        db = database;
        // If open() was never called, the handle is null and deleted reaches checkNotNull as null.
        Integer deleted = db != null ? db.delete("record_user_local", "_id=" + id, (String[])null) : null;
        Intrinsics.checkNotNull(deleted);
        return deleted > 0;
    }

    public final Cursor getAllColumns() {
        SQLiteDatabase db = database;
        if (db != null && !db.isOpen()) {
            this.open();
        }

        db = database;
        // Rows come newest first by _id. The result is null when no database was ever opened.
        return db != null ? db.query("record_user_local", (String[])null, (String)null, (String[])null, (String)null, (String)null, "_id DESC") : null;
    }

    public final Cursor getColumn(long id) {
        SQLiteDatabase db = database;
        if (db != null && !db.isOpen()) {
            this.open();
        }

        db = database;
        Cursor cursor = db != null ? db.query("record_user_local", (String[])null, "_id=" + id, (String[])null, (String)null, (String)null, (String)null) : null;
        // An empty result is returned without being positioned, so callers check getCount before
        // they read.
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    public final long insertColumn(String name, String img_src, String title, String desc, String public_range, String adult, int price, String tag) {
        SQLiteDatabase db = database;
        if (db != null && !db.isOpen()) {
            this.open();
        }

        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("img_src", img_src);
        values.put("title", title);
        values.put("desc", desc);
        values.put("public_range", public_range);
        values.put("adult", adult);
        // price is stored as text to match the text column in the create statement.
        values.put("price", String.valueOf(price));
        values.put("tag", tag);
        // New rows always start with is_upload set to "n". updateIsUploadColumn changes it later.
        values.put("is_upload", "n");
        db = database;
        // insert returns the new _id, or -1 if the row is rejected, for example when a not-null
        // column gets null.
        Long rowId = db != null ? db.insert("record_user_local", (String)null, values) : null;
        Intrinsics.checkNotNull(rowId);
        return rowId.longValue();
    }

    public final RecordDatabase open() throws SQLException {
        Context ctx = this.context;
        // Each call creates a new DatabaseHelper and overwrites the shared handle. Every column
        // except _id is declared not null.
        database = (new DatabaseHelper(ctx, "recordLocal_home.db", (android.database.sqlite.SQLiteDatabase.CursorFactory)null, 11, "create table record_user_local(_id integer primary key autoincrement, name text not null , img_src text not null , title text not null , desc text not null , public_range text not null , adult text not null , price text not null , is_upload text not null , tag text not null );", "record_user_local")).getWritableDatabase();
        return this;
    }

    /**
     * Only the editable fields change here. name, img_src and is_upload keep their values. The
     * result is true when a row with this id was updated.
     */
    public final boolean updateColumn(long id, String title, String desc, String public_range, String adult, int price, String tag) {
        SQLiteDatabase db = database;
        if (db != null && !db.isOpen()) {
            this.open();
        }

        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("desc", desc);
        values.put("public_range", public_range);
        values.put("adult", adult);
        values.put("price", String.valueOf(price));
        values.put("tag", tag);
        db = database;
        Integer updated = db != null ? db.update("record_user_local", values, "_id=" + id, (String[])null) : null;
        Intrinsics.checkNotNull(updated);
        return updated > 0;
    }

    public final boolean updateImageColumn(long id, String img_src) {
        SQLiteDatabase db = database;
        if (db != null && !db.isOpen()) {
            this.open();
        }

        ContentValues values = new ContentValues();
        // When img_src is null, values stays empty, and SQLiteDatabase.update rejects empty values
        // with IllegalArgumentException.
        if (img_src != null) {
            values.put("img_src", img_src);
        }

        db = database;
        Integer updated;
        if (db != null) {
            SQLiteDatabase target = db;
            String table = "record_user_local";
            ContentValues updateValues = values;
            StringBuilder builder = new StringBuilder();
            // Builds the where clause, for example id 42 gives "_id=42".
            String whereClause = builder.insert(0, "_id=").append(id).toString();
            String[] whereArgs = null;
            updated = target.update(table, updateValues, whereClause, whereArgs);
        } else {
            updated = null;
        }

        Intrinsics.checkNotNull(updated);
        return updated > 0;
    }

    /**
     * records_num is matched against _id. When editIsUpload is null, values stays empty, as in
     * updateImageColumn.
     */
    public final boolean updateIsUploadColumn(long records_num, String editIsUpload) {
        SQLiteDatabase db = database;
        if (db != null && !db.isOpen()) {
            this.open();
        }

        ContentValues values = new ContentValues();
        if (editIsUpload != null) {
            values.put("is_upload", editIsUpload);
        }

        db = database;
        Integer updated;
        if (db != null) {
            SQLiteDatabase target = db;
            String table = "record_user_local";
            ContentValues updateValues = values;
            StringBuilder builder = new StringBuilder();
            String whereClause = builder.insert(0, "_id=").append(records_num).toString();
            String[] whereArgs = null;
            updated = target.update(table, updateValues, whereClause, whereArgs);
        } else {
            updated = null;
        }

        Intrinsics.checkNotNull(updated);
        return updated > 0;
    }

    /**
     * Has no members; the marker constructor only calls the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

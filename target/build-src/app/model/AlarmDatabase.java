package app.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import app.util2.DatabaseHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps one shared SQLite handle for the alarm table. The handle is static, so every instance uses
 * it: opening or closing through any instance affects all of them.
 */
public final class AlarmDatabase {
    /**
     * Stays null until open() has run once. The methods below reopen it only when it exists but is
     * closed, so a handle that was never opened is not opened for you.
     */
    private static SQLiteDatabase database;
    private final Context context;

    public AlarmDatabase(Context context) {
        this.context = context;
    }


    public static final Companion Companion = new Companion(null);

    /**
     * Inserts one row and returns the new _id. SQLiteDatabase.insert returns -1 if the insert
     * fails, for example when a text column marked "not null" gets a null value. If open() was
     * never called, checkNotNull throws instead.
     */
    private final long insertAlarm(String title, String name, String img_src, int hour, int minute, String week_1_yn, String week_2_yn, String week_3_yn, String week_4_yn, String week_5_yn, String week_6_yn, String week_7_yn, String holiday_yn, int volume, int story_num, String story_title, String sound_yn, String vibration_yn, String on_off, String ext) {
        Long rowId;
        if (database != null && !database.isOpen()) {
            open();
        }
        ContentValues createSqlInsert = new ContentValues();
        createSqlInsert.put("title", title);
        createSqlInsert.put("name", name);
        createSqlInsert.put("img_src", img_src);
        createSqlInsert.put("hour", Integer.valueOf(hour));
        createSqlInsert.put("minute", Integer.valueOf(minute));
        createSqlInsert.put("week_1_yn", week_1_yn);
        createSqlInsert.put("week_2_yn", week_2_yn);
        createSqlInsert.put("week_3_yn", week_3_yn);
        createSqlInsert.put("week_4_yn", week_4_yn);
        createSqlInsert.put("week_5_yn", week_5_yn);
        createSqlInsert.put("week_6_yn", week_6_yn);
        createSqlInsert.put("week_7_yn", week_7_yn);
        createSqlInsert.put("holiday_yn", holiday_yn);
        createSqlInsert.put("volume", Integer.valueOf(volume));
        createSqlInsert.put("story_num", Integer.valueOf(story_num));
        createSqlInsert.put("story_title", story_title);
        createSqlInsert.put("sound_yn", sound_yn);
        createSqlInsert.put("vibration_yn", vibration_yn);
        createSqlInsert.put("on_off", on_off);
        createSqlInsert.put("ext", ext);
        SQLiteDatabase db = database;
        if (db != null) {
            // The column name "name" receives the value passed as name, which insertColumn takes
            // from AlarmData.filename.
            rowId = Long.valueOf(db.insert("alarm_user_local", null, createSqlInsert));
        } else {
            rowId = null;
        }
        // A null here means the handle was never opened. Kotlin's checkNotNull turns that into an
        // exception rather than returning a value.
        Intrinsics.checkNotNull(rowId);
        return rowId.longValue();
    }

    /**
     * Overwrites every column of the row with this _id. Returns false when no row matched, for
     * example for an unknown id.
     */
    private final boolean updateAlarm(long id, String title, String name, String img_src, int hour, int minute, String week_1_yn, String week_2_yn, String week_3_yn, String week_4_yn, String week_5_yn, String week_6_yn, String week_7_yn, String holiday_yn, int volume, int story_num, String story_title, String sound_yn, String vibration_yn, String on_off, String ext) {
        Integer num;
        boolean updated=true;
        if (database != null && !database.isOpen()) {
            open();
        }
        ContentValues updateSqlSet = new ContentValues();
        updateSqlSet.put("title", title);
        updateSqlSet.put("name", name);
        updateSqlSet.put("img_src", img_src);
        updateSqlSet.put("hour", Integer.valueOf(hour));
        updateSqlSet.put("minute", Integer.valueOf(minute));
        updateSqlSet.put("week_1_yn", week_1_yn);
        updateSqlSet.put("week_2_yn", week_2_yn);
        updateSqlSet.put("week_3_yn", week_3_yn);
        updateSqlSet.put("week_4_yn", week_4_yn);
        updateSqlSet.put("week_5_yn", week_5_yn);
        updateSqlSet.put("week_6_yn", week_6_yn);
        updateSqlSet.put("week_7_yn", week_7_yn);
        updateSqlSet.put("holiday_yn", holiday_yn);
        updateSqlSet.put("volume", Integer.valueOf(volume));
        updateSqlSet.put("story_num", Integer.valueOf(story_num));
        updateSqlSet.put("story_title", story_title);
        updateSqlSet.put("sound_yn", sound_yn);
        updateSqlSet.put("vibration_yn", vibration_yn);
        updateSqlSet.put("on_off", on_off);
        updateSqlSet.put("ext", ext);
        SQLiteDatabase db = database;
        if (db != null) {
            // The id is a long, so concatenating it always yields a plain number in the WHERE
            // clause.
            num = Integer.valueOf(db.update("alarm_user_local", updateSqlSet, "_id=" + id, null));
        } else {
            num = null;
        }
        Intrinsics.checkNotNull(num);
        if (num.intValue() <= 0) {
            updated = false;
        }
        return updated;
    }

    /**
     * Closes the shared static handle, which every instance uses. The null checks make repeated
     * calls, or a call before open(), do nothing.
     */
    public final void close() {
        if (database != null) {
            SQLiteDatabase db = database;
            if (db != null && db.isOpen()) {
                SQLiteDatabase openDb = database;
                if (openDb != null) {
                    openDb.close();
                }
            }
        }
    }

    /**
     * Deletes the alarm row with this _id. Returns true only if at least one row was removed.
     * Throws if open() has never been called.
     */
    public final boolean deleteColumn(long id) {
        boolean deleted;
        if (database != null && !database.isOpen()) {
            open();
        }
        SQLiteDatabase db = database;
        Intrinsics.checkNotNull(db);
        if (db.delete("alarm_user_local", "_id=" + id, null) > 0) {
            deleted = true;
        } else {
            deleted = false;
        }
        return deleted;
    }

    /**
     * Reads the row the cursor is currently on and does not move the cursor. Column "name" goes to
     * filename. Every column listed here must exist in the cursor: getColumnIndex returns -1 for a
     * missing column, and reading index -1 fails.
     */
    public final AlarmData getAlarmListItemData(Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "mCursor");
        AlarmData alarmData = new AlarmData();
        alarmData.alarm_num = cursor.getInt(cursor.getColumnIndex("_id"));
        alarmData.title = cursor.getString(cursor.getColumnIndex("title"));
        alarmData.hour = cursor.getInt(cursor.getColumnIndex("hour"));
        alarmData.minute = cursor.getInt(cursor.getColumnIndex("minute"));
        alarmData.week_1_yn = cursor.getString(cursor.getColumnIndex("week_1_yn"));
        alarmData.week_2_yn = cursor.getString(cursor.getColumnIndex("week_2_yn"));
        alarmData.week_3_yn = cursor.getString(cursor.getColumnIndex("week_3_yn"));
        alarmData.week_4_yn = cursor.getString(cursor.getColumnIndex("week_4_yn"));
        alarmData.week_5_yn = cursor.getString(cursor.getColumnIndex("week_5_yn"));
        alarmData.week_6_yn = cursor.getString(cursor.getColumnIndex("week_6_yn"));
        alarmData.week_7_yn = cursor.getString(cursor.getColumnIndex("week_7_yn"));
        alarmData.sound_yn = cursor.getString(cursor.getColumnIndex("sound_yn"));
        alarmData.vibration_yn = cursor.getString(cursor.getColumnIndex("vibration_yn"));
        alarmData.on_off = cursor.getString(cursor.getColumnIndex("on_off"));
        alarmData.img_src = cursor.getString(cursor.getColumnIndex("img_src"));
        alarmData.filename = cursor.getString(cursor.getColumnIndex("name"));
        alarmData.holiday_yn = cursor.getString(cursor.getColumnIndex("holiday_yn"));
        alarmData.volume = cursor.getInt(cursor.getColumnIndex("volume"));
        alarmData.story_num = cursor.getInt(cursor.getColumnIndex("story_num"));
        alarmData.story_title = cursor.getString(cursor.getColumnIndex("story_title"));
        alarmData.ext = cursor.getString(cursor.getColumnIndex("ext"));
        return alarmData;
    }

    /**
     * Returns every alarm row, or null if the handle was never opened. The caller closes the
     * cursor.
     */
    public final Cursor getAllColumns(String str) {
        if (database != null && !database.isOpen()) {
            open();
        }
        // A null or "new" argument sorts newest first. For _id values 3, 1 and 2, the order is 3,
        // 2, 1.
        if (str == null || Intrinsics.areEqual(str, "new")) {
            SQLiteDatabase db = database;
            if (db != null) {
                return db.query("alarm_user_local", null, null, null, null, null, "_id DESC");
            }
            return null;
        }
        SQLiteDatabase sortedDb = database;
        if (sortedDb != null) {
            // Any other argument sorts by hour alone. Minute is not part of the sort, so 7:50 may
            // come before 7:10.
            return sortedDb.query("alarm_user_local", null, null, null, null, null, "hour ASC");
        }
        return null;
    }

    /**
     * Returns a cursor already moved to the matching row. When no row matches, the cursor is left
     * unpositioned and getCount() is 0, so check it before reading.
     */
    public final Cursor getColumn(long id) {
        Cursor cursor;
        if (database != null && !database.isOpen()) {
            open();
        }
        SQLiteDatabase db = database;
        if (db != null) {
            cursor = db.query("alarm_user_local", null, "_id=" + id, null, null, null, null);
        } else {
            cursor = null;
        }
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Takes the name column from filename. Every text field must be non-null to satisfy the
     * table's "not null" columns.
     */
    public final long insertColumn(AlarmData alarmData) {
        Intrinsics.checkNotNullParameter(alarmData, "itemData");
        if (database != null && !database.isOpen()) {
            open();
        }
        return insertAlarm(alarmData.title, alarmData.filename, alarmData.img_src, alarmData.hour, alarmData.minute, alarmData.week_1_yn, alarmData.week_2_yn, alarmData.week_3_yn, alarmData.week_4_yn, alarmData.week_5_yn, alarmData.week_6_yn, alarmData.week_7_yn, alarmData.holiday_yn, alarmData.volume, alarmData.story_num, alarmData.story_title, alarmData.sound_yn, alarmData.vibration_yn, alarmData.on_off, alarmData.ext);
    }

    /**
     * Builds a new helper and writable handle on every call and replaces the shared static handle.
     * The helper gets database file "alarmLocal_home.db", version 4, and the create statement
     * below.
     */
    public final AlarmDatabase open() throws SQLException {
        DatabaseHelper mDbHelper;
        // The text columns are declared "not null", but hour, minute, volume and story_num may be
        // null. _id autoincrements, so deleted ids are not reused.
        String createSql = "create table alarm_user_local(_id integer primary key autoincrement, title text not null , name text not null , img_src text not null , hour integer , minute integer , week_1_yn text not null , week_2_yn text not null , week_3_yn text not null , week_4_yn text not null , week_5_yn text not null , week_6_yn text not null , week_7_yn text not null , holiday_yn text not null , volume integer , story_num integer , story_title text not null , sound_yn text not null , vibration_yn text not null , on_off text not null , ext text not null );";

        mDbHelper = new DatabaseHelper(context, "alarmLocal_home.db", null, 4, createSql, "alarm_user_local");

        database = mDbHelper.getWritableDatabase();

        return this;
    }

    /**
     * Writes every AlarmData field except alarm_num to the row given by id.
     */
    public final boolean updateColumn(long id, AlarmData alarmData) {
        Intrinsics.checkNotNullParameter(alarmData, "itemData");
        if (database != null && !database.isOpen()) {
            open();
        }
        return updateAlarm(id, alarmData.title, alarmData.filename, alarmData.img_src, alarmData.hour, alarmData.minute, alarmData.week_1_yn, alarmData.week_2_yn, alarmData.week_3_yn, alarmData.week_4_yn, alarmData.week_5_yn, alarmData.week_6_yn, alarmData.week_7_yn, alarmData.holiday_yn, alarmData.volume, alarmData.story_num, alarmData.story_title, alarmData.sound_yn, alarmData.vibration_yn, alarmData.on_off, alarmData.ext);
    }

    /**
     * Changes only the on_off column. Returns true when a row with this id was updated.
     */
    public final boolean updateOnOffColumn(long id, String str) {
        String onOff;
        Integer num;
        if (database != null && !database.isOpen()) {
            open();
        }
        // Only the exact string "on" is stored as "on". Null, "ON" and any other value are stored
        // as "off".
        if (str == null || !Intrinsics.areEqual(str, "on")) {
            onOff = "off";
        } else {
            onOff = "on";
        }
        ContentValues updateSqlSet = new ContentValues();
        updateSqlSet.put("on_off", onOff);
        SQLiteDatabase db = database;
        if (db != null) {
            num = Integer.valueOf(db.update("alarm_user_local", updateSqlSet, "_id=" + id, null));
        } else {
            num = null;
        }
        Intrinsics.checkNotNull(num);
        return num.intValue() > 0;
    }


    /**
     * Holds no members. It exists only as the static Companion instance.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}

/*
 * Stores each material's type, file path and unlocked flag in SQLite, one row per resource id.
 * Every call opens the database through a fresh helper, which creates the table on first use, and
 * closes it when done. Saving replaces any row that has the same id.
 */
package com.fennomex.camera.lite.store.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The downloaded and unlocked materials, in a small SQLite table keyed by the material's id. */
public final class MaterialDao {
    private static final String TABLE = "material";

    private MaterialDao() {
    }

    /**
     * Returns null when no row has this id; otherwise it fills filePath and reads unlocked as true
     * for any nonzero value.
     */
    public static MaterialBean findMaterial(Context context, String resourceId) {
        try (SQLiteDatabase db = open(context);
             Cursor cursor = db.query(TABLE, new String[]{"file_path", "unlocked"}, "id = ?",
                     new String[]{resourceId}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            MaterialBean material = new MaterialBean();
            material.filePath = cursor.getString(0);
            material.isUnLock = cursor.getInt(1) != 0;
            return material;
        }
    }

    public static void saveMaterial(Context context, String resourceId, int typeId, String filePath, boolean unlocked) {
        ContentValues values = new ContentValues();
        values.put("id", resourceId);
        values.put("type_id", typeId);
        values.put("file_path", filePath);
        // The table column is an INTEGER, so the flag is stored as 1 or 0 and read back by
        // findMaterial with != 0.
        values.put("unlocked", unlocked ? 1 : 0);
        try (SQLiteDatabase db = open(context)) {
            // CONFLICT_REPLACE makes a second save of the same id overwrite the first row instead
            // of failing on the primary key.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    private static SQLiteDatabase open(Context context) {
        return new SQLiteOpenHelper(context.getApplicationContext(), "store_material.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, type_id INTEGER, file_path TEXT, unlocked INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }
}

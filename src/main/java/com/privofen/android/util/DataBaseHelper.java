/*
 * Keeps draft events and draft results in two SQLite tables in privofen.db and reads each table
 * back as a list of model objects in insertion order. The tables are created on the first open of
 * the database file. Nothing here writes rows; ScreenTest.storeDrafts inserts them directly with
 * SQL.
 */
package com.privofen.android.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privofen.android.model.CreateIncident;
import com.privofen.android.model.CreateResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The drafts kept on the phone: events and results that are not yet sent.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String TABLE_INCIDENT = "incident";
    private static final String TABLE_RESULT = "result";

    public DataBaseHelper(Context context) {
        // Version 1 with no cursor factory. Android runs onCreate when the file does not yet
        // exist.
        super(context, "privofen.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids rise with each insert, so ORDER BY id in the readers returns drafts
        // oldest first.
        db.execSQL("CREATE TABLE " + TABLE_INCIDENT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, incident_type TEXT,"
                + " sub_type TEXT, short_description TEXT, state TEXT, lga TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_RESULT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, election_type INTEGER,"
                + " state TEXT, lga TEXT, polling_unit TEXT, votes TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Column indexes 0 to 4 follow the SELECT list and the CreateIncident constructor order. No
     * rows give an empty list, never null, and try-with-resources closes the cursor.
     */
    public List<CreateIncident> getAllIncident() {
        List<CreateIncident> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT incident_type, sub_type, short_description, state, lga FROM "
                + TABLE_INCIDENT + " ORDER BY id", null)) {
            while (c.moveToNext()) {
                list.add(new CreateIncident(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
            }
        }
        return list;
    }

    public List<CreateResult> getAllResult() {
        List<CreateResult> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT election_type, state, lga, polling_unit, votes FROM "
                + TABLE_RESULT + " ORDER BY id", null)) {
            while (c.moveToNext()) {
                // election_type is read with getInt, matching its INTEGER column.
                list.add(new CreateResult(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
            }
        }
        return list;
    }
}

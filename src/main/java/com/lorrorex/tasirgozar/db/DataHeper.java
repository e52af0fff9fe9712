/*
 * Wraps a bundled SQLite file of quotes. copyDatabase copies the asset into the app's database
 * folder, openDatabase opens that file read-write, and the query and update methods read or change
 * its quotes table. The helper's own onCreate and onUpgrade do nothing, so the table must already
 * exist in the copied file. getAllQuotes and updateDB open and close the shared database handle
 * around their work, while searchRequest uses that handle in whatever state an earlier
 * openDatabase left it.
 */
package com.lorrorex.tasirgozar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrorex.tasirgozar.db.entity.Quote;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DataHeper extends SQLiteOpenHelper {

    /**
     * Used both as the asset name that copyDatabase reads and as the file name inside the app's
     * database folder.
     */
    public static final String database_NAME = "data";
    private static final String table_QUOTES = "quotes";
    private static final int database_VERSION = 1;
    public static String database_LOCATION = "";
    Context mContext;
    public File databaseFile;
    /**
     * Null until the first openDatabase. closeDataBase closes the handle but keeps the reference,
     * so openDatabase checks isOpen to decide whether to reopen.
     */
    public SQLiteDatabase database = null;

    public DataHeper(Context context) {
        super(context, database_NAME, null, database_VERSION);
        this.mContext = context;
        // Static, so the last constructed helper sets it for every instance; copyDatabase writes
        // to the folder that openDatabase reads from.
        database_LOCATION = context.getDatabasePath(database_NAME).getParent() + "/";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns false on any exception, leaving whatever part of the file was written; both streams
     * are closed either way.
     */
    public boolean copyDatabase(Context context) {
        String outFileName = database_LOCATION + database_NAME;
        try (InputStream inputStream = context.getAssets().open(database_NAME);
             OutputStream outputStream = new FileOutputStream(outFileName)) {
            // Copies in 1024-byte chunks; read returns -1 at the end of the stream, which the > 0
            // test treats as the end.
            byte[] buff = new byte[1024];
            int length;
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);

            }
            outputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes 1 or 0 to is_favourist for the row whose _id equals quote_id; an id with no matching
     * row changes nothing. The handle is closed afterwards.
     */
    public void updateDB(boolean is_favourist, int quote_id) {
        openDatabase();
        int isfav = is_favourist ? 1 : 0;
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_favourist", isfav);
        database.update(table_QUOTES, contentValues, "_id" + " = ?", new String[]{String.valueOf(quote_id)});
        closeDataBase();
    }

    public void openDatabase() {
        String path = mContext.getDatabasePath(database_NAME).getPath();
        if (database != null && database.isOpen())
            return;
        // Opens the file directly rather than through getWritableDatabase, so onCreate and
        // onUpgrade never run here. Without a create flag the file must already exist, normally
        // put there by copyDatabase.
        database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void closeDataBase() {
        if (database != null)
            database.close();
    }

    public List<Quote> getAllQuotes() {
        List<Quote> quotes = new ArrayList<>();
        openDatabase();
        Cursor cursor = database.query(table_QUOTES, null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Columns are looked up by name; the is_new text goes in as the fourth constructor
            // argument, which Quote stores as name.
            Quote quote = new Quote(
                    cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("body")),
                    cursor.getInt(cursor.getColumnIndex("is_favourist")),
                    cursor.getString(cursor.getColumnIndex("is_new"))
            );
            quotes.add(quote);
        }
        cursor.close();
        closeDataBase();
        return quotes;
    }

    /**
     * Uses the current database handle without opening it, so openDatabase must have been called
     * first and not followed by closeDataBase.
     */
    public List<Quote> searchRequest(String search) {
        List<Quote> resultSearch = new ArrayList<>();
        // The term is bound as a parameter and wrapped in %, so "sun" matches any body containing
        // it; a % or _ inside the term still acts as a wildcard.
        Cursor cursor = database.rawQuery("SELECT * FROM " + table_QUOTES + " WHERE body like ?", new String[]{"%" + search + "%"});
        if (cursor.moveToFirst()) {
            do {
                // Only id, body and the favourite flag are filled here; name stays null.
                Quote bodyTemp = new Quote();
                bodyTemp.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                bodyTemp.setBody(cursor.getString(cursor.getColumnIndex("body")));
                bodyTemp.setIs_favourist(cursor.getInt(cursor.getColumnIndex("is_favourist")));
                resultSearch.add(bodyTemp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return resultSearch;
    }

}

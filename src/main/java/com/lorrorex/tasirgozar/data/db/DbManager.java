/*
 * Keeps one shared Room database over the quotes table, seeded from a bundled asset file, and
 * hands out the QuoteDao that the command classes use.
 */
package com.lorrorex.tasirgozar.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lorrorex.tasirgozar.data.db.dao.QuoteDao;
import com.lorrorex.tasirgozar.data.model.Quote;

@Database(entities = {Quote.class}, version = 1, exportSchema = false)
public abstract class DbManager extends RoomDatabase {
    private static DbManager dbManager;
    private static final String DB_NAME = "sqlite.db";

    public abstract QuoteDao quoteDao();

    public static DbManager getInstance(Context context) {
        // The database is built only on the first call; later calls return the same instance and
        // ignore the context they pass.
        if (dbManager == null) {
            dbManager = Room.databaseBuilder(context, DbManager.class, DB_NAME)
                    .createFromAsset(DB_NAME).build();
        }
        return dbManager;
    }
}

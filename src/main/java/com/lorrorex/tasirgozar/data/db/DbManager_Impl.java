/*
 * Backs DbManager with a Room database. createOpenHelper gives Room a delegate at schema version
 * 1: it creates the quotes table and Room's master table, passes create, open and
 * destructive-migration events on to registered callbacks, and on open checks that the quotes
 * table on disk matches the four columns Quote maps to. quoteDao lazily builds one QuoteDao_Impl
 * that all callers share. clearAllTables empties quotes inside a transaction. The invalidation
 * tracker watches only the quotes table.
 */
package com.lorrorex.tasirgozar.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lorrorex.tasirgozar.data.db.dao.QuoteDao;
import com.lorrorex.tasirgozar.data.db.dao.QuoteDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation of DbManager that Room's processor would generate, kept in source like
 * QuoteDao_Impl: it opens the quotes table at version 1 and checks its schema against Quote.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DbManager_Impl extends DbManager {
    // volatile, so the double-checked locking in quoteDao hands a fully built DAO to other
    // threads.
    private volatile QuoteDao _quoteDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // Room compares the identity hash stored in room_master_table with the two hashes passed
        // here when it opens the database. The value written in createAllTables must therefore
        // stay equal to them, and any schema change needs a new version and hash.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // This DDL must stay in step with onValidateSchema: _id is a NOT NULL integer
                // primary key, body and is_new are nullable TEXT, and is_favourist is a NOT NULL
                // integer.
                db.execSQL("CREATE TABLE IF NOT EXISTS `quotes` (`_id` INTEGER NOT NULL, `body` TEXT, `is_new` TEXT, `is_favourist` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single master row, so running this again does not add
                // duplicates.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '85ee8476dfbc93a64dc13eb668b41870')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Only quotes is dropped. Callbacks are then told the migration was destructive,
                // so they can repopulate the data.
                db.execSQL("DROP TABLE IF EXISTS `quotes`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker starts, because the tracker
                // works on the open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Room's usual pre-migration step. This schema defines no FTS table, so there are
                // no FTS triggers to remove.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsQuotes = new HashMap<String, TableInfo.Column>(4);
                // The arguments are name, declared type, not-null, primary-key position and
                // default. Position 1 marks _id as the first and only key column; 0 means a column
                // is not part of the key.
                _columnsQuotes.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsQuotes.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsQuotes.put("is_new", new TableInfo.Column("is_new", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsQuotes.put("is_favourist", new TableInfo.Column("is_favourist", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysQuotes = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesQuotes = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoQuotes = new TableInfo("quotes", _columnsQuotes, _foreignKeysQuotes, _indicesQuotes);
                // This reads the live table. Any difference in columns, types, nullability, keys,
                // foreign keys or indices makes equals fail.
                final TableInfo _existingQuotes = TableInfo.read(db, "quotes");
                if (!_infoQuotes.equals(_existingQuotes)) {
                    // The message prints the expected and the found layout side by side. Room then
                    // refuses to open the database and reports this text.
                    return new RoomOpenHelper.ValidationResult(false, "quotes(com.lorrorex.tasirgozar.data.model.Quote).\n"
                            + " Expected:\n" + _infoQuotes + "\n"
                            + " Found:\n" + _existingQuotes);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "85ee8476dfbc93a64dc13eb668b41870", "85ee8476dfbc93a64dc13eb668b41870");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        // The underlying SQLite helper comes from the configured factory and uses the database
        // name from config.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only quotes is tracked; there are no views or shadow tables to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "quotes");
    }

    @Override
    public void clearAllTables() {
        // This throws when called on the main thread, because the delete and VACUUM can take a
        // long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `quotes`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, the WAL is checkpointed. VACUUM runs only when no outer
            // transaction is still open, because SQLite cannot vacuum inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // This maps QuoteDao to the converters its implementation declares, so Room can check that
        // each one was supplied.
        _typeConvertersMap.put(QuoteDao.class, QuoteDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public QuoteDao quoteDao() {
        // Fast path without the lock. The second null check inside synchronized ensures two
        // threads racing here still create only one DAO.
        if (_quoteDao != null) {
            return _quoteDao;
        } else {
            synchronized (this) {
                if (_quoteDao == null) {
                    _quoteDao = new QuoteDao_Impl(this);
                }
                return _quoteDao;
            }
        }
    }
}

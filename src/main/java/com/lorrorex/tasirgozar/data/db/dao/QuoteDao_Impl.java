/*
 * Implements QuoteDao over a RoomDatabase with plain SQL. Writes go through two statement adapters
 * that bind a Quote's four columns, and each write runs in its own transaction. Reads run a query,
 * map each cursor row into a new Quote and return the list. Each read releases its cursor and
 * statement in a finally block, so nothing is held if mapping throws. Every method first asserts
 * it is not inside a suspending transaction, so none of them may be called from one.
 */
package com.lorrorex.tasirgozar.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorrorex.tasirgozar.data.model.Quote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuoteDao_Impl implements QuoteDao {
    // The database that all statements and transactions run on.
    private final RoomDatabase db;

    // Builds INSERT OR REPLACE statements; bind fills placeholders 1 to 4 in the column order _id,
    // body, is_new, is_favourist.
    private final EntityInsertionAdapter<Quote> __insertionAdapterOfQuote;

    // Builds the UPDATE statement; its fifth placeholder repeats _id for the WHERE clause.
    private final EntityDeletionOrUpdateAdapter<Quote> __updateAdapterOfQuote;

    public QuoteDao_Impl(RoomDatabase db) {
        this.db = db;
        this.__insertionAdapterOfQuote = new EntityInsertionAdapter<Quote>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `quotes` (`_id`,`body`,`is_new`,`is_favourist`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Quote value) {
                stmt.bindLong(1, value.getId());
                // A null body is bound as SQL NULL because bindString does not accept null; the
                // int columns need no such check.
                if (value.getBody() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBody());
                }
                if (value.getIs_new() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIs_new());
                }
                // is_favourist is an int and is bound as is; getFavoriteQuotes later matches it
                // against 1.
                stmt.bindLong(4, value.getIs_favourist());
            }
        };
        this.__updateAdapterOfQuote = new EntityDeletionOrUpdateAdapter<Quote>(db) {
            @Override
            public String createQuery() {
                // The row is found by the Quote's current _id, and SET writes the same _id back,
                // so a Quote whose id has no row changes nothing.
                return "UPDATE OR ABORT `quotes` SET `_id` = ?,`body` = ?,`is_new` = ?,`is_favourist` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Quote value) {
                stmt.bindLong(1, value.getId());
                if (value.getBody() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBody());
                }
                if (value.getIs_new() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIs_new());
                }
                stmt.bindLong(4, value.getIs_favourist());
                // The same id as placeholder 1, used by the WHERE clause.
                stmt.bindLong(5, value.getId());
            }
        };
    }

    @Override
    public long insert(final Quote quotes) {
        // Throws if called from inside a suspending transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // insertAndReturnId gives the rowid of the written row, or -1 if SQLite inserted
            // nothing.
            long _result = this.__insertionAdapterOfQuote.insertAndReturnId(quotes);
            // Without this mark, endTransaction rolls the write back; an exception skips it, so a
            // failed insert leaves the table unchanged.
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int update(final Quote quotes) {
        int _total = 0;
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle returns the number of rows changed: 1 when a row with the Quote's _id exists,
            // 0 when none does.
            _total += this.__updateAdapterOfQuote.handle(quotes);
            this.db.setTransactionSuccessful();
            return _total;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<Quote> getAll() {
        final String _sql = "SELECT * FROM quotes";
        // There are zero bind arguments because the SQL has no placeholders; the pooled statement
        // is given back in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are looked up once by name, so the mapping does not rely on the
            // table's column order; a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
            final int _cursorIndexOfIsFavourist = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourist");
            // The list is sized to the row count, so an empty table yields an empty list, never
            // null.
            final List<Quote> _result = new ArrayList<Quote>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Quote _item;
                _item = new Quote();
                final int _tmpId;
                // _id and is_favourist are read with getInt and no NULL check, while the two
                // string columns below keep SQL NULL as Java null.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.set_id(_tmpId);
                final String _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getString(_cursorIndexOfBody);
                }
                _item.setBody(_tmpBody);
                final String _tmpIs_new;
                if (_cursor.isNull(_cursorIndexOfIsNew)) {
                    _tmpIs_new = null;
                } else {
                    _tmpIs_new = _cursor.getString(_cursorIndexOfIsNew);
                }
                _item.setIs_new(_tmpIs_new);
                final int _tmpIs_favourist;
                _tmpIs_favourist = _cursor.getInt(_cursorIndexOfIsFavourist);
                _item.setIs_favourist(_tmpIs_favourist);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Quote> getFavoriteQuotes() {
        // Only rows whose is_favourist is exactly 1 match; 0 or any other value, such as 2, is
        // left out.
        final String _sql = "SELECT * FROM quotes WHERE is_favourist == 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
            final int _cursorIndexOfIsFavourist = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourist");
            // The row mapping is the same as in getAll; when no row has is_favourist 1, the result
            // is an empty list.
            final List<Quote> _result = new ArrayList<Quote>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Quote _item;
                _item = new Quote();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.set_id(_tmpId);
                final String _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getString(_cursorIndexOfBody);
                }
                _item.setBody(_tmpBody);
                final String _tmpIs_new;
                if (_cursor.isNull(_cursorIndexOfIsNew)) {
                    _tmpIs_new = null;
                } else {
                    _tmpIs_new = _cursor.getString(_cursorIndexOfIsNew);
                }
                _item.setIs_new(_tmpIs_new);
                final int _tmpIs_favourist;
                _tmpIs_favourist = _cursor.getInt(_cursorIndexOfIsFavourist);
                _item.setIs_favourist(_tmpIs_favourist);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list, since no type converters take part in this DAO.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

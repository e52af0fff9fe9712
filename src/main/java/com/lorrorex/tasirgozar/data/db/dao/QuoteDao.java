/*
 * Declares the reads and writes on the quotes table that QuoteDao_Impl carries out.
 */
package com.lorrorex.tasirgozar.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lorrorex.tasirgozar.data.model.Quote;

import java.util.List;

@Dao
public interface QuoteDao {
    @Query("SELECT * FROM quotes")
    List<Quote> getAll();

    @Query("SELECT * FROM quotes WHERE is_favourist == 1")
    List<Quote> getFavoriteQuotes();

    /**
     * A row with the same _id is replaced instead of failing, and the row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Quote quotes);

    @Update
    int update(Quote quotes);
}

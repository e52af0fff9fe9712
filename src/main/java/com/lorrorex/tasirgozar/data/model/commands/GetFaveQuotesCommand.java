/*
 * Reads the quotes whose is_favourist is 1 and returns them in a DbResult, or sets an Error
 * instead when the DAO returns null.
 */
package com.lorrorex.tasirgozar.data.model.commands;

import android.content.Context;

import com.lorrorex.tasirgozar.data.db.DbManager;
import com.lorrorex.tasirgozar.data.db.dao.QuoteDao;
import com.lorrorex.tasirgozar.data.model.DbResult;
import com.lorrorex.tasirgozar.data.model.Quote;

import java.util.List;

public class GetFaveQuotesCommand implements DbCommand<List<Quote>> {

    private final QuoteDao quoteDao;

    public GetFaveQuotesCommand(Context context) {
        // Uses the same shared database instance as the other commands.
        DbManager dbManager = DbManager.getInstance(context);
        quoteDao = dbManager.quoteDao();
    }

    @Override
    public DbResult<List<Quote>> execute() {
        DbResult<List<Quote>> dbResult = new DbResult<>();
        // Blocks the calling thread for the query; no favourites gives an empty list as the
        // result, not an error.
        List<Quote> quotes = quoteDao.getFavoriteQuotes();

        if (quotes != null) {
            dbResult.setResult(quotes);
        } else {
            Error error = new Error("Something went wrong");
            dbResult.setError(error);
        }


        return dbResult;
    }
}

/*
 * Reads every quote through the shared database's QuoteDao and returns the list in a DbResult, or
 * an Error when the list is null.
 */
package com.lorrorex.tasirgozar.data.model.commands;

import android.content.Context;

import com.lorrorex.tasirgozar.data.db.DbManager;
import com.lorrorex.tasirgozar.data.db.dao.QuoteDao;
import com.lorrorex.tasirgozar.data.model.DbResult;
import com.lorrorex.tasirgozar.data.model.Quote;

import java.util.List;

public class GetAllQuotesCommand implements DbCommand<List<Quote>> {

    private final QuoteDao quoteDao;

    public GetAllQuotesCommand(Context context) {
        // The DAO is obtained once here, and this may open the database on first use; execute only
        // runs the query.
        DbManager dbManager = DbManager.getInstance(context);
        quoteDao = dbManager.quoteDao();
    }

    @Override
    public DbResult<List<Quote>> execute() {
        DbResult<List<Quote>> dbResult = new DbResult<>();
        // Runs on the caller's thread; an empty table gives an empty list, which counts as a
        // result, not an error.
        List<Quote> quotes = quoteDao.getAll();

        if (quotes != null) {
            dbResult.setResult(quotes);
        } else {
            Error error = new Error("Something went wrong");
            dbResult.setError(error);
        }
        return dbResult;

    }
}

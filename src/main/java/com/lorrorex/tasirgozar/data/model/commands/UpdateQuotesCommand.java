/*
 * Writes one edited Quote back to the row with the same _id and returns that Quote in a DbResult
 * on success.
 */
package com.lorrorex.tasirgozar.data.model.commands;

import android.content.Context;

import com.lorrorex.tasirgozar.data.db.DbManager;
import com.lorrorex.tasirgozar.data.db.dao.QuoteDao;
import com.lorrorex.tasirgozar.data.model.DbResult;
import com.lorrorex.tasirgozar.data.model.Quote;

public class UpdateQuotesCommand implements DbCommand<Quote> {

    private final QuoteDao quoteDao;
    /**
     * Only the reference is kept, so execute writes the field values the Quote holds when execute
     * runs.
     */
    private final Quote quote;

    public UpdateQuotesCommand(Context context, Quote quote) {
        DbManager dbManager = DbManager.getInstance(context);
        this.quote = quote;
        quoteDao = dbManager.quoteDao();
    }

    @Override
    public DbResult<Quote> execute() {
        DbResult<Quote> dbResult = new DbResult<>();
        long updatedRows = quoteDao.update(this.quote);

        // Zero rows means no row had this _id, and an Error is reported instead of an insert; for
        // example, _id 7 with no row 7 fails.
        if (updatedRows > 0) {
            dbResult.setResult(this.quote);
        } else {
            Error error = new Error("Something went wrong");
            dbResult.setError(error);
        }
        return dbResult;
    }
}

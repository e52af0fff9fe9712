/*
 * Callback that receives a query's outcome wrapped in a DbResult.
 */
package com.lorrorex.tasirgozar.data.db;

import com.lorrorex.tasirgozar.data.model.DbResult;

public interface DbResponse<T> {
    public void onResponse(DbResult<T> response);
}

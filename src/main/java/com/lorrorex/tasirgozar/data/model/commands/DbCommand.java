/*
 * One database operation whose execute call returns its outcome as a DbResult.
 */
package com.lorrorex.tasirgozar.data.model.commands;

import com.lorrorex.tasirgozar.data.model.DbResult;

public interface DbCommand<T> {

    DbResult<T> execute();
}

package com.lorrorex.tasirgozar.data.async;

import android.os.AsyncTask;

import com.lorrorex.tasirgozar.data.model.DbResult;
import com.lorrorex.tasirgozar.data.model.commands.DbCommand;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs a DbCommand off the main thread and hands its DbResult to the callback on the main thread.
 */
public class DBAsyncTask<T> extends AsyncTask<DbCommand<T>, Void, DbResult<T>> {

    private final Function1<DbResult<T>, Unit> callback;

    public DBAsyncTask(Function1<DbResult<T>, Unit> callback) {
        this.callback = callback;
    }

    @Override
    protected DbResult<T> doInBackground(DbCommand<T>... commands) {
        // Exactly one command is expected. Only commands[0] runs, and a call with no commands
        // throws.
        return commands[0].execute();
    }

    @Override
    protected void onPostExecute(DbResult<T> result) {
        // AsyncTask calls this on the main thread, so callbacks may update views.
        callback.invoke(result);
    }
}

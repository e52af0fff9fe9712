package com.lorrorex.tasirgozar.data.model;

/**
 * Outcome of one DbCommand: either a result or the error that stopped it.
 */
public class DbResult<T> {

    private T result;
    /**
     * A null error means success; only then is result meaningful, and it may still be null.
     */
    private Error error;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }
}

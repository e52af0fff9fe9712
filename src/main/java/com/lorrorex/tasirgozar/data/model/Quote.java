/*
 * Room entity for one row of the quotes table; each field maps to the column of the same name, and
 * _id is the primary key. It is Serializable, so a whole Quote can be passed between components.
 */
package com.lorrorex.tasirgozar.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "quotes")
public class Quote implements Serializable {
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private int _id;

    @ColumnInfo(name = "body")
    private String body;

    @ColumnInfo(name = "is_new")
    private String is_new;

    @ColumnInfo(name = "is_favourist")
    private int is_favourist;

    /**
     * The arguments are ordered _id, body, is_favourist, is_new, which differs from the order of
     * the fields.
     */
    public Quote(int _id, String body, int is_favourist, String is_new) {
        this._id = _id;
        this.body = body;
        this.is_new = is_new;
        this.is_favourist = is_favourist;
    }

    /**
     * QuoteDao_Impl uses this constructor and then fills each field through its setter.
     */
    public Quote() {

    }


    public int getId() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public int getIs_favourist() {
        return is_favourist;
    }

    public void setIs_favourist(int is_favourist) {
        this.is_favourist = is_favourist;
    }
}

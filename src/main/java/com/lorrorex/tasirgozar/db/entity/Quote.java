/*
 * Serializable value object for one quote row: an id, body text, a favourite flag held as an int,
 * and a name string. Name has a getter but no setter, so it is set only through the four-argument
 * constructor.
 */
package com.lorrorex.tasirgozar.db.entity;

import java.io.Serializable;

public class Quote implements Serializable {

    private int id;
    private String body;
    private String name;
    private int is_favourist;

    public Quote(int id, String body, int is_favourist, String name) {
        this.id = id;
        this.body = body;
        this.is_favourist = is_favourist;
        this.name = name;
    }

    public Quote() {
    }

    public int getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getName() {
        return name;
    }

    public int getIs_favourist() {
        return is_favourist;
    }

    public void setIs_favourist(int is_favourist) {
        this.is_favourist = is_favourist;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBody(String body) {
        this.body = body;
    }
}

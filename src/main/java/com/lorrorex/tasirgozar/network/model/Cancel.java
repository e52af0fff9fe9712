/*
 * Plain mutable holder for a label and a callback string, stored as given, nulls included; if read
 * with Gson, the field names are the JSON keys text and call_back.
 */
package com.lorrorex.tasirgozar.network.model;

public class Cancel {

    private String text;
    private String call_back;

    public Cancel(String text, String call_back) {
        this.text = text;
        this.call_back = call_back;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCall_back() {
        return call_back;
    }

    public void setCall_back(String call_back) {
        this.call_back = call_back;
    }
}

/*
 * Pairs one Action with one Cancel, each holding a label and callback; both are stored as given,
 * nulls included, and under Gson the cancel entry uses the field name cancle.
 */
package com.lorrorex.tasirgozar.network.model;

public class Buttons {

    private Action action;

    private Cancel cancle;

    public Buttons(Action action, Cancel cancle)
    {
        this.action = action;
        this.cancle = cancle;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public Cancel getCancle() {
        return cancle;
    }

    public void setCancle(Cancel cancle) {
        this.cancle = cancle;
    }
}

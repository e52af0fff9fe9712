/*
 * Holds one dialog's id, skip count, force flag, title, subtitle, description, image and buttons.
 * It has only getters and no constructor, so its fields keep Java's defaults (null, 0, false)
 * unless a deserialiser fills them.
 */
package com.lorrorex.tasirgozar.network.model;

/**
 * The dialog part of a server reply: what DialogManager shows and how often.
 */
public class Dialog {

    private String id;
    private int skip;
    private boolean force;
    private String title;
    private String description;
    private String subtitle;
    private String image;
    private Buttons buttons;

    public String getId() {
        return id;
    }

    public int getSkip() {
        return skip;
    }

    public boolean isForce() {
        return force;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public Buttons getButtons() {
        return buttons;
    }
}

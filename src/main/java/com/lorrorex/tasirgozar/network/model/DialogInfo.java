/*
 * Describes a dialog with the package it targets, a show flag and a Dialog object, all plain
 * mutable fields set through the constructor or setters.
 */
package com.lorrorex.tasirgozar.network.model;

import com.google.gson.annotations.SerializedName;

public class DialogInfo {

    /**
     * Reads the JSON key package, because package is a Java keyword and cannot be a field name.
     */
    @SerializedName("package")
    private String package_name;

    private boolean show;

    /**
     * Package-private, unlike the other fields; outside code reaches it through getDialogObject
     * and setDialogObject.
     */
    Dialog dialog;

    public DialogInfo(String package_name, boolean show, Dialog dialog) {
        this.package_name = package_name;
        this.show = show;
        this.dialog = dialog;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public Dialog getDialogObject() {
        return dialog;
    }

    public void setDialogObject(Dialog dialog) {
        this.dialog = dialog;
    }
}

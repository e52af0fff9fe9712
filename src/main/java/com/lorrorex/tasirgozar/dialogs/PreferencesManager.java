/*
 * Keeps the server-dialog state in the "dialog_preferences" file between launches: the last
 * DialogInfo as Gson JSON, its id, a skip count and a remaining count. getInstance builds one
 * instance on the application context, so the instance never holds an activity. Each setter writes
 * with apply, so later reads see the value at once while the disk write finishes in the
 * background.
 */
package com.lorrorex.tasirgozar.dialogs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorrorex.tasirgozar.network.model.DialogInfo;

/**
 * Keeps the last server dialog (as Gson JSON) and its id, skip count and remaining launches.
 */
public class PreferencesManager {

    private static final String PREFS_NAME = "dialog_preferences";
    private static final String DIALOG_OBJECT = "dialog_object";
    private static final String DIALOG_ID = "dialog_id";
    private static final String DIALOG_SKIP_COUNT = "dialog_skip_count";
    private static final String DIALOG_REMAINING = "dialog_remaining";

    private static PreferencesManager instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public static PreferencesManager getInstance(Context context) {
        if (instance == null) {
            // Lazy creation with no lock, so the first getInstance call decides the instance.
            // resetSingletons in the tests clears this field between runs.
            instance = new PreferencesManager(context.getApplicationContext());
        }
        return instance;
    }

    private PreferencesManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public DialogInfo get_dialog_object() {
        String json = preferences.getString(DIALOG_OBJECT, null);
        // Returns null when nothing has been saved yet; otherwise Gson rebuilds the DialogInfo
        // from the stored JSON.
        return json == null ? null : gson.fromJson(json, DialogInfo.class);
    }

    public void set_dialog_object(DialogInfo dialogInfo) {
        preferences.edit().putString(DIALOG_OBJECT, gson.toJson(dialogInfo)).apply();
    }

    public String getDialogId() {
        return preferences.getString(DIALOG_ID, "");
    }

    public void setDialogId(String id) {
        preferences.edit().putString(DIALOG_ID, id).apply();
    }

    public int getDialogSkipCount() {
        // Both counters read 0 until something is written.
        return preferences.getInt(DIALOG_SKIP_COUNT, 0);
    }

    public void setDialogSkipCount(int skipCount) {
        preferences.edit().putInt(DIALOG_SKIP_COUNT, skipCount).apply();
    }

    public int getDialogRemaining() {
        return preferences.getInt(DIALOG_REMAINING, 0);
    }

    public void setDialogRemaining(int remaining) {
        preferences.edit().putInt(DIALOG_REMAINING, remaining).apply();
    }
}

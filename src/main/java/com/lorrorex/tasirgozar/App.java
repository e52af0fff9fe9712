package com.lorrorex.tasirgozar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * The application: preloads the ads at start and offers the keyboard helper the screens share.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process start, after super.onCreate, so the ads are already loading before
        // the first screen asks PAManager to show one.
        PAManager.getInstance(this).initializePTAAds();
    }

    /**
     * Uses the decor view's window token, so the keyboard hides whichever view has focus; the
     * activity must already have a window.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}

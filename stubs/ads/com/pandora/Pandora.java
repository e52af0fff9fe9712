// Stand-in for the Pandora ad SDK (an ad service, not rebuilt here): nothing is ever ready unless
// a test sets it, and the display calls only record that they ran.
package com.pandora;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Pandora {

    private static Pandora instance;

    /** Readiness answers; only a test sets them. */
    public boolean splashReady, bannerReady, appListReady, appListStatus;
    /** Names of the display calls that ran, in order. */
    public final List<String> displayed = new ArrayList<>();

    public static Pandora create(Context context, String identity) {
        instance = new Pandora();
        return instance;
    }

    public static Pandora get() {
        return instance;
    }

    public Pandora active_end_splash() {
        return this;
    }

    public Pandora active_middle_splash() {
        return this;
    }

    public Pandora active_app_list() {
        return this;
    }

    public Pandora active_banner() {
        return this;
    }

    public boolean is_Splash_Code_Ready() {
        return splashReady;
    }

    public boolean is_Banner_Code_Ready() {
        return bannerReady;
    }

    public boolean is_ApplistStatus_Ready() {
        return appListReady;
    }

    public boolean get_ApplistStatus() {
        return appListStatus;
    }

    public void displayEndSplash() {
        displayed.add("endSplash");
    }

    public void displayMiddleSplash() {
        displayed.add("middleSplash");
    }

    public void displayAppList() {
        displayed.add("appList");
    }
}

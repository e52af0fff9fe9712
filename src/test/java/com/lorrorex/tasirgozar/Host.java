package com.lorrorex.tasirgozar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import com.appbrain.AppBrainBanner;
import com.appbrain.InterstitialBuilder;
import com.lorrorex.tasirgozar.activity.ContentActivity;
import com.lorrorex.tasirgozar.activity.SplashActivity;

import com.lorrorex.tasirgozar.data.db.DbManager;
import com.lorrorex.tasirgozar.dialogs.PreferencesManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the tests and the launcher: clears the app's singletons between runs (they
 * outlive one Robolectric application) and runs the main looper, with its clock, while the app's
 * background work finishes.
 */
public final class Host {

    private Host() {
    }

    public static void resetSingletons() {
        // Field names must match the classes' own. The database is closed so the next test opens a
        // fresh one.
        RoomDatabase database = (RoomDatabase) clear(DbManager.class, "dbManager");
        if (database != null) {
            database.close();
        }
        clear(PreferencesManager.class, "instance");
        AppBrainBanner.fill = false;
        InterstitialBuilder.fill = false;
        InterstitialBuilder.shown = 0;
        // The App's start ran on the last test's PAManager: run it again on a fresh one.
        clear(PAManager.class, "mInstance");
        replace(PAManager.class, "isAppbrainLoaded", false);
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Launches the app from its splash and returns the main list's controller once its rows are shown. */
    public static ActivityController<ContentActivity> launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash must finish within the 10 s default wait.
        if (!runUntil(splash::isFinishing)) {
            throw new AssertionError("the splash did not move on");
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<ContentActivity> main = Robolectric.buildActivity(ContentActivity.class, next).setup();
        RecyclerView list = main.get().findViewById(R.id.quotes_list);
        runUntil(() -> list.getChildCount() > 0);
        return main;
    }

    /** The drawable resource that a list row's heart shows. */
    public static int heart(RecyclerView list, int row) {
        ImageView heart = list.getChildAt(row).findViewById(R.id.imageview_cover);
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    private static Object clear(Class<?> owner, String name) {
        return replace(owner, name, null);
    }

    /**
     * Static fields only, since it reads and writes with a null target. Returns the old value; a
     * missing field becomes IllegalStateException.
     */
    private static Object replace(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            Object old = field.get(null);
            field.set(null, value);
            return old;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean runUntil(BooleanSupplier condition) {
        return runUntil(condition, 10_000);
    }

    /** Runs the main looper in 50 ms steps of its clock until the condition holds; false after the wait. */
    public static boolean runUntil(BooleanSupplier condition, long waitMillis) {
        // The deadline is wall-clock time, while each step moves the looper's own clock by 50 ms.
        long end = System.currentTimeMillis() + waitMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short real sleep lets background threads, such as database work, make
                // progress between steps.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports failure instead of waiting on.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // A final idle runs anything posted without delay after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }
}

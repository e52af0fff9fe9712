package com.lorrorex.tasirgozar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrorex.tasirgozar.data.db.DbManager;
import com.lorrorex.tasirgozar.dialogs.PreferencesManager;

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
        clear(DbManager.class, "dbManager");
        clear(PAManager.class, "mInstance");
        clear(PreferencesManager.class, "instance");
    }

    private static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean runUntil(BooleanSupplier condition) {
        return runUntil(condition, 10_000);
    }

    /** Runs the main looper in 50 ms steps of its clock until the condition holds; false after the wait. */
    public static boolean runUntil(BooleanSupplier condition, long waitMillis) {
        long end = System.currentTimeMillis() + waitMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }
}

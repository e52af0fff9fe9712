/*
 * Checks what SplashActivity does to the "setting" preferences and where it goes next. Each test
 * seeds values before building the activity, so the assertions show which keys are overwritten and
 * which are left alone when the app is marked as rated.
 */
package com.lorrorex.tasirgozar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorrorex.tasirgozar.activity.ContentActivity;
import com.lorrorex.tasirgozar.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch screen counts the launch, resets the tap counters and opens the main list. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private SharedPreferences settings;

    @Before
    public void setUp() {
        Host.resetSingletons();
        settings = RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    @Test
    public void launchCountsAndOpensTheMainListAfterTheSplash() {
        // The seeded values differ from what the splash writes, so each assertion below shows an
        // overwrite: ads 7 becomes 3, fav_ads 9 becomes 3, and is_show becomes false.
        settings.edit().putInt("ads", 7).putInt("fav_ads", 9).putBoolean("is_show", true).apply();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The default of -1 tells an unwritten key apart from the stored 0.
        assertEquals(0, settings.getInt("show", -1));
        assertEquals(3, settings.getInt("ads", 0));
        assertEquals(3, settings.getInt("fav_ads", 0));
        assertFalse(settings.getBoolean("is_show", true));

        // The splash finishes on its own later, so the looper is advanced until then before its
        // queued intent is read.
        assertTrue(Host.runUntil(splash::isFinishing));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launchIsNotCountedOnceRated() {
        // With is_rate true, show keeps its seeded 4, unlike the unrated case above.
        settings.edit().putInt("show", 4).putBoolean("is_rate", true).apply();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(4, settings.getInt("show", -1));
    }
}

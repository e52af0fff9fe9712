/*
 * Drives PAManager's banner, interstitial and end-splash choices by setting AppBrain's fill flags
 * and Pandora's ready flags. Each test then checks what was added or shown, through the banner's
 * children, InterstitialBuilder.shown and Pandora's displayed list. setUp resets every singleton
 * and launches the app from its splash, so each test begins with no source ready.
 */
package com.lorrorex.tasirgozar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.appbrain.AppBrainBanner;
import com.appbrain.InterstitialBuilder;
import com.lorrorex.tasirgozar.activity.ContentActivity;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/**
 * The banner and the interstitial chooser over the ad stand-ins. Whichever source PAManager
 * picks at random, each case below must end at the one source that is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private ContentActivity main;
    private PAManager ads;
    private Pandora pandora;

    @Before
    public void setUp() {
        // The reset must come before launch, so the launched screens use a fresh PAManager,
        // database and preferences.
        Host.resetSingletons();
        main = Host.launch().get();
        ads = PAManager.getInstance(main);
        pandora = Pandora.get();
    }

    private FrameLayout banner() {
        FrameLayout container = new FrameLayout(main);
        ads.showPTAManagerBannerAd(container);
        return container;
    }

    @Test
    public void bannerIsBadgedWhenLoadedAndFallsBackToPandoraWhenItFails() {
        // With nothing filled, the banner container holds only the AppBrain view.
        FrameLayout none = banner();
        assertEquals(1, none.getChildCount());
        assertTrue(none.getChildAt(0) instanceof AppBrainBanner);

        AppBrainBanner.fill = true;
        FrameLayout loaded = banner();
        // A filled AppBrain banner gains a second child: the badge image.
        assertEquals(2, loaded.getChildCount());
        assertEquals(R.drawable.ads_logo_, shadowOf(((ImageView) loaded.getChildAt(1)).getDrawable()).getCreatedFromResId());

        AppBrainBanner.fill = false;
        pandora.bannerReady = true;
        FrameLayout fallback = banner();
        // AppBrain is unfilled while the Pandora banner is ready, so a Pandora ad view ends up as
        // the last child.
        assertTrue(fallback.getChildAt(fallback.getChildCount() - 1) instanceof ad);
    }

    @Test
    public void interstitialChooserHandsOverToTheReadySource() {
        // Six calls with no source ready display nothing, whichever source each random pick lands
        // on.
        for (int i = 0; i < 6; i++) {
            ads.showPTAManagerInterstitialAd();
        }
        assertEquals(Collections.emptyList(), pandora.displayed);
        assertEquals(0, InterstitialBuilder.shown);

        pandora.splashReady = true;
        ads.showPTAManagerInterstitialAd();
        // Only the splash is ready, so the call must end at the middle splash.
        assertEquals(Collections.singletonList("middleSplash"), pandora.displayed);

        pandora.splashReady = false;
        pandora.appListReady = true;
        pandora.appListStatus = true;
        ads.showPTAManagerInterstitialAd();
        assertEquals("appList", pandora.displayed.get(1));

        // AppBrain filled when the App's start preloads it, and reached from a fifth list tap.
        pandora.appListReady = false;
        InterstitialBuilder.fill = true;
        // Running the App's start again preloads AppBrain while fill is true. The cover and detail
        // taps on the first row add the list taps that lead to an interstitial.
        main.getApplication().onCreate();
        RecyclerView list = main.findViewById(R.id.quotes_list);
        list.getChildAt(0).findViewById(R.id.cover).performClick();
        list.getChildAt(0).findViewById(R.id.detail).performClick();
        // The clock is advanced 1.5 s so any delayed show can run. AppBrain shows once, and
        // Pandora's list still holds only its two earlier entries.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, InterstitialBuilder.shown);
        assertEquals(2, pandora.displayed.size());
    }

    @Test
    public void aFailedPreloadAfterAShownInterstitialRunsNoFallback() {
        // Whichever source each request picks, it shows exactly one ad: the AppBrain one, or the
        // ready middle splash, never both.
        pandora.splashReady = true;
        // Each round preloads successfully and then turns fill off, so any reload fails. After
        // round i, the total shown must equal i: one ad per request.
        for (int i = 1; i <= 20; i++) {
            InterstitialBuilder.fill = true;
            ads.initializePTAAds();
            InterstitialBuilder.fill = false;
            ads.showPTAManagerInterstitialAd();
            assertEquals(i, InterstitialBuilder.shown + pandora.displayed.size());
        }
    }

    @Test
    public void backOnTheMainListShowsTheEndSplashOnlyWhenReady() {
        // The end splash is not ready here, so the screen finishes and Pandora displays nothing.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(Collections.emptyList(), pandora.displayed);

        pandora.splashReady = true;
        // A second activity is built because the first is already finishing.
        ContentActivity again = Robolectric.buildActivity(ContentActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(Collections.singletonList("endSplash"), pandora.displayed);
    }
}

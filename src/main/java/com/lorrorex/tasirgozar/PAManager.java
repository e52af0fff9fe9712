/*
 * Shows banner and full-screen ads, choosing at random among Pandora splash ads, the Pandora app
 * list and an AppBrain interstitial. When the chosen source is not ready, it falls through a chain
 * of other sources. A single shared instance holds the context given on first use.
 * initializePTAAds must run before any AppBrain ad is shown, because it creates
 * interstitialBuilder and starts the first preload. The static isAppbrainLoaded flag and the
 * mAppbrainInterstitialListener field link the preload callbacks to the current show request: a
 * show clears the flag and stores the listener, and dismissal or a load failure reports back to
 * that listener.
 */
package com.lorrorex.tasirgozar;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.appbrain.AdId;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.appbrain.InterstitialListener;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

import java.util.Random;

public class PAManager {

    private static final String TAG = PAManager.class.getSimpleName();

    /**
     * Created lazily by the first getInstance call.
     */
    private static PAManager mInstance;

    //Pandora
    private static final String SHOW_PANDORA_AD = "show_pandora_ad";

    //Appbrain
    private static final String SHOW_APPBRAIN_AD = "show_appbrain_ad";

    private static final String SHOW_APP_LIST = "show_app_list";

    //Appbrain
    private static boolean isAppbrainLoaded = false;

    /**
     * Callback of the show request in progress; it is set only when an AppBrain ad is actually
     * shown.
     */
    private IAppbrainInterstitialListener mAppbrainInterstitialListener;

    private Context context;

    private InterstitialBuilder interstitialBuilder;

    /**
     * The first caller's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static PAManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PAManager(context);
        }
        return mInstance;
    }

    private PAManager(Context context) {
        this.context = context;
    }

    public void initializePTAAds() {
        initializeAppbrain();
    }

    //Pandora
    public void initializePandora() {
        // The chained calls switch on the end splash, middle splash, app list and banner features.
        Pandora.create(context, "identity")
                .active_end_splash()
                .active_middle_splash()
                .active_app_list()
                .active_banner();
    }

    private void showPandoraBanner(ViewGroup viewGroup) {
        ad pandoraBanner = new ad(context);
        // The banner is sized to wrap its content inside the caller's group.
        viewGroup.addView(pandoraBanner, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Pandora.get().active_banner();
    }

    public void showPandoraEndSplash() {
        // Any exception is caught and printed, so a failed end splash does not reach the caller.
        try {
            if (Pandora.get().is_Splash_Code_Ready()) {
                Pandora.get().displayEndSplash();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Appbrain
    private void initializeAppbrain() {
        // After each shown ad, the done callback preloads the next one, so the loaded flag can
        // become true again.
        interstitialBuilder = InterstitialBuilder.create()
                .setAdId(AdId.LEVEL_COMPLETE)
                .setListener(new InterstitialListener() {
                    @Override
                    public void onPresented() {
                    }

                    @Override
                    public void onClick() {

                    }

                    @Override
                    public void onDismissed(boolean shouldRetry) {
                        if (mAppbrainInterstitialListener != null) {
                            mAppbrainInterstitialListener.onInterstitialAdClosed();
                            // The request is answered, so a failed preload after it runs no
                            // fallback.
                            mAppbrainInterstitialListener = null;
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        // This flag is static; a show clears it, and the next load sets it again.
                        isAppbrainLoaded = true;
                    }

                    @Override
                    public void onAdFailedToLoad(InterstitialError error) {
                        // A load failure while a request is pending lets that request start its
                        // fallback.
                        if (mAppbrainInterstitialListener != null) {
                            mAppbrainInterstitialListener.onInterstitialAdNotLoaded();
                        }
                        isAppbrainLoaded = false;
                    }
                }).setOnDoneCallback(() -> interstitialBuilder.preload(context));
        interstitialBuilder.preload(context);
    }

    private void showAppbrainInterstitialAd(IAppbrainInterstitialListener iInterstitialListener) {
        // The listener is kept while the ad shows, so that onDismissed calls the one supplied by
        // this show request.
        if (isAppbrainLoaded) {
            mAppbrainInterstitialListener = iInterstitialListener;
            isAppbrainLoaded = false;
            interstitialBuilder.show(context);
        } else {
            if (iInterstitialListener != null) {
                iInterstitialListener.onInterstitialAdNotLoaded();
            }
        }
    }

    private void showAppbrainBanner(ViewGroup viewGroup, String adType) {
        // The banner is added before its result is known; on success an ad logo is added beside
        // it, and on failure a Pandora banner goes into the same group when one is ready.
        AppBrainBanner banner = new AppBrainBanner(context);
        viewGroup.addView(banner);
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onAdRequestDone(boolean success) {
                if (success) {
                    addAdsLogo(viewGroup);
                } else {
                    //Show Alternative Banner
                    if(Pandora.get().is_Banner_Code_Ready()) {
                        showPandoraBanner(viewGroup);
                    }
                }
            }

            @Override
            public void onClick() {

            }
        });
    }

    private void addAdsLogo(ViewGroup viewGroup) {
        ImageView ads_logo = new ImageView(context);
        ads_logo.setImageResource(R.drawable.ads_logo_);
        // 40 by 40 here is in pixels, not density-independent units.
        viewGroup.addView(ads_logo, 40,40);
    }


    //AppList
    private void showTApplistInterstitialAd() { //Show App List
        // Last link of a chain: if the app list is not ready or not active, nothing is shown.
        if (Pandora.get().is_ApplistStatus_Ready() && Pandora.get().get_ApplistStatus()) {
            Pandora.get().displayAppList();
        }
    }

    private void showTAInterstitialAd() {
        // Both callbacks are empty, so when no AppBrain ad is loaded, this chain ends with nothing
        // shown.
        showAppbrainInterstitialAd(new IAppbrainInterstitialListener() {

            @Override
            public void onInterstitialAdClosed() {

            }

            @Override
            public void onInterstitialAdNotLoaded() {
            }
        });
    }

    private void showPTInterstitialAd() {
        // Last link: if the splash is not ready, nothing is shown.
        if(Pandora.get().is_Splash_Code_Ready()) {
            Pandora.get().displayMiddleSplash();
        }
    }

    /**
     * Fallback when the Pandora splash is not ready. If the app list is picked but unavailable,
     * AppBrain is tried with no further fallback; if AppBrain is picked but not loaded, the app
     * list is tried.
     */
    private void showTAAInterstitialAd() {
        String[] adsList = new String[] {SHOW_APP_LIST, SHOW_APPBRAIN_AD};
        String adType = getRandomAds(adsList);
        if (adType.equals(SHOW_APP_LIST)) {

            if(Pandora.get().is_ApplistStatus_Ready()) {

                if (Pandora.get().get_ApplistStatus()) {
                    Pandora.get().displayAppList();
                } else {
                    showTAInterstitialAd();
                }
            } else {
                showTAInterstitialAd();
            }
            } else if (adType.equals(SHOW_APPBRAIN_AD)) {
                showAppbrainInterstitialAd(new IAppbrainInterstitialListener() {
                    @Override
                    public void onInterstitialAdClosed() {

                    }

                    @Override
                    public void onInterstitialAdNotLoaded() {
                        showTApplistInterstitialAd();
                    }
                });
            }

    }

    /**
     * Fallback when AppBrain has no ad. A Pandora splash that is not ready leads to the app list;
     * an app list that is unavailable leads to the middle splash. Exceptions from the app list are
     * only printed.
     */
    private void showTPApplistInterstitialAd() {
        String[] adsList = new String[] {SHOW_APP_LIST, SHOW_PANDORA_AD};
        String adType = getRandomAds(adsList);
        if (adType.equals(SHOW_PANDORA_AD)) {
            if(Pandora.get().is_Splash_Code_Ready()) {
                Pandora.get().displayMiddleSplash();
            } else {
                showTApplistInterstitialAd();
            }
        } else if (adType.equals(SHOW_APP_LIST)) {
            if(Pandora.get().is_ApplistStatus_Ready()) {
                if (Pandora.get().get_ApplistStatus()) {
                    try {
                        Pandora.get().displayAppList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showPTInterstitialAd();
                }
            } else {
                showPTInterstitialAd();
            }
        }

    }

    /**
     * Fallback when the app list is unavailable. If the Pandora splash is not ready, only AppBrain
     * is tried; if AppBrain has no ad, the middle splash is tried.
     */
    private void showPTAInterstitialAd() {
        String[] adsList = new String[] {SHOW_PANDORA_AD, SHOW_APPBRAIN_AD};
        String adType = getRandomAds(adsList);
        if (adType.equals(SHOW_PANDORA_AD)) {
            if(Pandora.get().is_Splash_Code_Ready()) {
                Pandora.get().displayMiddleSplash();
            } else {
                showTAInterstitialAd();
            }
        } else if (adType.equals(SHOW_APPBRAIN_AD)) {
            showAppbrainInterstitialAd(new IAppbrainInterstitialListener() {
                @Override
                public void onInterstitialAdClosed() {

                }

                @Override
                public void onInterstitialAdNotLoaded() {
                    showPTInterstitialAd();
                }
            });
        }
    }

    /**
     * A Pandora banner is shown when it is ready; otherwise an AppBrain banner is shown, and that
     * banner can still fall back to Pandora if its request fails.
     */
    public void showPTAManagerBannerAd(ViewGroup viewGroup) {
        final String[] adsList = new String[] {SHOW_PANDORA_AD, SHOW_APPBRAIN_AD};
        String adType = getRandomAds(adsList);
        if (adType.equals(SHOW_PANDORA_AD)) {
            if(Pandora.get().is_Banner_Code_Ready()) {
                showPandoraBanner(viewGroup);
            } else {
                showAppbrainBanner(viewGroup, adType);
            }
        } else if (adType.equals(SHOW_APPBRAIN_AD)) {
            showAppbrainBanner(viewGroup, adType);
        }
    }

    /**
     * Entry point for full-screen ads, with each of the three sources picked with probability 1/3.
     * For example, if the app list is picked while inactive, showPTAInterstitialAd picks again
     * between the other two, and every chain ends in a method that has no further fallback.
     */
    public void showPTAManagerInterstitialAd() {
        String[] adsList = new String[] {SHOW_APP_LIST, SHOW_PANDORA_AD, SHOW_APPBRAIN_AD};
        String adType = getRandomAds(adsList);
        if (adType.equals(SHOW_PANDORA_AD)) {
            if(Pandora.get().is_Splash_Code_Ready()) {
                Pandora.get().displayMiddleSplash();
            } else {
                showTAAInterstitialAd();
            }
        }
        else if (adType.equals(SHOW_APP_LIST)) {
            if(Pandora.get().is_ApplistStatus_Ready()){
                if (Pandora.get().get_ApplistStatus()) {
                    Pandora.get().displayAppList();
                } else {
                    showPTAInterstitialAd();
                }
            } else {
                showPTAInterstitialAd();
            }
        }
        else if (adType.equals(SHOW_APPBRAIN_AD)) {
            showAppbrainInterstitialAd(new IAppbrainInterstitialListener() {

                @Override
                public void onInterstitialAdClosed() {

                }

                @Override
                public void onInterstitialAdNotLoaded() {
                    showTPApplistInterstitialAd();
                }
            });
        }
    }

    //RANDOM SHOW ADS INTERSTITIAL
    private String getRandomAds(String[] adsList) {
        // nextInt(length) gives an even pick from 0 to length minus 1. Every caller passes two or
        // three keys, so the array is never empty.
        Random r = new Random();
        return adsList[r.nextInt(adsList.length)];
    }

    /**
     * Callbacks for one AppBrain show request: closed after the ad is dismissed, and not loaded
     * when no ad is ready or a load fails while the request is pending.
     */
    public interface IAppbrainInterstitialListener {
        void onInterstitialAdClosed();
        void onInterstitialAdNotLoaded();
    }
}

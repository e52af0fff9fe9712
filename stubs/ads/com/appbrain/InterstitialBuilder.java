// Stand-in for the AppBrain ad SDK (an ad service, not rebuilt here): preloading fails with no
// fill unless a test sets one; showing presents and dismisses at once and runs the done callback.
package com.appbrain;

import android.content.Context;

public class InterstitialBuilder {

    /** Whether interstitial requests are filled; only a test sets it. */
    public static boolean fill = false;
    /** How many interstitials were shown. */
    public static int shown = 0;

    private InterstitialListener listener;
    private Runnable onDoneCallback;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        return this;
    }

    public InterstitialBuilder setListener(InterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    public InterstitialBuilder setOnDoneCallback(Runnable onDoneCallback) {
        this.onDoneCallback = onDoneCallback;
        return this;
    }

    public void preload(Context context) {
        if (fill) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(InterstitialListener.InterstitialError.NO_FILL);
        }
    }

    public boolean show(Context context) {
        shown++;
        listener.onPresented();
        listener.onDismissed(false);
        if (onDoneCallback != null) {
            onDoneCallback.run();
        }
        return true;
    }
}

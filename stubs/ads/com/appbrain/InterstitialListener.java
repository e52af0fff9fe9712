// Stand-in for the AppBrain ad SDK (an ad service, not rebuilt here): interstitial callbacks.
package com.appbrain;

public interface InterstitialListener {

    enum InterstitialError {
        NO_FILL,
        ERROR
    }

    void onPresented();

    void onClick();

    void onDismissed(boolean shouldRetry);

    void onAdLoaded();

    void onAdFailedToLoad(InterstitialError error);
}

// Stand-in for the AppBrain ad SDK (an ad service, not rebuilt here): banner callbacks.
package com.appbrain;

public interface BannerListener {

    void onAdRequestDone(boolean success);

    void onClick();
}

// Stand-in for the AppBrain ad SDK (an ad service, not rebuilt here): a plain view that answers
// its banner request at once, with no fill unless a test sets one.
package com.appbrain;

import android.content.Context;
import android.view.View;

public class AppBrainBanner extends View {

    /** Whether banner requests are filled; only a test sets it. */
    public static boolean fill = false;

    public AppBrainBanner(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        listener.onAdRequestDone(fill);
    }
}

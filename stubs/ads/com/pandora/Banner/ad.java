// Stand-in for the Pandora ad SDK (an ad service, not rebuilt here): the banner is a plain view.
package com.pandora.Banner;

import android.content.Context;
import android.view.View;

public class ad extends View {

    public ad(Context context) {
        super(context);
    }
}

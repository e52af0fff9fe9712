// Stand-in for the Pandora ad SDK (an ad service, not rebuilt here): the banner is a plain view.
package com.pandora.Banner;

import android.content.Context;
import android.view.View;

public class ad extends View {

    public ad(Context context) {
        super(context);
        setBackgroundColor(0xFFE0E0E0);
    }

    /** Takes the width it is given and a banner's height of 50dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}

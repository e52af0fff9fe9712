/*
 * Applies an enter and exit transition animation to an activity and optionally finishes it; a null
 * activity makes the call a no-op.
 */
package com.lorrorex.tasirgozar.utils;

import android.app.Activity;

public class DirectionUtils
{
    public static void changeActivity(Activity mActivity,int enterAnim,int exitAnim,boolean hasFinish)
    {
        if(mActivity==null){
            return;
        }
        mActivity.overridePendingTransition(enterAnim, exitAnim);
        if(hasFinish) {
            mActivity.finish();
        }
    }
}

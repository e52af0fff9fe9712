/*
 * Splash screen that starts the ad manager, updates launch counters in the "setting" preferences
 * and asks DialogManager for dialog info. Once DialogManager reports back, it opens
 * ContentActivity after 2.5 seconds and finishes itself. The static sp refers to the "setting"
 * preferences file, which SettingActivity also opens for the text size.
 */
package com.lorrorex.tasirgozar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorrorex.tasirgozar.PAManager;
import com.lorrorex.tasirgozar.R;
import com.lorrorex.tasirgozar.dialogs.DialogManager;
import com.lorrorex.tasirgozar.utils.Constants;

public class SplashActivity extends Activity {

    public static SharedPreferences sp;
    private ImageView imgLoading;

    private DialogManager dialogManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        PAManager.getInstance(this).initializePandora();

        setContentView(R.layout.splash_screen);

        sp = getApplicationContext().getSharedPreferences("setting",Context.MODE_PRIVATE);
        // enterTime is -1 when "show" has never been written.
        Constants.enterTime = sp.getInt("show",-1);
        // ads, fav_ads and is_show are reset to the same values on every launch.
        sp.edit().putInt("ads",3).apply();
        sp.edit().putInt("fav_ads",3).apply();
        sp.edit().putBoolean("is_show",false).apply();
        Log.d("ON_BACK", "Constants.exit_times IN SPLASH=> "+Constants.enterTime);
        // The count grows only while is_rate is false; for example, the first launch turns -1 into
        // 0 and stores it.
        if(!sp.getBoolean("is_rate",false)){
            Constants.enterTime++;
            sp.edit().putInt("show", Constants.enterTime).apply();
            int show = sp.getInt("show", 0);
            Log.d("ON_BACK", "SHOW=> "+show);
        }
        dialogManager = new DialogManager(this);
        DialogManager.DialogHelper dialogHelper = new DialogManager.DialogHelper() {
            @Override
            public void result(boolean needToUpdate) {

                // The next screen is scheduled only from this callback, after setRemaining has
                // run.
                dialogManager.setRemaining();
                startNextActivity();
            }
        };
        dialogManager.request_get_dialog_info(dialogHelper);
    }

    private void startNextActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                intentNextActivity();
            }
        }, 2500);
    }

    private void intentNextActivity() {
            startActivity(new Intent(SplashActivity.this, ContentActivity.class));

        // Finishing removes the splash from the back stack, so back from ContentActivity does not
        // return here.
        finish();
    }
}

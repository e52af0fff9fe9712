/*
 * Base activity that other screens extend, providing a navigation drawer, a loading overlay and
 * shared menu handling; subclasses such as FavouristList call super.onCreate and then add their
 * own content to mDrawer_layout. onCreate sets my_activity as the content view and looks up the
 * drawer, navigation view, loading layout and progress bar, so those public fields can only be
 * used after it has run. onNavigationItemSelected handles the favourites, rate, settings and
 * privacy items. onItemClicked swaps two panels after a delay and then shows an interstitial ad.
 */
package com.lorrorex.tasirgozar.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.lorrorex.tasirgozar.PAManager;
import com.lorrorex.tasirgozar.R;
import com.lorrorex.tasirgozar.data.async.DBAsyncTask;
import com.lorrorex.tasirgozar.data.model.DbResult;
import com.lorrorex.tasirgozar.data.model.Quote;
import com.lorrorex.tasirgozar.data.model.commands.GetFaveQuotesCommand;
import com.lorrorex.tasirgozar.utils.mUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MyActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    public NavigationView navigationView;
    public DrawerLayout mDrawer_layout;
    public LinearLayout loading;
    public ProgressBar mProgressBar;
    /**
     * Stays false while an onItemClicked swap is pending, so extra taps during the delay are
     * ignored.
     */
    private boolean clickable = true;

    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity);
        setStatusBarTranslucent(true);
        mDrawer_layout = findViewById(R.id.mDrawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colours.
        navigationView.setItemIconTintList(null);

        loading = findViewById(R.id.waiting);
        mProgressBar = findViewById(R.id.mProgressBar);
        // SRC_IN repaints the spinner's drawable in the white colour resource.
        mProgressBar.getIndeterminateDrawable().setColorFilter
                (getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
    }


    @Override
    public void onClick(View v) {

    }
    /**
     * Toggles the drawer on the END edge, which is the right in left-to-right layouts and the left
     * in right-to-left ones.
     */
    public void openDrawer(DrawerLayout mDrawerLayout) {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.END);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.favorite:
                // FavouristList opens only when the query succeeds with a non-empty list; an empty
                // result shows the no_fave toast, and an error does nothing.
                GetFaveQuotesCommand command = new GetFaveQuotesCommand(this);

               DBAsyncTask<List<Quote>> asyncTask = new DBAsyncTask<>(new Function1<DbResult<List<Quote>>, Unit>() {
                    @Override
                    public Unit invoke(DbResult<List<Quote>> result) {
                        if (result.getError() == null) {
                            if (result.getResult().size() == 0) {
                                Log.d("MY_STORE", " fave subCategories size=> 0");
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_fave), Toast.LENGTH_LONG).show();
                            } else {
                                startActivity(new Intent(MyActivity.this, FavouristList.class));

                            }
                        }
                        return null;
                    }
                });
                asyncTask.execute(command);

                break;

            case R.id.rate:
                appRate();
                break;

            case R.id.setting:
                // Only this branch closes the drawer before leaving.
                mDrawer_layout.closeDrawers();
                Intent in = new Intent(this, SettingActivity.class);
                startActivity(in);
                break;

            case R.id.privacy:
                String url = getString(R.string.privacy_link);
                Intent i1 = new Intent(Intent.ACTION_VIEW);
                i1.setData(Uri.parse(url));
                startActivity(i1);
                break;
        }
        // Returning false means the tapped item is not shown as selected in the navigation view.
        return false;
    }
    private void appRate() {
        // The store page URI is the base URL from mUtils.findBaseUrlByStore with this app's
        // package name appended.
        Uri uri = Uri.parse(mUtils.findBaseUrlByStore(this) + getPackageName());
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goMarket);
    }

    /**
     * Swaps which of the two panels is visible after 1500 ms, with the loading overlay shown
     * during the wait.
     */
    public void onItemClicked(ConstraintLayout cover, ConstraintLayout detail) {
        if (!clickable)
            return;

        loading.setVisibility(View.VISIBLE);
        clickable = false;
        // Handler() with no argument uses the current thread's looper, here the main thread, so
        // run can change views directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (cover.getVisibility() == View.VISIBLE) {
                    cover.setVisibility(View.GONE);
                    detail.setVisibility(View.VISIBLE);
                } else {
                    // If neither panel is visible, nothing is swapped, but the ad is still shown
                    // and clicks are enabled again.
                    if (detail.getVisibility() == View.VISIBLE) {
                        detail.setVisibility(View.GONE);
                        cover.setVisibility(View.VISIBLE);
                    }
                }


                // Ad
                PAManager.getInstance(MyActivity.this).showPTAManagerInterstitialAd();

                loading.setVisibility(View.GONE);
                // Cleared only here, so a second click counts only after the delayed work has
                // finished.
                clickable = true;

            }
        }, 1500);
    }

}

/*
 * Builds the navigation drawer's content and turns its rows into actions: opening the privacy
 * page, the settings screen, the store page for this package, the favourites list, and an ad.
 * onCreateView inflates the layout, then initView looks up the rows and loads the font, setFont
 * applies that font, and the click listeners are attached last because they read the fields
 * initView assigns. The host must call setUp with its DrawerLayout, because the settings,
 * favourites and ad listeners close the drawer through mDrawerLayout, which only setUp assigns.
 * The favourites row first makes sure the database file exists, then queries quotes through
 * DBAsyncTask and decides in the callback whether to open FavouristList or show a toast.
 */
package com.lorrorex.tasirgozar;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.lorrorex.tasirgozar.activity.FavouristList;
import com.lorrorex.tasirgozar.activity.SettingActivity;
import com.lorrorex.tasirgozar.data.async.DBAsyncTask;
import com.lorrorex.tasirgozar.data.model.Quote;
import com.lorrorex.tasirgozar.data.model.commands.GetFaveQuotesCommand;
import com.lorrorex.tasirgozar.db.DataHeper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Log tag, written only by the favourites error path.
     */
    static String TAG = "NavigationDrawerFragment";
    LinearLayout lay;
    private Typeface mTypeface;
    private TextView txt1, txt3, txt4, txt6, txt7;
    private LinearLayout like, app, setting, rate, pri;
    private ImageView apps;
    /**
     * Reset on each favourites click and filled by the async callback.
     */
    private List<Quote> listData;
    /**
     * Flag for the current favourites click: 0 until the callback finds a quote with is_favourist
     * equal to 1, then 1.
     */
    private int choose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);


        // Must run before setFont and the listeners below, which all read the views and the
        // typeface it stores.
        initView(layout);
        setFont();

        // The ad row is made visible in code whatever visibility the layout gives it.
        app.setVisibility(LinearLayout.VISIBLE);

        pri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address comes from a string resource, and ACTION_VIEW leaves the choice of
                // app to the system.
                String url = getString(R.string.privacy_link);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is closed before the new screen starts, so it is already shut when
                // the user comes back.
                mDrawerLayout.closeDrawers();
                Intent intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Building the store address from the running package name keeps it correct for
                // whatever package id the app is built with.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goMarket);
            }
        });

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();

                DataHeper dataHeper = new DataHeper(getContext());
                File sample = getContext().getDatabasePath("data");
                // When no file named data exists yet, the helper's database is opened and the
                // bundled copy is written; if the copy fails, the click ends with no query and no
                // message to the user.
                if (!sample.exists()) {
                    dataHeper.getReadableDatabase();
                    boolean copied = dataHeper.copyDatabase(getContext());
                    if (!copied) {
                        return;
                    }
                }

                // Cleared before each query so an earlier click's result cannot decide this one.
                choose = 0;
                listData = new ArrayList<>();
                GetFaveQuotesCommand command = new GetFaveQuotesCommand(getContext());

                // The click handler returns at once, and this callback acts on the result; every
                // path through it returns null.
                DBAsyncTask<List<Quote>> asyncTask = new DBAsyncTask<>(dbResult -> {
                    // A fragment that has left its activity since the click has no context to use.
                    if (!isAdded()) {
                        return null;
                    }
                    if (dbResult.getError() == null) {
                        listData = dbResult.getResult();
                        // The scan stops at the first favourite: flags 0, 1, 0 set choose to 1 at
                        // index 1. An empty list leaves choose at 0, which leads to the toast.
                        for (int i = 0; i < listData.size(); i++) {
                            if (listData.get(i).getIs_favourist() == 1) {
                                choose = 1;
                                break;
                            }
                        }

                        if (choose == 0) {
                            Toast.makeText(getContext(), "هیچ علاقه مندی وجود ندارد...", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(getContext(), FavouristList.class);
                            startActivity(intent);
                        }
                    } else {
                        // A failed query is only logged, and the user sees nothing.
                        Log.i(TAG, "error getFaveStories");
                    }
                    return null;
                });

                asyncTask.execute(command);
            }
        });

        // MULTIPLY scales each pixel of the icon by the blue_btn colour, so its lighter parts take
        // on the tint.
        Drawable mIcon = ContextCompat.getDrawable(getContext(), R.drawable.apps);
        mIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.blue_btn), PorterDuff.Mode.MULTIPLY);
        apps.setImageDrawable(mIcon);

        app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                // The ad singleton chooses the ad source at random.
                PAManager.getInstance(getContext()).showPTAManagerInterstitialAd();
            }
        });

        return layout;


    }

    private void initView(View layout) {

        // The font is read from the assets each time the view is created.
        mTypeface = Typeface.createFromAsset(getResources().getAssets(), "Font.ttf");

        lay = layout.findViewById(R.id.lay);

        txt1 = layout.findViewById(R.id.txt1);
        txt3 = layout.findViewById(R.id.txt3);
        txt4 = layout.findViewById(R.id.txt4);
        txt6 = layout.findViewById(R.id.txt6);
        txt7 = layout.findViewById(R.id.txt7);

        like = layout.findViewById(R.id.like);
        app = layout.findViewById(R.id.app);
        setting = layout.findViewById(R.id.setting);
        rate = layout.findViewById(R.id.rate);
        pri = layout.findViewById(R.id.privacy);
        apps = layout.findViewById(R.id.otherApps_iv);

    }

    private void setFont() {
        txt1.setTypeface(mTypeface);
        txt3.setTypeface(mTypeface);
        txt4.setTypeface(mTypeface);
        txt6.setTypeface(mTypeface);
        txt7.setTypeface(mTypeface);

    }

    /**
     * Called by the host once it has its DrawerLayout and Toolbar; the toggle puts the drawer
     * indicator on the toolbar.
     */
    public void setUp(final DrawerLayout drawerLayout, Toolbar toolbar) {
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),                    /* host Activity */
                mDrawerLayout,                    /* DrawerLayout object */
                toolbar,             /* nav drawer image to replace 'Up' caret */
                R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // Rebuilds the options menu so it can match the drawer's new state.
                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // syncState runs after the listener is set, so the indicator shows the drawer's current
        // open or closed state from the start.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both stay null until setUp runs.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
}

/*
 * Lists favourite quotes inside the drawer layout that MyActivity sets up, and lets the user
 * unfavourite a row. onCreate adds its content to mDrawer_layout, wires the menu and back buttons,
 * shows a banner ad and prepares the RecyclerView, then calls getFaveQuotes. getFaveQuotes runs
 * GetFaveQuotesCommand on a DBAsyncTask and builds the adapter in its callback. The adapter
 * reports clicks on a row's favourite mark to onFaveClicked, which writes the change with
 * UpdateQuotesCommand and removes the row only after the write succeeds.
 */
package com.lorrorex.tasirgozar.activity;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorex.tasirgozar.App;
import com.lorrorex.tasirgozar.PAManager;
import com.lorrorex.tasirgozar.R;
import com.lorrorex.tasirgozar.adapter.FavRecyclerViewAdapter;
import com.lorrorex.tasirgozar.data.async.DBAsyncTask;
import com.lorrorex.tasirgozar.data.model.DbResult;
import com.lorrorex.tasirgozar.data.model.Quote;
import com.lorrorex.tasirgozar.data.model.commands.GetFaveQuotesCommand;
import com.lorrorex.tasirgozar.data.model.commands.UpdateQuotesCommand;
import com.lorrorex.tasirgozar.utils.DirectionUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FavouristList extends MyActivity implements FavRecyclerViewAdapter.adapterCallback {

    private FavRecyclerViewAdapter adapter;
    private List<Quote> listData;
    private List<Quote> selected;
    TextView tv_empty;
    private RecyclerView lv;
    private int currentPostion = 0;
    ImageView backing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with no parent and added at index 0, so it becomes the first child
        // of the DrawerLayout, the position the layout treats as main content.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.favourite_index, null, false);
        mDrawer_layout.addView(contentView, 0);
        ImageView menu = findViewById(R.id.menuu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the drawer is toggled, so it does not stay over
                // the drawer.
                App.hideKeyboard(FavouristList.this);
                openDrawer(mDrawer_layout);

            }

        });

        PAManager.getInstance(this).showPTAManagerBannerAd(findViewById(R.id.Banner));
        lv = findViewById(R.id.fi_ListView);
        tv_empty = findViewById(R.id.empty);
        backing = findViewById(R.id.backp);

        backing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        setStatusBarTranslucent(true);

        lv.setLayoutManager(new LinearLayoutManager(this));
        // Every row, including the last, gets bottom spacing equal to the
        // activity_vertical_marginn dimension.
        lv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.activity_vertical_marginn);
            }
        });

        // Both lists are created before the asynchronous load starts, so neither is null before
        // the callback replaces listData and appends to selected.
        listData = new ArrayList<>();
        selected = new ArrayList<>();

        getFaveQuotes();
    }

    /**
     * Loads quotes on a background task; the callback fills listData and selected and builds the
     * adapter only when at least one favourite exists.
     */
    public void getFaveQuotes() {

        GetFaveQuotesCommand command = new GetFaveQuotesCommand(this);

        // The callback runs when the task finishes. On success it fills the lists and sets up the
        // adapter or a toast. On error it only logs, and the list stays without an adapter.
        DBAsyncTask<List<Quote>> asyncTask = new DBAsyncTask<>(new Function1<DbResult<List<Quote>>, Unit>() {
            @Override
            public Unit invoke(DbResult<List<Quote>> result) {
                if (result.getError() == null) {
                    listData = result.getResult();
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).getIs_favourist() == 1){
                            // The copy in selected takes the list index i as its first argument;
                            // selected is only used to count favourites and never reaches the
                            // adapter.
                            selected.add(new Quote(i,listData.get(i).getBody(), listData.get(i).getIs_favourist(), listData.get(i).getIs_new()));
                        }
                    }
                    // The adapter gets the full listData, not only selected, so any non-favourite
                    // rows in the result are passed to it too.
                    if (selected.size() > 0) {
                        // FavouristList.this is passed for both constructor arguments; the
                        // activity implements FavRecyclerViewAdapter.adapterCallback.
                        adapter = new FavRecyclerViewAdapter(FavouristList.this,FavouristList.this);
                        adapter.setData(listData);
                        lv.setAdapter(adapter);

                    } else {
                        // With no favourites, no adapter is set, so the RecyclerView stays empty
                        // and only the toast tells the user.
                        Toast.makeText(getApplicationContext(), "هیچ علاقه مندی وجود ندارد...", Toast.LENGTH_SHORT).show();
                    }

                    // The asset font is applied to txt1 after every successful load, whether or
                    // not any favourites were found.
                    Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "Font.ttf");
                    TextView t1 = findViewById(R.id.txt1);
                    t1.setTypeface(font);

                } else {
                    Log.i("ContentValues", "error getFaveStories");
                }
                // The Unit return that Function1 requires is satisfied with null.
                return null;
            }
        });
        asyncTask.execute(command);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Slide to right
        DirectionUtils.changeActivity(this, R.anim.slide_in_from_left, R.anim.slide_out_to_right, true);
    }

    @Override
    public void onFaveClicked(Quote quote, final int position) {
        // The flag is cleared on the passed Quote object before the write, so it reads 0 in memory
        // even if the update later fails.
        quote.setIs_favourist(0);
        UpdateQuotesCommand command = new UpdateQuotesCommand(getApplicationContext(), quote);
        DBAsyncTask<Quote> asyncTask = new DBAsyncTask<>(new Function1<DbResult<Quote>, Unit>() {
            @Override
            public Unit invoke(DbResult<Quote> result) {
                if (result.getError() == null) {
                    // position is the index captured at the moment of the click; the row is
                    // removed by that index once the write has finished.
                    adapter.removeFave(position);
                } else {
                    Log.i("ContentValues", "error onFaveClicked");
                }
                return null;
            }
        });

        asyncTask.execute(command);

    }

}

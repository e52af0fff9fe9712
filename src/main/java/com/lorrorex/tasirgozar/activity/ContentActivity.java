/*
 * Shows the quote list inside the drawer layout that MyActivity supplies. onCreate saves the
 * "setting" preferences in a static field, puts the list layout into the drawer, and wires up the
 * menu button, banner, adapter and server dialog check. onResume reloads the rows through
 * GetAllQuotesCommand on a DBAsyncTask. A heart tap, which reaches this class through
 * adapterCallback, flips the quote's flag and saves it through UpdateQuotesCommand. Both database
 * results come back to the main thread through the task's callback before the adapter is touched.
 */
package com.lorrorex.tasirgozar.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorex.tasirgozar.App;
import com.lorrorex.tasirgozar.PAManager;
import com.lorrorex.tasirgozar.R;
import com.lorrorex.tasirgozar.adapter.MyRecyclerViewAdapter;
import com.lorrorex.tasirgozar.data.async.DBAsyncTask;
import com.lorrorex.tasirgozar.data.model.DbResult;
import com.lorrorex.tasirgozar.data.model.Quote;
import com.lorrorex.tasirgozar.data.model.commands.GetAllQuotesCommand;
import com.lorrorex.tasirgozar.data.model.commands.UpdateQuotesCommand;
import com.lorrorex.tasirgozar.dialogs.DialogManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Main list of every bundled quote inside the drawer layout inherited from MyActivity; handles
 * favourite and cover/detail toggle clicks and shows the server dialog when it is due.
 */
public class ContentActivity extends MyActivity implements MyRecyclerViewAdapter.adapterCallback {

    /**
     * Static, so other screens and tests read the same "setting" file through this class.
     */
    public static SharedPreferences sp;
    private MyRecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so any code that runs inside the parent's onCreate
        // already finds it set.
        sp = getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent and inserted at index 0, so it becomes the drawer
        // layout's first child and is drawn beneath the drawer panel.
        View contentView = inflater.inflate(R.layout.activity_content, null, false);
        mDrawer_layout.addView(contentView, 0);
        ImageView menu = findViewById(R.id.menuu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first, so an open soft keyboard is not left over the
                // drawer as it slides in.
                App.hideKeyboard(ContentActivity.this);
                openDrawer(mDrawer_layout);
            }
        });

        PAManager.getInstance(this).showPTAManagerBannerAd(findViewById(R.id.Banner));
        RecyclerView lv = findViewById(R.id.quotes_list);
        lv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows appear only once getAllQuotes, called from onResume,
        // delivers them.
        adapter = new MyRecyclerViewAdapter(this, this);
        lv.setAdapter(adapter);

        // DialogManager decides by itself whether a server dialog is due.
        new DialogManager(this).checkForDialog();
    }

    /**
     * Reloads the quotes whenever the list comes to the front, so rows show the saved font, size
     * and favourites.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAllQuotes();
    }

    /**
     * The user leaves the app from this list: the Pandora end splash goes first.
     */
    @Override
    public void onBackPressed() {
        PAManager.getInstance(this).showPandoraEndSplash();
        super.onBackPressed();
    }

    /**
     * On success this replaces the adapter's data. On error it only logs, so the list keeps its
     * previous rows.
     */
    public void getAllQuotes() {
        GetAllQuotesCommand command = new GetAllQuotesCommand(this);
        DBAsyncTask<List<Quote>> asyncTask = new DBAsyncTask<>(new Function1<DbResult<List<Quote>>, Unit>() {
            @Override
            public Unit invoke(DbResult<List<Quote>> result) {
                if (result.getError() == null) {
                    adapter.setData(result.getResult());
                } else {
                    Log.i("ContentValues", "error getAllQuotes");
                }
                // DBAsyncTask ignores the callback's return value, so null stands in for Unit.
                return null;
            }
        });
        asyncTask.execute(command);
    }

    /**
     * Flips the favourite flag, persists it, and redraws the row once the update succeeds.
     */
    @Override
    public void onFaveClicked(Quote quote, final int position) {
        // This toggles the flag: 1 becomes 0, and any other value becomes 1. The quote object the
        // adapter holds is changed in place before it is saved.
        quote.setIs_favourist(quote.getIs_favourist() == 1 ? 0 : 1);
        UpdateQuotesCommand command = new UpdateQuotesCommand(getApplicationContext(), quote);
        DBAsyncTask<Quote> asyncTask = new DBAsyncTask<>(new Function1<DbResult<Quote>, Unit>() {
            @Override
            public Unit invoke(DbResult<Quote> result) {
                if (result.getError() == null) {
                    // position was captured when the heart was tapped. The row is redrawn only
                    // after the write succeeds, so the heart changes only once the change is
                    // stored.
                    adapter.update(position);
                } else {
                    Log.i("ContentValues", "error onFaveClicked");
                }
                return null;
            }
        });
        asyncTask.execute(command);
    }
}

/*
 * Shows a detail screen with a collapsing toolbar and hides a search layout while the app bar is
 * fully collapsed. onCreate makes the toolbar the action bar, clears the collapsing title and
 * attaches an offset listener, which keeps its own state in two fields: the scroll range and
 * whether the collapsed state is in effect.
 */
package com.lorrorex.tasirgozar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorrorex.tasirgozar.R;

public class DetailActivity extends AppCompatActivity {

    private AppBarLayout mAppBarLayout;
    RelativeLayout search_lay;
private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar mToolbar;
private FloatingActionButton shareContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_me);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
         collapsingToolbar = findViewById(R.id.toolbar_layout);
        collapsingToolbar.setTitle("");
        mAppBarLayout = findViewById(R.id.app_bar);
        search_lay = findViewById(R.id.search_lay);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // -1 means the range is not known yet; it is read from the app bar on the first
            // callback and then kept.
            int scrollRange = -1;
            boolean isShow = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // App bar fully collapsed
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    search_lay.setVisibility(View.GONE);
                    collapsingToolbar.setTitle(" ");
                } else if (isShow) {
                    collapsingToolbar.setTitle("salam");
                    isShow = false;
                    search_lay.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();

    }
}

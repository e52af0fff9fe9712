/*
 * Checks DetailActivity's collapsing app bar. Fully collapsing it hides the search row and sets
 * the toolbar title to a single space. Expanding it again shows the row and the title "salam".
 */
package com.lorrorex.tasirgozar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorrorex.tasirgozar.activity.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Collapsing the detail screen's bar hides the search row; expanding shows it again. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Test
    public void collapsingHidesTheSearchRowAndExpandingBringsItBack() {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        AppBarLayout bar = detail.findViewById(R.id.app_bar);
        CollapsingToolbarLayout toolbar = detail.findViewById(R.id.toolbar_layout);
        View search = detail.findViewById(R.id.search_lay);

        // animate is false, so the offset jumps at once. The looper idle then delivers the offset
        // callbacks that switch the row and title.
        bar.setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(" ", toolbar.getTitle().toString());

        bar.setExpanded(true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals("salam", toolbar.getTitle().toString());
    }
}

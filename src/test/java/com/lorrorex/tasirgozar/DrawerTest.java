/*
 * Checks the end-side navigation drawer on the main list. The menu button opens it. The
 * favourites, rate, settings and privacy entries each start their screen or view intent; when no
 * quote is marked, favourites only shows a toast.
 */
package com.lorrorex.tasirgozar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorex.tasirgozar.activity.ContentActivity;
import com.lorrorex.tasirgozar.activity.FavouristList;
import com.lorrorex.tasirgozar.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The END drawer and its four entries. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private ContentActivity main;
    private Menu menu;

    @Before
    public void setUp() {
        Host.resetSingletons();
        main = Host.launch().get();
        menu = main.navigationView.getMenu();
    }

    /**
     * Fires the menu item and waits until an activity start or a toast appears. Returns the
     * started intent, or null when only a toast appeared.
     */
    private Intent select(int id) {
        menu.performIdentifierAction(id, 0);
        Host.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void menuButtonOpensTheDrawerAtTheEnd() {
        main.findViewById(R.id.menuu).performClick();
        // The drawer slides in as frames are drawn; the host draws none here, so the test runs
        // the draw step that moves it on each frame.
        assertTrue(Host.runUntil(() -> {
            // Each pass runs one frame's scroll step, so the drawer moves on until it reports
            // open.
            main.mDrawer_layout.computeScroll();
            return main.mDrawer_layout.isDrawerOpen(GravityCompat.END);
        }));
    }

    @Test
    public void favouritesShowsTheToastWhenThereAreNone() {
        // Null means no screen was started; the toast stands in for it.
        assertNull(select(R.id.favorite));
        assertEquals(main.getString(R.string.no_fave), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesOpensTheListOnceOneIsMarked() {
        RecyclerView list = main.findViewById(R.id.quotes_list);
        // Hearting row 2 and waiting for the filled drawable means the update was saved, because
        // the row is redrawn only after a successful write.
        list.getChildAt(2).findViewById(R.id.imageview_cover).performClick();
        Host.runUntil(() -> Host.heart(list, 2) == R.drawable.fave1);
        assertEquals(FavouristList.class.getName(), select(R.id.favorite).getComponent().getClassName());
    }

    @Test
    public void rateSettingsAndPrivacyOpenTheirPages() {
        // Rate and privacy start view intents carrying their addresses in the data; settings
        // starts SettingActivity.
        assertEquals("https://cafebazaar.ir/app/com.lorrorex.tasirgozar", select(R.id.rate).getDataString());
        assertEquals(SettingActivity.class.getName(), select(R.id.setting).getComponent().getClassName());
        assertEquals(main.getString(R.string.privacy_link), select(R.id.privacy).getDataString());
    }
}

/*
 * setUp hearts rows 2 and 5 on the main list, waiting for each save. It then opens favourites from
 * the drawer and builds FavouristList from the intent the main list started, pausing and stopping
 * the main list around it in the order Android uses. The tests check that only the two marked
 * quotes are listed, that removing a heart drops its row only after the write, and how a cover tap
 * changes the ad counters.
 */
package com.lorrorex.tasirgozar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrorex.tasirgozar.activity.ContentActivity;
import com.lorrorex.tasirgozar.activity.FavouristList;
import com.lorrorex.tasirgozar.data.model.commands.GetFaveQuotesCommand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Executors;

/** The favourites screen, reached from the drawer after two hearts on the main list. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private ActivityController<ContentActivity> main;
    private RecyclerView mainList;
    private FavouristList favourites;
    private RecyclerView list;

    @Before
    public void setUp() {
        Host.resetSingletons();
        main = Host.launch();
        mainList = main.get().findViewById(R.id.quotes_list);
        // Waiting after each tap makes sure the second update starts only after the first is
        // stored.
        for (int row : new int[] {2, 5}) {
            mainList.getChildAt(row).findViewById(R.id.imageview_cover).performClick();
            Host.runUntil(() -> Host.heart(mainList, row) == R.drawable.fave1);
        }
        main.get().navigationView.getMenu().performIdentifierAction(R.id.favorite, 0);
        Host.runUntil(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        // Pause comes before the next screen is built and stop comes after, following Android's
        // order when one activity replaces another.
        main.pause();
        favourites = Robolectric.buildActivity(FavouristList.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        main.stop();
        list = favourites.findViewById(R.id.fi_ListView);
        Host.runUntil(() -> list.getChildCount() > 0);
    }

    @Test
    public void listsOnlyFavouritesAndTheHeartRemovesOneOnceSaved() throws Exception {
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.imageview_cover).performClick();
        // Still 2 right after the tap, because the row is removed only when the update's result
        // arrives.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 1));
        GetFaveQuotesCommand command = new GetFaveQuotesCommand(RuntimeEnvironment.getApplication());
        // The command runs on a separate thread, because Room refuses queries on the main thread
        // by default.
        assertEquals(1, Executors.newSingleThreadExecutor().submit(command::execute).get().getResult().size());

        // Leaving the favourites screen brings the main list back with the removed heart cleared.
        favourites.onBackPressed();
        // Restart and resume run onResume, which reloads the quotes: row 2 shows the empty heart
        // and row 5 stays filled.
        main.restart().resume();
        assertTrue(Host.runUntil(() -> Host.heart(mainList, 2) == R.drawable.fave2));
        assertEquals(R.drawable.fave1, Host.heart(mainList, 5));
    }

    @Test
    public void tapsCountTheFavouritesCounterAndBackLeaves() {
        View cover = list.getChildAt(0).findViewById(R.id.cover);
        cover.performClick();
        assertEquals(View.GONE, cover.getVisibility());
        // After one cover tap on this screen, the asserted values are 4 for fav_ads and 3 for ads,
        // read through the static preferences the main list opened.
        assertEquals(4, ContentActivity.sp.getInt("fav_ads", 0));
        assertEquals(3, ContentActivity.sp.getInt("ads", 0));

        // The back control finishes the favourites screen.
        favourites.findViewById(R.id.backp).performClick();
        assertTrue(favourites.isFinishing());
    }
}

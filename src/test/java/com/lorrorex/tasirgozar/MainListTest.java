/*
 * Checks the main list of a freshly launched ContentActivity: how many items it has and the first
 * cover text, the tap counter that sends every fifth swap through the loading overlay, the heart
 * toggle as read back through GetAllQuotesCommand, and the share chooser. Before each test, setUp
 * resets shared state, launches the app and keeps the RecyclerView that the row helper reads from.
 */
package com.lorrorex.tasirgozar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrorex.tasirgozar.activity.ContentActivity;
import com.lorrorex.tasirgozar.data.model.Quote;
import com.lorrorex.tasirgozar.data.model.commands.GetAllQuotesCommand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;

/** The main list shows the bundled quotes, swaps cover and detail, saves favourites, shares. */
@RunWith(RobolectricTestRunner.class)
public class MainListTest {

    private ContentActivity main;
    private RecyclerView list;

    @Before
    public void setUp() {
        Host.resetSingletons();
        main = Host.launch().get();
        list = main.findViewById(R.id.quotes_list);
    }

    /**
     * index is a child position among the laid-out rows, not an adapter position. The tests touch
     * only the first rows, which are on screen after launch.
     */
    private View row(int index, int id) {
        return list.getChildAt(index).findViewById(id);
    }

    @Test
    public void listsEveryQuoteAndEveryFifthTapGoesThroughTheOverlay() {
        assertEquals(8, list.getAdapter().getItemCount());
        View cover = row(0, R.id.cover);
        View detail = row(0, R.id.detail);
        assertEquals("هر روز فرصتی تازه است تا بهتر از دیروز باشی.", ((TextView) row(0, R.id.textview_cover)).getText().toString());

        // Because this tap makes no overlay, the cover hides and the detail shows right away.
        cover.performClick(); // ads 3 -> 4: plain swap
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.VISIBLE, detail.getVisibility());

        // Until the looper has idled for 1500 ms, the overlay is up and the detail side is still
        // showing.
        detail.performClick(); // ads 5: the overlay, then the swap 1.5 s later
        assertEquals(View.VISIBLE, main.loading.getVisibility());
        assertEquals(View.VISIBLE, detail.getVisibility());
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, main.loading.getVisibility());
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(View.GONE, detail.getVisibility());
        // ads reaches 5 and fav_ads stays at 3, so card swaps add to ads only.
        assertEquals(5, ContentActivity.sp.getInt("ads", 0));
        assertEquals(3, ContentActivity.sp.getInt("fav_ads", 0));
    }

    @Test
    public void heartFlipsAndIsSaved() throws Exception {
        assertEquals(R.drawable.fave2, Host.heart(list, 1));
        row(1, R.id.imageview_cover).performClick();
        // The heart changes asynchronously, so the test polls instead of checking once.
        assertTrue(Host.runUntil(() -> Host.heart(list, 1) == R.drawable.fave1));

        GetAllQuotesCommand command = new GetAllQuotesCommand(RuntimeEnvironment.getApplication());
        // The command runs on a separate thread and get() blocks until it finishes. Only the
        // tapped quote at index 1 is stored as a favourite, and its neighbour stays at 0.
        List<Quote> saved = Executors.newSingleThreadExecutor().submit(command::execute).get().getResult();
        assertEquals(1, saved.get(1).getIs_favourist());
        assertEquals(0, saved.get(0).getIs_favourist());
    }

    @Test
    public void shareStartsAChooserWithTheQuoteAndTheStoreLink() {
        // The share button sits on the detail side, so the cover is tapped first to bring it into
        // view.
        row(0, R.id.cover).performClick();
        row(0, R.id.imageview_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT. The text starts with the quote,
        // contains the app name and ends with the store link.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("هر روز فرصتی تازه است"));
        assertTrue(text.contains(main.getString(R.string.app_name)));
        assertTrue(text.endsWith("https://cafebazaar.ir/app/com.lorrorex.tasirgozar"));
    }
}

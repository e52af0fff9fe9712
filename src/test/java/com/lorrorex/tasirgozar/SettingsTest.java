/*
 * Checks the settings screen end to end. openSettings starts a new launch, triggers the drawer's
 * settings item, and builds SettingActivity from the intent that this started, pausing and
 * stopping the main list around it. One test picks a size and font, checks the preview, saves, and
 * then checks that the resumed list rows and a reopened settings screen reflect the choice. The
 * other checks that leaving without saving brings up a dialog whose buttons either discard or
 * store the defaults.
 */
package com.lorrorex.tasirgozar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrorex.tasirgozar.activity.ContentActivity;
import com.lorrorex.tasirgozar.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

/** Font and size are previewed, saved, and used by the list rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Captured from ContentActivity.sp only after a launch, inside openSettings.
     */
    private SharedPreferences settings;
    private ActivityController<ContentActivity> main;

    @Before
    public void setUp() {
        Host.resetSingletons();
    }

    /** Opens Settings from a new launch's drawer; the main list is paused, then stopped, as the host does. */
    private SettingActivity openSettings() {
        main = Host.launch();
        settings = ContentActivity.sp;
        // getNextStartedActivity below takes this queued intent, so each call to openSettings
        // needs its own launch.
        main.get().navigationView.getMenu().performIdentifierAction(R.id.setting, 0);
        main.pause();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        main.stop();
        return screen;
    }

    private static String fontOf(TextView view) {
        Typeface typeface = view.getTypeface();
        // The legacy shadow keeps the family name given when the typeface was created. The tests
        // match it with endsWith, so any folder prefix does not matter.
        return ((ShadowLegacyTypeface) shadowOf(typeface)).getFontDescription().getFamilyName();
    }

    @Test
    public void savedFontAndSizeArePreviewedThenUsedByTheList() {
        SettingActivity screen = openSettings();
        TextView example = screen.findViewById(R.id.example);
        ((SeekBar) screen.findViewById(R.id.seekBar1)).setProgress(4);
        screen.findViewById(R.id.f3).performClick();
        assertEquals(20f, example.getTextSize(), 0.01f);
        assertTrue(fontOf(example).endsWith("Parastoo.ttf"));

        // Saving stores the size and the bare font file name, then finishes the screen.
        screen.findViewById(R.id.saving).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(20, settings.getInt("Size", 0));
        assertEquals("Parastoo.ttf", settings.getString("font", ""));

        // The main list that was open before Settings comes back to the front.
        main.restart().resume();
        RecyclerView list = main.get().findViewById(R.id.quotes_list);
        assertTrue(Host.runUntil(() -> ((TextView) list.getChildAt(0).findViewById(R.id.textview_cover)).getTextSize() == 20f));
        assertTrue(fontOf(list.getChildAt(0).findViewById(R.id.textview_cover)).endsWith("Parastoo.ttf"));

        SettingActivity again = openSettings();
        // The saved values come back into the controls: f3 is checked and the progress is 4.
        assertTrue(((RadioButton) again.findViewById(R.id.f3)).isChecked());
        assertEquals(4, ((SeekBar) again.findViewById(R.id.seekBar1)).getProgress());
    }

    @Test
    public void backWithoutSavingAsksThenCancelLeavesAndSaveStores() {
        SettingActivity screen = openSettings();
        // Back brings up the dialog even when nothing was changed.
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("تغییرات خود را ذخیره نکرده اید", ((TextView) dialog.findViewById(R.id.tvDialogText)).getText().toString());
        dialog.findViewById(R.id.tvDialogdecline).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(dialog.isShowing());
        // Decline leaves the screen without writing a font key.
        assertFalse(settings.contains("font"));

        screen = openSettings();
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogSubmit).performClick();
        assertTrue(screen.isFinishing());
        // Submit stores the screen's initial selection, Dinar.ttf at 16.
        assertEquals("Dinar.ttf", settings.getString("font", ""));
        assertEquals(16, settings.getInt("Size", 0));
    }
}

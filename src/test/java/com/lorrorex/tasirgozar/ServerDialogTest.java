/*
 * Exercises the dialog shown at launch, using a local DialogServer on port 8765 that reads its
 * JSON from a temporary folder. Each test writes a configuration with configure and then launches
 * several times. launch compares ShadowDialog's latest dialog before and after the launch, so only
 * a dialog shown by that launch counts. The tests cover the skip count, a change of id, the forced
 * dialog's cancel button, and launches with a missing file, an unreadable file or a stopped
 * server.
 */
package com.lorrorex.tasirgozar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lorrorex.tasirgozar.activity.ContentActivity;
import com.lorrorex.tasirgozar.dialogs.CustomDialog;
import com.lorrorex.tasirgozar.dialogs.ForceDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import dialogserver.DialogServer;

/** The dialog fetched from the server (its replacement, at the app's test address) at launch. */
@RunWith(RobolectricTestRunner.class)
public class ServerDialogTest {

    /**
     * Each test gets a fresh folder, which is the server's data root.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private DialogServer server;
    private ContentActivity main;

    @Before
    public void setUp() throws IOException {
        Host.resetSingletons();
        // The port is fixed, so binding fails if it is already taken. tearDown stops the server so
        // the next test can bind the port again.
        server = new DialogServer(8765, data.getRoot().toPath());
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Overwrites the package's file, so calling it again in the middle of a test replaces the
     * dialog. Only id, skip, force and image vary.
     */
    private void configure(String id, int skip, boolean force, String image) throws IOException {
        String json = "{\"package\":\"com.lorrorex.tasirgozar\",\"show\":true,\"dialog\":{\"id\":\"" + id
                + "\",\"skip\":" + skip + ",\"force\":" + force + ",\"title\":\"خبر\",\"description\":\"متن\","
                + "\"subtitle\":\"زیر\",\"image\":\"" + image + "\",\"buttons\":{"
                + "\"action\":{\"text\":\"برو\",\"call_back\":\"https://example.org/app\"},"
                + "\"cancle\":{\"text\":\"خروج\",\"call_back\":\"\"}}}}";
        Files.write(data.getRoot().toPath().resolve("com.lorrorex.tasirgozar.json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Launches the app and returns the dialog that this launch showed on the main list, or null. */
    private Dialog launch() {
        Dialog before = ShadowDialog.getLatestDialog();
        main = Host.launch().get();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The check compares references. If nothing new was shown, shown is the same object as
        // before and the method returns null. A new dialog that is already closed also gives null.
        return shown != before && shown.isShowing() ? shown : null;
    }

    @Test
    public void customDialogShowsOnTheFirstLaunchThenEverySecondWithSkipOne() throws IOException {
        // With skip 1 the dialog shows on launches 1 and 3 and not on launch 2.
        configure("a", 1, false, "");
        Dialog dialog = launch();
        assertTrue(dialog instanceof CustomDialog);
        CustomDialog custom = (CustomDialog) dialog;
        assertEquals("خبر", custom.title.getText().toString());
        assertEquals("زیر", custom.subtitle.getText().toString());
        assertEquals("برو", custom.okButton.getText().toString());
        // An empty image string leaves the image container GONE.
        assertEquals(View.GONE, custom.findViewById(R.id.image_container).getVisibility());
        custom.okButton.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("https://example.org/app", opened.getDataString());
        assertFalse(custom.isShowing());

        assertNull(launch());
        custom = (CustomDialog) launch();
        // No app on the device opens the button's link: the dialog just closes.
        shadowOf(main.getApplication()).checkActivities(true);
        custom.okButton.performClick();
        assertFalse(custom.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aNewIdStartsTheCountOver() throws IOException {
        // With skip 2, "a" shows on launch 1 and not on launch 2. After switching to "b", launches
        // 3 and 4 show nothing and launch 5 shows the dialog.
        configure("a", 2, false, "");
        assertTrue(launch() != null);
        assertNull(launch());
        configure("b", 2, false, "");
        assertNull(launch());
        assertNull(launch()); // "a" would show here: the third launch after its first
        assertTrue(launch() != null);
    }

    @Test
    public void forceDialogsCancelClosesTheApp() throws IOException {
        // The temporary folder has no none.png, so the image request gets a 404, and the forced
        // dialog still appears.
        configure("f", 0, true, "http://localhost:8765/none.png");
        ForceDialog dialog = (ForceDialog) launch();
        assertEquals("خروج", dialog.cancelButton.getText().toString());
        dialog.cancelButton.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noDialogForThePackageOrNoServerStillReachesTheMainList() throws IOException {
        // The launches in turn see no file (an empty 200 reply), a body that is not a dialog, and
        // a stopped server. None of them shows a dialog or closes the app.
        assertNull(launch());
        Files.write(data.getRoot().toPath().resolve("com.lorrorex.tasirgozar.json"), "not a dialog".getBytes(StandardCharsets.UTF_8));
        assertNull(launch());
        server.stop();
        assertNull(launch());
        assertFalse(main.isFinishing());
    }
}

/*
 * Walks through the app's screens in order and records each one, printing and saving images
 * without asserting anything. start resolves the package's launcher activity, then loops: the
 * start helper builds the activity named by the current intent, the main looper runs until that
 * activity finishes or queues another start, print dumps its visible texts, and draw renders it
 * together with any showing dialog into a numbered PNG. The intent that each screen starts feeds
 * the next pass, and the loop ends when a screen starts nothing. The screen counter and the
 * screens folder are the only state carried between passes.
 */
package com.lorrorex.tasirgozar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as its launcher would (not part of the test run): resolves the MAIN/LAUNCHER
 * activity, starts it, runs the main looper through its timers, follows each activity it starts,
 * and for each screen prints its texts and writes a PNG under target/screens. It clicks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launcher {

    @Test
    public void start() throws IOException {
        Host.resetSingletons();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The resolved component is copied onto the intent so that the start helper can load the
        // activity class by name. This needs the package to declare a MAIN/LAUNCHER activity.
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // The relative path resolves against the test JVM's working directory, and mkdirs does
        // nothing if the folder already exists.
        File screens = new File("target/screens");
        screens.mkdirs();
        // Ends when getNextStartedActivity returns null at the bottom of the loop. The counter
        // only names files: the second screen is saved as 2-<simple class name>.png.
        for (int screen = 1; intent != null; screen++) {
            Activity activity = start(intent);
            // peekNextStartedActivity leaves the queued intent in place, so getNextStartedActivity
            // can still take it after the screen is recorded. 3000 is the limit passed to
            // Host.runUntil.
            Host.runUntil(() -> activity.isFinishing() || shadowOf(activity).peekNextStartedActivity() != null, 3000);
            String name = activity.getClass().getSimpleName();
            System.out.println("== " + name);
            print(activity.getWindow().getDecorView());
            // This is the latest dialog across the whole run, not only this activity's, so it is
            // printed and drawn only if it is still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("-- dialog");
                print(dialog.getWindow().getDecorView());
            }
            File png = new File(screens, screen + "-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                draw(activity, dialog).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("-> " + png);
            // Taking the intent removes it from the queue, and a null result ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Builds the activity from the class named in the intent's component and runs setup on it,
     * which covers create, start and resume. The intent therefore needs an explicit component, and
     * a class that is not found is rethrown as an unchecked exception.
     */
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks the tree depth-first, parent before children. A view that is not VISIBLE skips its
     * whole subtree, and TextViews with empty text print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    /**
     * The bitmap takes the decor view's laid-out size. A showing dialog is drawn over a black dim
     * with alpha 120 of 255, centred by translation: for a root 360 wide and a dialog window 300
     * wide, the canvas shifts by (360-300)/2 = 30.
     */
    private static Bitmap draw(Activity activity, Dialog dialog) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawARGB(120, 0, 0, 0);
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        return bitmap;
    }
}

/*
 * Drives one cold start of the app under Robolectric and reports the screen it lands on.
 * TestServer.get() runs first, so the in-memory server is up and its base URLs are in system
 * properties before any activity is built. The test then sets permission and GPS on the shadows,
 * builds LauncherActivity, and polls the main looper until that activity starts another one. It
 * builds the next screen from that intent and hands the screen's decor view to dump, which prints
 * it.
 */
package com.pelnelio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app as Android would: LauncherActivity with the location permission and GPS on, against the server
 * stand-in, then the screen it routes to. Prints that screen's views and, with -Drobolectric.graphicsMode=NATIVE
 * (Linux x86_64 only), saves it as target/screenshots/start.png. Not part of the test suite: see README.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + TestServer.get().apiUrl());
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // A lambda can't assign a local variable, so the one-element array carries the captured
        // intent out of it; waitFor fails after 10 s if the launcher never starts an activity.
        TestServer.waitFor(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        // asSubclass throws ClassCastException if the routed component is not an Activity.
        Class<? extends Activity> screen = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(screen, next[0]).setup().get();
        TestServer.waitFor(() -> true);
        View decor = shown.getWindow().getDecorView();
        System.out.println("SCREEN " + screen.getSimpleName());
        dump(decor, 0);
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            // The @Config qualifiers give a 411x891 dp screen at xxhdpi (3x), so the decor view
            // and this bitmap are 1233x2673 px.
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            File out = new File("target/screenshots/start.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                // For PNG the quality argument is ignored because PNG is lossless; compress
                // returns false if encoding fails, and the assert makes that fail the run.
                assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
            }
            System.out.println("SCREENSHOT " + out.getAbsolutePath());
        }
    }

    private static void dump(View v, int depth) {
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // A view that is not VISIBLE is left out of the printout, but its children are still
        // visited and printed. Each level of depth indents two more spaces.
        if (v.getVisibility() == View.VISIBLE) System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1);
        }
    }
}

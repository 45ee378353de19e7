/*
 * Drives LauncherActivity under Robolectric to check where it routes at start-up. It covers the
 * permission-denied dialog, the location-off dialog, and the hand-off to CompanySetupActivity,
 * LoginActivity or LoadingActivity, which depends on what TestServer.session() holds and whether
 * the test server answers. The static helpers set the shadow permission and GPS state before the
 * activity is built, then read back the queued intent or the latest dialog; SessionScreensTest
 * reuses started(). Each launch() builds a new activity, so a test that launches twice gets two
 * instances that share one preferences store.
 */
package com.pelnelio;

import static com.pelnelio.TestServer.waitFor;
import static com.pelnelio.TestServer.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start routing from LauncherActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server is obtained before any activity is built, because the launcher's routing
        // depends on its replies.
        TestServer.get();
    }

    static void gps(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * Permission is granted only when asked for, so passing false leaves it ungranted. GPS is set
     * before setup() because the location-off dialog is expected straight after the first
     * lifecycle pass.
     */
    static LauncherActivity launch(boolean permitted, boolean gpsOn) {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        gps(gpsOn);
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    static String started(Activity activity) throws InterruptedException {
        // Routing can wait for a network reply, so this polls until an intent is queued. Peek
        // leaves the intent in place and the get below consumes it, so a later call sees the next
        // one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Takes the most recent dialog from any activity, so the caller must have just triggered the
     * dialog whose title it passes.
     */
    static AlertDialog dialog(String title) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertEquals(title, ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return d;
    }

    /** The dialog's button handler posts the listener call: run the looper. */
    static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void permissionDeniedShowsDialogAndOkFinishes() {
        LauncherActivity a = launch(false, true);
        // The denial is fed straight into the result callback rather than through a real
        // permission prompt.
        a.onRequestPermissionsResult(1000, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        click(dialog("Permissions Required"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void gpsOffGoToSettingsRechecksAndCancelFinishes() throws Exception {
        LauncherActivity a = launch(true, false);
        click(dialog("Enable Location Services"), AlertDialog.BUTTON_POSITIVE);
        // The positive button queues a location-settings intent. It is consumed here and handed
        // back as the result once GPS is on, and that result makes the activity re-check and go on
        // to company setup.
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", settings.getAction());
        gps(true);
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(CompanySetupActivity.class.getName(), started(a));

        // A second launch with GPS still off shows the same dialog again; Cancel finishes the
        // activity instead of routing.
        LauncherActivity b = launch(true, false);
        click(dialog("Enable Location Services"), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(b.isFinishing());
    }

    @Test
    public void storedRefreshTokenOpensLoading() throws Exception {
        // With any refresh token stored, the launcher goes to LoadingActivity.
        session().edit().putString("refresh_token", "r").commit();
        assertEquals(LoadingActivity.class.getName(), started(launch(true, true)));
    }

    @Test
    public void savedKnownCompanyOpensLoginElseSetup() throws Exception {
        // With nothing saved, setup comes first. Once a slug the server knows is saved, the
        // launcher goes to login and stores the company id it got back, here "1" for slug "acme".
        assertEquals(CompanySetupActivity.class.getName(), started(launch(true, true)));
        session().edit().putString("slug", "acme").commit();
        assertEquals(LoginActivity.class.getName(), started(launch(true, true)));
        assertEquals("1", session().getString("company_id", null));
    }

    @Test
    public void offlineWithSavedCompanyOpensLogin() throws Exception {
        // All three company keys are saved, so the launcher can still reach login while the server
        // is down.
        session().edit().putString("slug", "acme").putString("company_id", "1").putString("company_code", "acme").commit();
        int port = TestServer.get().port();
        // The port is kept so that the finally block restarts the server on the same address, even
        // if the assertion fails.
        TestServer.get().stop();
        try {
            assertEquals(LoginActivity.class.getName(), started(launch(true, true)));
        } finally {
            TestServer.get().start(port);
        }
    }
}

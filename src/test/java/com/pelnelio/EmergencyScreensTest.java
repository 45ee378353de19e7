/*
 * Exercises the emergency alert dialog, the emergency numbers list and Home's quick actions
 * against the test server, hosting each fragment in a bare AppCompatActivity. setUp signs in with
 * a known profile, grants both location permissions and reports an active Wi-Fi network, so each
 * test only changes the part it is about. Helpers host a fragment, drain the main looper, read the
 * visible non-empty texts of the card content and fake the location providers and last fix.
 * Requests to the numbers path are counted to tell a server fetch from a cache read.
 */
package com.pelnelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.conduitworx.pelnelio.R;
import com.google.gson.JsonObject;
import com.pelnelio.ui.emergencyNumbers.EmergencyNumbersFragment;
import com.pelnelio.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** The emergency alert, the emergency numbers and Home's quick actions, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyScreensTest {
    /**
     * This is the server path whose request count tells a fetch of the numbers from a read of the
     * cache.
     */
    static final String NUMBERS_PATH = "/wp-json/examplecorp/v1/emergency-numbers";

    Application app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // The signed-in profile is what the alert payload test later reads back from the server.
        TestServer.signIn(TestServer.profile("Ann", "1990-01-02"));
        // Both location permissions are granted so the alert can read the device location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as Wi-Fi so the app sees a connection; one test later
        // turns the default network off.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    AppCompatActivity host(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because an AppCompat activity needs an AppCompat theme
        // when it builds its views.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // commitNow attaches the fragment synchronously, so its view exists when this helper
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the work the fragment posted while starting.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> shown(Fragment fragment) {
        // Only texts under the card content layout are read, and empty ones are dropped so blank
        // views do not upset list comparisons.
        List<String> texts = TestServer.texts(fragment.requireView().findViewById(R.id.card_content_layout));
        texts.removeIf(String::isEmpty);
        return texts;
    }

    static int numbersRequests() {
        return TestServer.get().requestCount(NUMBERS_PATH);
    }

    EmergencyNumbersFragment openNumbers()  {
        EmergencyNumbersFragment fragment = new EmergencyNumbersFragment();
        host(fragment);
        // The wait ends once a known national entry is shown, meaning the list has been filled
        // from the server or the cache.
        TestServer.waitFor(() -> shown(fragment).contains("SAPS Emergency: 10111"));
        return fragment;
    }

    void location(boolean on) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers follow the flag, so location is seen as wholly on or wholly off.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-33.9);
        fix.setLongitude(18.4);
        // With location off no last fix is left, so no earlier position can be read.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, on ? fix : null);
    }

    AlertDialog pressAlertButton(Fragment fragment) {
        fragment.requireView().findViewById(R.id.emergency_btn_1).performClick();
        idle();
        // The button opens a dialog, and the latest dialog is either the alert or the settings
        // prompt.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String title(AlertDialog dialog) {
        // Reads the title through the AppCompat dialog's own title view id.
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    @Test
    public void numbersAreFetchedOnceThenReadFromTheCacheInDepartmentSections() throws Exception {
        // Clearing the cache forces the first open to fetch from the server.
        app.getSharedPreferences("EmergencyNumbersCache", 0).edit().clear().commit();
        int before = numbersRequests();
        List<String> texts = shown(openNumbers());
        // The first open makes exactly one request and stores the answer under emergency_data in
        // the cache preferences.
        assertEquals(before + 1, numbersRequests());
        assertTrue(app.getSharedPreferences("EmergencyNumbersCache", 0).getString("emergency_data", "").contains("SAPS"));
        // Each department is shown as a heading followed by its numbers, in this order, ending
        // with the dial hint.
        assertEquals(List.of("Area:", "National", "Police:", "SAPS Emergency: 10111", "Ambulance:",
                "Emergency Medical Services: 10177", "Mobile:", "Cellphone Emergency: 112",
                "Tap on any number to dial directly"), texts);
        // A second open, on a new fragment, reads the cache, so the request count stays the same.
        openNumbers();
        assertEquals(before + 1, numbersRequests());
    }

    @Test
    public void searchShowsTheMatchingAreaOrTheNoResultLine() throws Exception {
        EmergencyNumbersFragment fragment = openNumbers();
        EditText search = fragment.requireView().findViewById(R.id.search_edit_text);
        search.setText("cape");
        // Lets any posted list update run before the texts are read.
        idle();
        assertTrue(shown(fragment).contains("City Emergency Line: 021 480 7700"));
        search.setText("nowhere");
        idle();
        // A search with no match leaves only the no-result line in the card.
        assertEquals(List.of("No emergency numbers found for this area."), shown(fragment));
    }

    @Test
    public void tappingANumberOpensTheDialer() throws Exception {
        EmergencyNumbersFragment fragment = openNumbers();
        View number = fragment.requireView().findViewById(R.id.card_content_layout);
        ArrayList<View> found = new ArrayList<>();
        // The number's view is found by its text so it can be clicked the way a user would.
        number.findViewsWithText(found, "SAPS Emergency: 10111", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
        Intent dial = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        // The number opens the dialer rather than calling directly, with the number as a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10111", dial.getData().toString());
    }

    @Test
    public void homeAlertSendsProfileAndLocationAndShowsTheAnswer() throws Exception {
        location(true);
        HomeFragment home = new HomeFragment();
        host(home);
        // Location is on and a fix is known, so the dialog asks to confirm the alert.
        AlertDialog dialog = pressAlertButton(home);
        assertEquals("Emergency Alert", title(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The send runs asynchronously, so the test waits on the toast; String.valueOf turns a
        // missing toast into the text "null" so the check cannot fail on null.
        TestServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Help is on the way"));
        // The reply also carries a reference beginning with EM-.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("EM-"));
        // This payload is what the test server received: profile fields plus the location.
        JsonObject payload = TestServer.get().lastEmergencyPayload();
        assertEquals("Ann", payload.get("name").getAsString());
        assertEquals("Discovery", payload.get("medical_aid").getAsString());
        // The fake fix from location(true), written as latitude,longitude.
        assertEquals("-33.9,18.4", payload.get("location").getAsString());
    }

    @Test
    public void alertWithLocationOffOffersTheSettingsAndWithoutNetworkIsNotSent() throws Exception {
        location(false);
        EmergencyNumbersFragment fragment = openNumbers();
        AlertDialog dialog = pressAlertButton(fragment);
        // With the providers off, the button offers the location settings instead of the alert.
        assertEquals("Location Services Disabled", title(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the system location settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(fragment.requireActivity()).getNextStartedActivity().getAction());

        location(true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Location is back on but the default network is inactive, so the alert is refused before
        // it is sent.
        shadowOf(cm).setDefaultNetworkActive(false);
        pressAlertButton(fragment).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("No internet connection. Cannot send emergency alert.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeAlertWithoutAKnownLocationSaysSo() throws Exception {
        location(true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The providers are on but there is no last known fix, so the alert has no location to
        // send.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        HomeFragment home = new HomeFragment();
        host(home);
        pressAlertButton(home).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Unable to get location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeQuickActionsOpenNumbersAccountAndMedical() throws Exception {
        // Each pair is a Home button and the navigation destination it should open.
        int[][] actions = {{R.id.qa_numbers, R.id.nav_emcontacts}, {R.id.qa_account, R.id.nav_account}, {R.id.qa_medical, R.id.nav_medaid}};
        for (int[] action : actions) {
            // A new nav host is made for each pair so that every click starts from the start
            // destination.
            NavHostFragment navHost = NavHostFragment.create(R.xml.mobile_navigation);
            host(navHost);
            // The fragment on screen is the nav host's primary navigation fragment.
            Fragment home = navHost.getChildFragmentManager().getPrimaryNavigationFragment();
            home.requireView().findViewById(action[0]).performClick();
            idle();
            // The controller's current destination shows where the click navigated.
            assertEquals(action[1], navHost.getNavController().getCurrentDestination().getId());
        }
    }
}

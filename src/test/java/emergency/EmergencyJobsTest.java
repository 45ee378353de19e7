package emergency;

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
import com.pelnelio.ui.emergencyNumbers.EmergencyNumbersFragment;
import com.pelnelio.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: the emergency alert, the emergency numbers and Home's quick actions, against a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyJobsTest {
    static final String NUMBERS = "{\"success\":true,\"data\":["
            + "{\"area\":\"Cape Town\",\"priority\":\"1\",\"contacts\":["
            + "{\"department\":\"Police\",\"title\":\"SAPS\",\"telephone\":\"10111\"},"
            + "{\"department\":\"Fire\",\"title\":\"Fire\",\"telephone\":\"021 535 1100\"},"
            + "{\"department\":\"Police\",\"title\":\"Metro\",\"telephone\":\"021 596 1999\"}]},"
            + "{\"area\":\"Durban\",\"priority\":\"2\",\"contacts\":["
            + "{\"department\":\"Ambulance\",\"title\":\"EMS\",\"telephone\":\"10177\"}]}]}";
    static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    static MockWebServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                if (path.endsWith("emergency-numbers")) {
                    return new MockResponse().setBody(NUMBERS);
                } else if (path.endsWith("app/profile")) {
                    return new MockResponse().setBody("{\"name\":\"Ann\",\"surname\":\"Lee\",\"contact_number\":\"0821234567\"}");
                } else if (path.endsWith("app/emergency/intake")) {
                    return new MockResponse().setBody("{\"message\":\"Alert received\",\"id\":7,\"ticketNumber\":\"T-42\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("pelnelio.api.url", server.url("/").toString());
        System.setProperty("pelnelio.numbers.url", server.url("/").toString());
    }

    Application app;

    @Before
    public void setUp() {
        requests.clear();
        app = ApplicationProvider.getApplicationContext();
        app.getSharedPreferences("AuthSession", 0).edit().putString("access_token", "tok").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    AppCompatActivity host(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && !(view instanceof EditText)) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    static List<String> shown(Fragment fragment) {
        return texts(fragment.requireView().findViewById(R.id.card_content_layout), new ArrayList<>());
    }

    long numbersRequests() {
        return requests.stream().filter(r -> r.getPath().endsWith("emergency-numbers")).count();
    }

    EmergencyNumbersFragment openNumbers() throws InterruptedException {
        EmergencyNumbersFragment fragment = new EmergencyNumbersFragment();
        host(fragment);
        await(() -> shown(fragment).contains("SAPS: 10111"));
        return fragment;
    }

    void location(boolean on) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-33.9);
        fix.setLongitude(18.4);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, on ? fix : null);
    }

    AlertDialog pressAlertButton(Fragment fragment) {
        fragment.requireView().findViewById(R.id.emergency_btn_1).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    @Test
    public void numbersAreFetchedOnceThenReadFromTheCacheInDepartmentSections() throws Exception {
        app.getSharedPreferences("EmergencyNumbersCache", 0).edit().clear().commit();
        List<String> texts = shown(openNumbers());
        assertEquals(1, numbersRequests());
        assertTrue(app.getSharedPreferences("EmergencyNumbersCache", 0).getString("emergency_data", "").contains("SAPS"));
        assertEquals(List.of("Area:", "Cape Town", "Police:", "SAPS: 10111", "Metro: 021 596 1999", "Fire:", "Fire: 021 535 1100",
                "Tap on any number to dial directly"), texts);
        openNumbers();
        assertEquals(1, numbersRequests());
    }

    @Test
    public void searchShowsTheMatchingAreaOrTheNoResultLine() throws Exception {
        EmergencyNumbersFragment fragment = openNumbers();
        EditText search = fragment.requireView().findViewById(R.id.search_edit_text);
        search.setText("durb");
        idle();
        assertTrue(shown(fragment).contains("EMS: 10177"));
        search.setText("nowhere");
        idle();
        assertEquals(List.of("No emergency numbers found for this area."), shown(fragment));
    }

    @Test
    public void tappingANumberOpensTheDialer() throws Exception {
        EmergencyNumbersFragment fragment = openNumbers();
        View number = fragment.requireView().findViewById(R.id.card_content_layout);
        List<View> found = new ArrayList<>();
        number.findViewsWithText((ArrayList<View>) (List) found, "SAPS: 10111", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
        Intent dial = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10111", dial.getData().toString());
    }

    @Test
    public void homeAlertSendsProfileAndLocationAndShowsTheAnswer() throws Exception {
        location(true);
        HomeFragment home = new HomeFragment();
        host(home);
        AlertDialog dialog = pressAlertButton(home);
        assertEquals("Emergency Alert", title(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> requests.stream().anyMatch(r -> r.getPath().endsWith("app/emergency/intake")));
        String body = requests.stream().filter(r -> r.getPath().endsWith("app/emergency/intake")).findFirst().get().getBody().readUtf8();
        assertTrue(body, body.contains("\"name\":\"Ann\"") && body.contains("\"location\":\"-33.9,18.4\""));
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Alert received"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("T-42"));
    }

    @Test
    public void alertWithLocationOffOffersTheSettingsAndWithoutNetworkIsNotSent() throws Exception {
        location(false);
        EmergencyNumbersFragment fragment = openNumbers();
        AlertDialog dialog = pressAlertButton(fragment);
        assertEquals("Location Services Disabled", title(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(fragment.requireActivity()).getNextStartedActivity().getAction());

        location(true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(false);
        pressAlertButton(fragment).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("No internet connection. Cannot send emergency alert.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeAlertWithoutAKnownLocationSaysSo() throws Exception {
        location(true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        HomeFragment home = new HomeFragment();
        host(home);
        pressAlertButton(home).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Unable to get location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeQuickActionsOpenNumbersAccountAndMedical() throws Exception {
        int[][] actions = {{R.id.qa_numbers, R.id.nav_emcontacts}, {R.id.qa_account, R.id.nav_account}, {R.id.qa_medical, R.id.nav_medaid}};
        for (int[] action : actions) {
            NavHostFragment navHost = NavHostFragment.create(R.xml.mobile_navigation);
            host(navHost);
            Fragment home = navHost.getChildFragmentManager().getPrimaryNavigationFragment();
            home.requireView().findViewById(action[0]).performClick();
            idle();
            assertEquals(action[1], navHost.getNavController().getCurrentDestination().getId());
        }
    }
}

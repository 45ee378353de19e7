/*
 * Drives the signed-in app shell: LoadingActivity handing over to MainActivity, the navigation
 * drawer list, the toolbar overflow items, up and back navigation, the release dialog, the
 * night-mode switch and the text screens. setUp creates and logs in a new user for each test,
 * stores release 1 on the server and marks the release check as done in AppState, so most tests
 * see no dialog. company() writes one seeded company into the session before MainActivity is
 * built. main() builds the activity and pumps the looper and drawing so that navigation and drawer
 * state settle. nav() and shown() then give the current destination and the fragment on screen
 * under the nav host.
 */
package com.pelnelio;

import static com.pelnelio.TestServer.waitFor;
import static com.pelnelio.TestServer.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.AppState;

import com.conduitworx.pelnelio.R;
import com.pelnelio.ui.medicalAids.MedicalAidsFragment;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.SeedData;

/** Splash, main shell (drawer, overflow, up/back, release dialog), settings and the content screens. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets its own user, so its session data does not depend on another test.
        TestServer.loginIntoSession(TestServer.newUser("secret123"), "secret123");
        TestServer.get().setRelease(1, "1.0", "First release.");
        // AppState.releaseChecked is a static flag that outlives any one activity. It is set here
        // to keep the release dialog out of tests that do not expect it, and
        // releaseDialogOnlyForNewerVersion clears it itself.
        AppState.releaseChecked = true;
    }

    @After
    public void tearDown() {
        // The default night mode is static, so it is put back after each test so that
        // settingsSwitchShowsAndSavesNightMode does not change later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    static void company(int index) {
        // Copies one entry of the seeded companies JSON array into the session's "company" key.
        // Indexes 0 and 1 are the two companies that contentScreensShowTheirText compares.
        session().edit().putString("company",
                JsonParser.parseString(SeedData.COMPANIES).getAsJsonArray().get(index).toString()).commit();
    }

    /** Runs the clock and draws, so fragment transactions and drawer animations finish. */
    static void pump(MainActivity a) {
        // Six rounds of 300 ms give 1.8 s of simulated time. Drawing the decor view after each
        // round lets layout, and animations that wait for a frame, move on.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    static MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump(a);
        return a;
    }

    static NavController nav(MainActivity a) {
        return Navigation.findNavController(a, R.id.nav_host_fragment_content_main);
    }

    static Fragment shown(MainActivity a) {
        // The nav host's child fragment manager holds the destination fragments, and its primary
        // navigation fragment is the one now shown.
        return a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static String text(MainActivity a, int destination, int textId) {
        nav(a).navigate(destination);
        pump(a);
        return ((TextView) shown(a).requireView().findViewById(textId)).getText().toString();
    }

    static String row(RecyclerView list, int position) {
        // A view holder exists only for rows that have been laid out, so callers scroll and pump
        // before reading later positions.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void splashRefreshesCompanyThenOpensMain() throws Exception {
        // The company is removed so that the last assertions show LoadingActivity fetching and
        // storing it again.
        session().edit().remove("company").commit();
        long start = SystemClock.uptimeMillis();
        // Robolectric runs the splash animation's frames by moving the clock, so the delay has passed here.
        LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // At least one second of simulated time has passed before MainActivity is started.
        assertTrue(SystemClock.uptimeMillis() - start >= 1000);
        waitFor(() -> session().getString("company", null) != null);
        assertTrue(session().getString("company", null).contains("Acme Rescue"));
    }

    @Test
    public void drawerListsItemsHighlightsAndNavigates() {
        company(0);
        MainActivity a = main();
        // Home is the start destination. The drawer has seven rows, with Home, My Account and
        // Emergency Numbers at the top.
        assertEquals(R.id.nav_home, nav(a).getCurrentDestination().getId());
        RecyclerView list = a.findViewById(R.id.navRecyclerView);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Home", row(list, 0));
        assertEquals("My Account", row(list, 1));
        assertEquals("Emergency Numbers", row(list, 2));

        a.drawerLayout.openDrawer(GravityCompat.START);
        pump(a);
        assertTrue(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Clicking a row navigates and closes the drawer. It also gives that row a background,
        // while the other rows have none.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        pump(a);
        assertEquals(R.id.nav_emcontacts, nav(a).getCurrentDestination().getId());
        assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNotNull(list.findViewHolderForAdapterPosition(2).itemView.getBackground());
        assertNull(list.findViewHolderForAdapterPosition(0).itemView.getBackground());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        pump(a);
        assertEquals(R.id.nav_account, nav(a).getCurrentDestination().getId());

        // Medical Aids, Tips and How to Use open their screens and close the drawer; Log Out stays last.
        int[][] pages = {{3, R.id.nav_medaid, R.id.medicalTitleTextView}, {4, R.id.nav_tips, R.id.tipsTextView},
                {5, R.id.nav_howto, R.id.howToTextView}};
        for (int[] page : pages) {
            a.drawerLayout.openDrawer(GravityCompat.START);
            // Rows beyond the visible area need a scroll and a pump before
            // findViewHolderForAdapterPosition returns a holder for them.
            list.scrollToPosition(page[0]);
            pump(a);
            list.findViewHolderForAdapterPosition(page[0]).itemView.performClick();
            pump(a);
            assertEquals(page[1], nav(a).getCurrentDestination().getId());
            assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
            assertFalse(((TextView) shown(a).requireView().findViewById(page[2])).getText().toString().isEmpty());
        }
        list.scrollToPosition(6);
        pump(a);
        assertEquals("Log Out", row(list, 6));
    }

    @Test
    public void overflowUpAndBackReturnHome() {
        company(0);
        MainActivity a = main();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The toolbar menu has four overflow items. Each opens its screen directly above home,
        // even when another overflow screen was showing, so the previous entry is always home and
        // up goes straight back there.
        assertEquals(4, toolbar.getMenu().size());
        int[][] items = {{R.id.action_settings, R.id.nav_settings}, {R.id.action_about, R.id.nav_about},
                {R.id.action_legals, R.id.nav_legals}, {R.id.action_partner, R.id.nav_partners}};
        for (int[] item : items) {
            assertTrue(a.onOptionsItemSelected(toolbar.getMenu().findItem(item[0])));
            pump(a);
            assertEquals(item[1], nav(a).getCurrentDestination().getId());
            assertEquals(R.id.nav_home, nav(a).getPreviousBackStackEntry().getDestination().getId());
        }
        assertTrue(a.onSupportNavigateUp());
        pump(a);
        assertEquals(R.id.nav_home, nav(a).getCurrentDestination().getId());

        nav(a).navigate(R.id.nav_tips);
        pump(a);
        // Back from a drawer screen returns to home instead of finishing the activity.
        a.onBackPressed();
        pump(a);
        assertEquals(R.id.nav_home, nav(a).getCurrentDestination().getId());
        assertFalse(a.isFinishing());

        // On home the toolbar's navigation button opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        pump(a);
        assertTrue(a.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void releaseDialogOnlyForNewerVersion() throws Exception {
        company(0);
        // With release 2 on the server and the flag cleared, the new MainActivity asks the server
        // and shows a dialog with the version and notes.
        TestServer.get().setRelease(2, "2.0", "Faster alerts.");
        AppState.releaseChecked = false;
        ShadowDialog.reset();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.contains("2.0") && message.contains("Faster alerts."));
        // The positive button starts a view intent for the company's app link.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://acme.example/app", opened.getDataString());

        // Once per process: a second MainActivity does not ask again.
        int asked = TestServer.get().requestCount("/api/app/release");
        main();
        assertEquals(asked, TestServer.get().requestCount("/api/app/release"));

        TestServer.get().setRelease(1, "1.0", "First release.");
        AppState.releaseChecked = false;
        ShadowDialog.reset();
        main();
        // With release 1 back on the server, the check runs again but must show no dialog. The
        // short sleep and the idle give any posted reply time to reach the main thread before the
        // assertion.
        waitFor(() -> TestServer.get().requestCount("/api/app/release") == asked + 1);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsSwitchShowsAndSavesNightMode() {
        company(0);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        MainActivity a = main();
        // In night mode the hamburger shows light on the dark toolbar.
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // A luminance above 0.5 means the drawer arrow is drawn in a light colour.
        assertTrue(Color.luminance(((DrawerArrowDrawable) toolbar.getNavigationIcon()).getColor()) > 0.5f);
        // The switch's starting state is checked against this saved value.
        a.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).edit()
                .putInt("nightMode", AppCompatDelegate.MODE_NIGHT_YES).commit();
        nav(a).navigate(R.id.nav_settings);
        pump(a);
        SwitchCompat sw = shown(a).requireView().findViewById(R.id.switch_dark_mode);
        assertTrue(sw.isChecked());
        // Toggling the switch writes MODE_NIGHT_NO to MyAppPrefs and applies it as the default
        // night mode at once.
        sw.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO,
                a.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).getInt("nightMode", -1));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void contentScreensShowTheirText() {
        company(0);
        MainActivity a = main();
        // The first company has its own about text and legal texts, and the screens show them.
        String about = text(a, R.id.nav_about, R.id.aboutinfoTextView); assertTrue(about, about.contains("Acme Rescue answers emergencies"));
        String legals = text(a, R.id.nav_legals, R.id.legalsTextView);
        assertTrue(legals.contains("Terms of use.") && legals.contains("Privacy policy."));
        assertFalse(text(a, R.id.nav_howto, R.id.howToTextView).isEmpty());
        assertFalse(text(a, R.id.nav_tips, R.id.tipsTextView).isEmpty());
        assertFalse(text(a, R.id.nav_partners, R.id.partnersTextView).isEmpty());
        assertFalse(text(a, R.id.nav_medaid, R.id.medicalTitleTextView).isEmpty());
        assertTrue(shown(a) instanceof MedicalAidsFragment);

        // A company without its own documents: the default terms name it, and About names it too.
        company(1);
        // A new MainActivity is built so that the screens read the company just stored.
        MainActivity b = main();
        String defaults = text(b, R.id.nav_legals, R.id.legalsTextView);
        assertTrue(defaults.contains("Terms of Use") && defaults.contains("North Care"));
        assertTrue(text(b, R.id.nav_about, R.id.aboutinfoTextView).contains("North Care"));
    }
}

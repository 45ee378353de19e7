/*
 * Hosts MyAccountFragment in a bare themed activity and checks it against the test server. A
 * signed-in profile is rendered as cards in containerLayout, the refresh button reloads
 * /api/app/profile, and the update button opens EditProfileActivity. A failed load instead shows
 * the no-internet message with no cards. The fragment loads asynchronously, so the assertions poll
 * with TestServer.waitFor.
 */
package com.pelnelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.conduitworx.pelnelio.R;
import com.pelnelio.ui.myAccount.MyAccountFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAccountFragmentTest {
    /** Hosts the fragment as MainActivity's nav host would. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate so that the AppCompat views the fragment
            // inflates can resolve their attributes.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    private Host host;

    @Before
    public void setUp() {
        TestServer.get();
    }

    static MyAccountFragment show(Host host) {
        MyAccountFragment fragment = new MyAccountFragment();
        // commitNow attaches the fragment synchronously, so requireView() works as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private ViewGroup cards(MyAccountFragment fragment) {
        return fragment.requireView().findViewById(R.id.containerLayout);
    }

    @Test
    public void showsServerProfileRefreshesAndOpensUpdate() throws Exception {
        TestServer.signIn(TestServer.profile("Thandi", "1990-05-17"));
        host = Robolectric.buildActivity(Host.class).setup().get();
        MyAccountFragment fragment = show(host);
        TestServer.waitFor(() -> cards(fragment).getChildCount() > 0);
        assertTrue(TestServer.texts(cards(fragment)).containsAll(java.util.List.of("PERSONAL", "Name:", "Thandi", "Mokoena",
                "1990-05-17", "0821234567", "Discovery")));
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.noInternetMessage).getVisibility());

        // The request count taken before the click lets the wait tell a new load from the first.
        // The card count is then awaited back at its old value, which shows that a refresh
        // replaces the cards rather than adding to them.
        int loads = TestServer.get().requestCount("/api/app/profile");
        int shown = cards(fragment).getChildCount();
        fragment.requireView().findViewById(R.id.refreshBtn).performClick();
        TestServer.waitFor(() -> TestServer.get().requestCount("/api/app/profile") > loads);
        TestServer.waitFor(() -> cards(fragment).getChildCount() == shown);

        fragment.requireView().findViewById(R.id.updateBtn).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedLoadShowsNoInternetMessage() {
        TestServer.setSession("token", "refresh");
        // The API base URL is read from this system property, and pointing it at an address where
        // nothing answers makes the profile load fail. It is set back once the fragment is shown,
        // so the rest of the test run uses the real server again.
        System.setProperty("pelnelio.api.url", "http://127.0.0.1:1/api/");
        host = Robolectric.buildActivity(Host.class).setup().get();
        MyAccountFragment fragment = show(host);
        System.setProperty("pelnelio.api.url", TestServer.get().apiUrl());
        View message = fragment.requireView().findViewById(R.id.noInternetMessage);
        TestServer.waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(0, cards(fragment).getChildCount());
    }
}

/*
 * Tests the profile editing screen against the test server: loading the profile into the form, how
 * a stored birth date is shown, ID-number validation before saving, and that a saved change
 * appears on the account screen. setUp signs in with a known profile and waits until the save
 * button is enabled, which the tests use as the sign that loading has finished.
 */
package com.pelnelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.conduitworx.pelnelio.R;
import com.pelnelio.ui.myAccount.MyAccountFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    private EditProfileActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        TestServer.signIn(TestServer.profile("Thandi", "1990-05-17"));
        activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        TestServer.waitFor(() -> activity.findViewById(R.id.ep_save_btn).isEnabled());
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void formLoadsServerProfile() {
        assertEquals("Thandi", field(R.id.ep_name).getText().toString());
        assertEquals("Mokoena", field(R.id.ep_surname).getText().toString());
        // The field shows day, month name and year, while its tag keeps the ISO form.
        assertEquals("17 May 1990", field(R.id.ep_dob).getText().toString());
        assertEquals("1990-05-17", field(R.id.ep_dob).getTag());
    }

    @Test
    public void storedDateIsCutToItsDayOrClearedWhenUnreadable() throws Exception {
        // Each row holds the stored value, the expected text and the expected tag: a timestamp is
        // cut to its date, and an unreadable day/month/year string gives empty text and a null
        // tag.
        for (String[] c : new String[][] {{"1990-05-17T08:00:00", "17 May 1990", "1990-05-17"}, {"17/05/1990", "", null}}) {
            TestServer.signIn(TestServer.profile("Thandi", c[0]));
            // A new activity is built for each case because the profile is read when the screen
            // loads.
            activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
            TestServer.waitFor(() -> activity.findViewById(R.id.ep_save_btn).isEnabled());
            assertEquals(c[1], field(R.id.ep_dob).getText().toString());
            assertEquals(c[2], field(R.id.ep_dob).getTag());
        }
    }

    @Test
    public void twelveDigitIdIsRefused() {
        // The profile request count taken before the click shows that a refused save sends
        // nothing.
        int loads = TestServer.get().requestCount("/api/app/profile");
        // This number has twelve digits, one short of the thirteen required.
        field(R.id.ep_id_number).setText("800101500908");
        activity.findViewById(R.id.ep_save_btn).performClick();
        // Runs the main looper so the posted toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ID number must be 13 digits", ShadowToast.getTextOfLatestToast());
        assertEquals(loads, TestServer.get().requestCount("/api/app/profile"));
    }

    @Test
    public void saveReachesServerAndMyAccountShowsIt() {
        field(R.id.ep_name).setText("Lerato");
        field(R.id.ep_id_number).setText("8001015009087");
        activity.findViewById(R.id.ep_save_btn).performClick();
        // The activity finishes after a successful save, which ends the wait.
        TestServer.waitFor(activity::isFinishing);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());

        // A fresh account screen loads from the server, so seeing the new name and ID there shows
        // the save was stored remotely.
        MyAccountFragmentTest.Host host = Robolectric.buildActivity(MyAccountFragmentTest.Host.class).setup().get();
        MyAccountFragment fragment = MyAccountFragmentTest.show(host);
        TestServer.waitFor(() -> TestServer.texts(fragment.requireView()).contains("Lerato"));
        assertTrue(TestServer.texts(fragment.requireView()).contains("8001015009087"));
    }
}

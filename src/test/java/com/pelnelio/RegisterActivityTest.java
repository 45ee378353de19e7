/*
 * Exercises RegisterActivity's form: the client-side validation messages in the order they are
 * checked, the gender and date-of-birth pickers, and a full registration against the test server.
 * submit() clicks the button, drains the main looper and returns the latest toast, so each check
 * reads the message for exactly one submit. A valid form gets past validation only once a company
 * code is stored in AuthSession. A successful registration opens LoadingActivity with an access
 * token saved, and a second attempt with the same username is refused by the server.
 */
package com.pelnelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.conduitworx.pelnelio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.SeedData;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Rebuilt before each test. The taken-name test swaps in a second instance so that the helpers
     * act on that one.
     */
    private RegisterActivity activity;

    @Before
    public void setUp() {
        TestServer.get();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void set(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String submit() {
        activity.findViewById(R.id.reg_submit_btn).performClick();
        // Validation posts its toast through the main looper, so idling the looper makes the
        // message readable before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void setProvider() {
        // Without a stored company code the last rule refuses the form, as the final assertion of
        // rulesRefuseInOrder shows.
        activity.getSharedPreferences("AuthSession", Context.MODE_PRIVATE).edit().putString("company_code", SeedData.ACME).apply();
    }

    /**
     * These values pass every rule checked in rulesRefuseInOrder: an eight-character password with
     * a letter and a digit, a matching confirmation and a 13-digit ID number.
     */
    private void fillValid(String username) {
        set(R.id.reg_username, username);
        set(R.id.reg_email, username + "@example.com");
        set(R.id.reg_password, "abcdefg1");
        set(R.id.reg_confirm_password, "abcdefg1");
        set(R.id.reg_id_number, "8001015009087");
        set(R.id.reg_name, "Thandi");
    }

    @Test
    public void rulesRefuseInOrder() {
        // Each step fixes only the field that last failed, so each message shows which rule runs
        // next: username, email, password strength, match, ID length, then provider. The three
        // password cases are digits only, letters only, and too short.
        String passwordRule = "Password must be at least 8 characters and include a letter and a number";
        set(R.id.reg_username, "ab");
        assertEquals("Choose a username of at least 3 characters", submit());
        set(R.id.reg_username, "abc");
        set(R.id.reg_email, "not-an-email");
        assertEquals("Enter a valid email address", submit());
        set(R.id.reg_email, "abc@example.com");
        set(R.id.reg_password, "12345678");
        assertEquals(passwordRule, submit());
        set(R.id.reg_password, "abcdefgh");
        assertEquals(passwordRule, submit());
        set(R.id.reg_password, "abc12");
        assertEquals(passwordRule, submit());
        set(R.id.reg_password, "abcdefg1");
        set(R.id.reg_confirm_password, "abcdefg2");
        assertEquals("Passwords do not match", submit());
        set(R.id.reg_confirm_password, "abcdefg1");
        set(R.id.reg_id_number, "800101500908");
        assertEquals("ID number must be 13 digits", submit());
        set(R.id.reg_id_number, "8001015009087");
        assertEquals("We could not tell which provider you are with. Download PelneLio from your provider's website.", submit());
    }

    @Test
    public void pickersFillTheirFields() {
        EditText gender = activity.findViewById(R.id.reg_gender);
        gender.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = genders.getListView();
        // Clicks the second entry (position 1), which the assertion expects to read Female.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("Female", gender.getText().toString());

        EditText dob = activity.findViewById(R.id.reg_dob);
        dob.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 4 is May. The field keeps the ISO date in its
        // tag and shows the readable form as its text.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-05-17", dob.getTag());
        assertEquals("17 May 1990", dob.getText().toString());
    }

    @Test
    public void validFormCreatesAccountAndTakenNameIsRefused() {
        setProvider();
        // A new name per run keeps the first registration from colliding with accounts already on
        // the server.
        String username = TestServer.uniqueName();
        fillValid(username);
        submit();
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LoadingActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("Welcome to " + activity.getString(R.string.app_name) + "!", ShadowToast.getTextOfLatestToast());
        assertNotNull(ApplicationProvider.getApplicationContext().getSharedPreferences("AuthSession", Context.MODE_PRIVATE)
                .getString("access_token", null));

        // A new activity is needed because the first one has already started LoadingActivity. The
        // helpers read the activity field, so it is reassigned.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity = again;
        fillValid(username);
        // Clearing the toasts keeps the wait below from matching the welcome toast of the first
        // registration. The button being enabled again marks the server reply as handled.
        ShadowToast.reset();
        submit();
        TestServer.waitFor(() -> again.findViewById(R.id.reg_submit_btn).isEnabled() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Username already taken", ShadowToast.getTextOfLatestToast());
    }
}

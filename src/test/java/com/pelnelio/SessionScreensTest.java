/*
 * Covers the screens that set up a session against the test server: company code lookup, login
 * with its input rules, and the forgot-password flow through to a successful reset. The screens
 * are driven through their public fields. Results are read from toasts, started intents and the
 * AuthSession preferences returned by TestServer.session(). Local checks show their toast at once,
 * while server replies are awaited with awaitToast or waitFor.
 */
package com.pelnelio;

import static com.pelnelio.LauncherActivityTest.started;
import static com.pelnelio.TestServer.waitFor;
import static com.pelnelio.TestServer.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.pelnelio.network.LoginRequest;
import com.pelnelio.network.PelneLioApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Company setup, login, forgot/reset password, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SessionScreensTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    /**
     * Polls rather than reading once, because the toast for a server reply appears only after the
     * call completes.
     */
    static void awaitToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void companySetupKnownAndUnknownCode() throws Exception {
        CompanySetupActivity a = Robolectric.buildActivity(CompanySetupActivity.class).setup().get();
        a.companyCodeInput.setText("nosuch");
        a.continueButton.performClick();
        awaitToast("Company not found. Please check the code.");
        assertNull(shadowOf(a).getNextStartedActivity());
        // Surrounding spaces and upper case are accepted: " ACME " finds the company, and the slug
        // saved is "acme".
        a.companyCodeInput.setText(" ACME ");
        a.continueButton.performClick();
        assertEquals(LoginActivity.class.getName(), started(a));
        assertEquals("acme", session().getString("slug", null));
    }

    LoginActivity login(String user, String password) {
        // Each call stores the same company and builds a new LoginActivity, so no earlier attempt
        // leaves input or state on the screen.
        session().edit().putString("slug", "acme").putString("company_id", "1").putString("company_code", "acme").commit();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.editTextUsername.setText(user);
        a.editTextPassword.setText(password);
        a.buttonLogin.performClick();
        return a;
    }

    @Test
    public void loginRulesAndSuccess() throws Exception {
        String email = TestServer.newUser("secret123");
        // A blank username and an empty password are refused locally, so their toasts can be read
        // at once. A wrong password needs the server, hence the wait.
        login("  ", "x");
        assertEquals("Please enter your username or email", ShadowToast.getTextOfLatestToast());
        login(email, "");
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        login(email, "wrong");
        awaitToast("Invalid credentials");

        LoginActivity a = login(email, "secret123");
        // A successful login stores both tokens, the email, the profile and the company code in
        // AuthSession, and keeps the login name in MyAppPrefs.
        assertEquals(LoadingActivity.class.getName(), started(a));
        assertNotNull(session().getString("access_token", null));
        assertNotNull(session().getString("refresh_token", null));
        assertEquals(email, session().getString("email", null));
        assertNotNull(session().getString("profile", null));
        assertEquals("acme", session().getString("company_code", null));
        assertEquals(email, a.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).getString("saved_login", null));
    }

    @Test
    public void forgotAndResetPassword() throws Exception {
        String email = TestServer.newUser("secret123");
        session().edit().putString("company_id", "1").commit();
        ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        a.emailInput.setText("not-an-email");
        a.sendButton.performClick();
        assertEquals("Enter a valid email address", ShadowToast.getTextOfLatestToast());
        a.emailInput.setText(email);
        a.sendButton.performClick();
        waitFor(() -> a.stepReset.getVisibility() == View.VISIBLE);
        assertTrue(a.subtitle.getText().toString().contains(email));
        // The code the server issued for this email is read back from it, so the test can enter it
        // as a user would.
        String code = TestServer.get().resetCode(email);

        // Each row holds a code, a new password, a confirmation and the expected toast. One rule
        // is broken per row, in the order code format, password strength, match.
        String[][] refused = {{"12ab", "newpass99", "newpass99", "Enter the 6-digit code from your email"},
                {code, "short1", "short1", "Password must be at least 8 characters and include a letter and a number"},
                {code, "newpass99", "newpass98", "Passwords do not match"}};
        for (String[] r : refused) {
            a.codeInput.setText(r[0]);
            a.newPasswordInput.setText(r[1]);
            a.confirmPasswordInput.setText(r[2]);
            a.resetButton.performClick();
            assertEquals(r[3], ShadowToast.getTextOfLatestToast());
        }
        a.codeInput.setText(code);
        a.newPasswordInput.setText("newpass99");
        a.confirmPasswordInput.setText("newpass99");
        a.resetButton.performClick();
        // The screen finishes once the server accepts the reset. The last call logs in through the
        // API client with the new password and expects HTTP 200.
        waitFor(a::isFinishing);
        assertEquals(200, PelneLioApiClient.getApi().login(new LoginRequest(email, "newpass99", "acme")).execute().code());
    }
}

/*
 * Runs logout, token refresh, error-message extraction and company resolution against a local test
 * server under Robolectric. Each test either signs in through the server or writes session
 * preferences directly, then checks both the app side (started activity, stored tokens) and the
 * server side (refresh call counts, whether an old token still works). Asynchronous loads report
 * into the ok and err lists, and waitFor polls until one of them fills.
 */
package com.pelnelio;

import static com.pelnelio.LauncherActivityTest.started;
import static com.pelnelio.TestServer.waitFor;
import static com.pelnelio.TestServer.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import app.auth.AuthFlowCallback;
import app.auth2.CompanyResolver;
import app.session.AuthRepository;

import com.conduitworx.pelnelio.R;
import com.pelnelio.network.PelneLioApiClient;
import com.pelnelio.network.RefreshRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/** Logout and token refresh, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AuthRepositoryTest {
    /**
     * These collect callback results; JUnit makes a new instance for each test, so each test
     * starts with empty lists.
     */
    final List<Object> ok = new ArrayList<>(), err = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The test server is reached before each test so it exists before the app sends any
        // request.
        TestServer.get();
    }

    AuthRepository repo() {
        return new AuthRepository(RuntimeEnvironment.getApplication(), 25);
    }

    @Test
    public void logoutTellsServerClearsSessionOpensLogin() throws Exception {
        String refresh = TestServer.loginIntoSession(TestServer.newUser("secret123"), "secret123").getRefreshToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // The logout item id is passed straight to the callback, with no menu click involved.
        new AuthFlowCallback(3, null, main).invoke(R.id.nav_logout);
        assertEquals(LoginActivity.class.getName(), started(main));
        assertNull(session().getString("refresh_token", null));
        // The refresh token taken before logout now gets 401, which shows the server revoked it
        // and did not just forget it locally.
        assertEquals(401, PelneLioApiClient.getApi().refresh(new RefreshRequest(refresh)).execute().code());
    }

    @Test
    public void logoutWithoutRefreshTokenClearsLocally() throws Exception {
        // Only an access token is stored, so logout has no refresh token to send and must still
        // clear the session on the device.
        session().edit().putString("access_token", "a").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        new AuthFlowCallback(3, null, main).invoke(R.id.nav_logout);
        assertEquals(LoginActivity.class.getName(), started(main));
        assertNull(session().getString("access_token", null));
    }

    @Test
    public void expiredAccessTokenRefreshesOnceAndRetries() throws Exception {
        String email = TestServer.newUser("secret123");
        String oldRefresh = TestServer.loginIntoSession(email, "secret123").getRefreshToken();
        // Every access token already issued now fails, which forces the load into its refresh
        // path.
        TestServer.get().expireAccessTokens();
        // The count is taken before the load so that exactly one extra refresh call can be
        // checked.
        int refreshes = TestServer.get().requestCount("/api/app/auth/refresh");
        repo().loadProfile(v -> ok.add(v), e -> err.add(e));
        waitFor(() -> !ok.isEmpty() || !err.isEmpty());
        assertEquals(1, ok.size());
        assertEquals(refreshes + 1, TestServer.get().requestCount("/api/app/auth/refresh"));
        // A refresh replaces the refresh token, so the stored one differs from the one issued at
        // login.
        assertNotEquals(oldRefresh, session().getString("refresh_token", null));
    }

    @Test
    public void refusedRefreshClearsSessionAndReports() throws Exception {
        // The stale access token fails and the server then refuses the bogus refresh token, which
        // ends the session.
        session().edit().putString("access_token", "stale").putString("refresh_token", "bogus").commit();
        repo().loadProfile(v -> ok.add(v), e -> err.add(e));
        waitFor(() -> !err.isEmpty());
        assertEquals("Session expired. Please log in again.", err.get(0));
        assertNull(session().getString("refresh_token", null));
    }

    @Test
    public void retryAuthWithoutRefreshTokenReportsAndDoesNotRetry() {
        // No refresh token is stored here, so retryAuth reports one error and never runs the
        // retry.
        AuthRepository.retryAuth(repo(), () -> ok.add("retried"), e -> err.add(e));
        assertEquals(0, ok.size());
        assertEquals(1, err.size());
    }

    @Test
    public void errorMessagePrefersServerErrorThenMessageThenFallback() {
        MediaType json = MediaType.get("application/json");
        // The error field wins over message when a body has both.
        assertEquals("Bad thing", AuthRepository.errorMessage(null,
                Response.error(400, ResponseBody.create("{\"error\":\"Bad thing\",\"message\":\"m\"}", json)), "fb"));
        assertEquals("m", AuthRepository.errorMessage(null,
                Response.error(400, ResponseBody.create("{\"message\":\"m\"}", json)), "fb"));
        // A body that is not JSON falls back to the given default.
        assertEquals("fb", AuthRepository.errorMessage(null,
                Response.error(500, ResponseBody.create("<html>oops</html>", json)), "fb"));
    }

    @Test
    public void companyResolutionTriesNextCandidate() throws Exception {
        AuthRepository session = new AuthRepository(RuntimeEnvironment.getApplication(), 26);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).get();
        // The first segment matches no company, so resolution moves on to the next one and stores
        // its slug and id before opening login.
        CompanyResolver.resolveFromSegments(Arrays.asList("nosuch", "northcare"), session, new AuthFlowCallback(1, session, launcher));
        assertEquals(LoginActivity.class.getName(), started(launcher));
        assertEquals("northcare", session.getSlug());
        assertEquals("2", session.getCompanyId());
    }
}

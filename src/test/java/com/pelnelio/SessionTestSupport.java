package com.pelnelio;

import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.pelnelio.network.AuthResponse;
import com.pelnelio.network.LoginRequest;
import com.pelnelio.network.PelneLioApiClient;
import com.pelnelio.network.RegisterRequest;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import retrofit2.Response;
import stubs.server.StubServer;

/** The session tests' helpers; they share TestServer's stand-in server. */
final class SessionTestSupport {
    static StubServer server;
    static final AtomicInteger users = new AtomicInteger();

    static synchronized StubServer server() throws Exception {
        // TestServer.get() points the base URLs at the stand-in on every call
        return server = TestServer.get();
    }

    static void await(BooleanSupplier done) {
        TestServer.waitFor(done);
    }

    static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AuthSession", Context.MODE_PRIVATE);
    }

    /** Registers a fresh acme user; returns its email (username = the part before @). */
    static String newUser(String password) throws Exception {
        server();
        String name = "user" + users.incrementAndGet() + "x" + System.nanoTime();
        String email = name + "@mail.example";
        Response<AuthResponse> r = PelneLioApiClient.getApi().register(new RegisterRequest(name, email, password, "acme",
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)).execute();
        if (!r.isSuccessful()) {
            fail("register " + r.code());
        }
        return email;
    }

    /** Logs in over the API and stores the tokens as LoginCallback does. */
    static AuthResponse loginIntoSession(String email, String password) throws Exception {
        AuthResponse body = PelneLioApiClient.getApi().login(new LoginRequest(email, password, "acme")).execute().body();
        session().edit().putString("access_token", body.getAccessToken())
                .putString("refresh_token", body.getRefreshToken()).commit();
        return body;
    }
}

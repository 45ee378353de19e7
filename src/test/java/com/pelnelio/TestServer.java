package com.pelnelio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelio.network.AuthResponse;
import com.pelnelio.network.LoginRequest;
import com.pelnelio.network.PelneLioApiClient;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.SeedData;
import stubs.server.StubServer;

/**
 * The tests' helpers: the server stand-in on a free loopback port with the app's base URLs pointed at it, users
 * registered on it, the stored session, the texts a screen shows.
 */
public final class TestServer {
    private static StubServer server;
    private static int users;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = new StubServer().start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("pelnelio.api.url", server.apiUrl());
        System.setProperty("pelnelio.numbers.url", server.numbersUrl());
        return server;
    }

    /** Runs the main looper until the condition holds, for real HTTP answers; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static SharedPreferences session() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("AuthSession", Context.MODE_PRIVATE);
    }

    static String uniqueName() {
        return "user" + (++users) + "x" + System.nanoTime() % 100000;
    }

    /** Registers a fresh acme user with this profile on the server; returns the server's answer. */
    private static JsonObject register(JsonObject profile, String password) throws Exception {
        String name = uniqueName();
        profile.addProperty("username", name);
        profile.addProperty("email", name + "@example.com");
        profile.addProperty("password", password);
        profile.addProperty("companyCode", SeedData.ACME);
        HttpURLConnection c = (HttpURLConnection) new URL(get().apiUrl() + "app/auth/register").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(profile.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers a fresh acme user; returns its email (username = the part before @). */
    static String newUser(String password) throws Exception {
        JsonObject profile = new JsonObject();
        register(profile, password);
        return profile.get("email").getAsString();
    }

    /** Registers a user on the server with this profile and stores its session as the app does. */
    static void signIn(JsonObject profile) throws Exception {
        JsonObject answer = register(profile, "secret123");
        setSession(answer.get("accessToken").getAsString(), answer.get("refreshToken").getAsString());
    }

    /** Logs in over the API and stores the tokens as LoginCallback does. */
    static AuthResponse loginIntoSession(String email, String password) throws Exception {
        AuthResponse body = PelneLioApiClient.getApi().login(new LoginRequest(email, password, SeedData.ACME)).execute().body();
        session().edit().putString("access_token", body.getAccessToken())
                .putString("refresh_token", body.getRefreshToken()).commit();
        return body;
    }

    static void setSession(String access, String refresh) {
        session().edit().putString("access_token", access)
                .putString("refresh_token", refresh).putString("company_code", SeedData.ACME).commit();
    }

    static JsonObject profile(String name, String dateOfBirth) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("surname", "Mokoena");
        p.addProperty("date_of_birth", dateOfBirth);
        p.addProperty("contact_number", "0821234567");
        p.addProperty("medical_name", "Discovery");
        return p;
    }

    /** Every text shown under a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

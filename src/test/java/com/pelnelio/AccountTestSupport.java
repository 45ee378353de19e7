package com.pelnelio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.SeedData;
import stubs.server.StubServer;

/** Shared by the account tests: one stand-in server, waiting on the main looper, a signed-in user. */
final class AccountTestSupport {
    static StubServer server;
    private static int users;

    private AccountTestSupport() {
    }

    static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer().start(0);
        }
        System.setProperty("pelnelio.api.url", server.apiUrl());
        System.setProperty("pelnelio.numbers.url", server.numbersUrl());
    }

    /** Runs the main looper until cond holds (real HTTP answers arrive on another thread). */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    static String uniqueName() {
        return "user" + (++users) + "x" + System.nanoTime() % 100000;
    }

    /** Registers a user on the server with this profile and stores its session as the app does. */
    static void signIn(JsonObject profile) throws Exception {
        String name = uniqueName();
        profile.addProperty("username", name);
        profile.addProperty("email", name + "@example.com");
        profile.addProperty("password", "secret123");
        profile.addProperty("companyCode", SeedData.ACME);
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + "app/auth/register").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(profile.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        setSession(answer.get("accessToken").getAsString(), answer.get("refreshToken").getAsString());
    }

    static void setSession(String access, String refresh) {
        Context ctx = ApplicationProvider.getApplicationContext();
        ctx.getSharedPreferences("AuthSession", Context.MODE_PRIVATE).edit().putString("access_token", access)
                .putString("refresh_token", refresh).putString("company_code", SeedData.ACME).apply();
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

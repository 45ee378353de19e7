package com.pelnelio;

import android.content.Context;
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

import stubs.server.SeedData;

/** Shared by the account tests: a signed-in user on the stand-in server, the texts a screen shows. */
final class AccountTestSupport {
    private static int users;

    private AccountTestSupport() {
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
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().apiUrl() + "app/auth/register").openConnection();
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

/*
 * Supplies the PelneLioApi for the support backend, either as the value of a Kotlin lazy delegate
 * through getInstance or newly built through getApi. createApi resolves the base URL from a system
 * property, falls back to the constant, sends callbacks to the main looper and converts bodies
 * with Gson.
 */
package com.pelnelio.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

import retrofit2.Retrofit;

import app.auth2.ServiceFactory;

import converter.gson.GsonConverterFactory;

/**
 * Provides a singleton Retrofit instance configured for the PelneLio backend.
 */
public final class PelneLioApiClient {
    /**
     * getInstance returns the value held by this delegate. getApi instead builds a fresh
     * PelneLioApi on each call.
     */
    private static final Lazy instance = LazyKt.lazy(new ServiceFactory(2));

    private PelneLioApiClient() {
    }

    public static final PelneLioApiClient INSTANCE = new PelneLioApiClient();

    private static final String BASE_URL = "https://support.examplecorp.example/api/";

    /**
     * Returns the constant, not the system property override that createApi would use.
     */
    public final String getBASE_URL() {
        return BASE_URL;
    }

    public final PelneLioApi getInstance() {
        return (PelneLioApi) instance.getValue();
    }

    private static final PelneLioApi createApi() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(System.getProperty("pelnelio.api.url", BASE_URL));
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posting through a main-looper Handler means enqueue callbacks can touch views directly.
        retrofitBuilder.callbackExecutor(mainHandler::post);
        GsonConverterFactory converterFactory = new GsonConverterFactory(new Gson());
        retrofitBuilder.addConverterFactory(converterFactory);
        return retrofitBuilder.build().create(PelneLioApi.class);
    }

    public static PelneLioApi getApi() {
        return createApi();
    }
}

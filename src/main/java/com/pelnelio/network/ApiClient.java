/*
 * Supplies the Retrofit service for the emergency-numbers endpoint in two ways: getInstance
 * returns the value held by a Kotlin lazy delegate, while getService builds a fresh service
 * through createService on every call. createService takes its base URL from a system property
 * when that property is set, falls back to the constant otherwise, and posts call callbacks to the
 * main thread.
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
 * Singleton API client for PelneLio endpoints.
 */
public final class ApiClient {
    private static final String BASE_URL = "https://examplecorp.example/";

    /**
     * LazyKt.lazy computes this value on the first getValue and returns that same object on every
     * later call.
     */
    private static final Lazy instanceDelegate = LazyKt.lazy(new ServiceFactory(1));

    private ApiClient() {
    }

    public static final ApiClient INSTANCE = new ApiClient();

    public final EmergencyApiService getInstance() {
        return (EmergencyApiService) instanceDelegate.getValue();
    }

    /**
     * Builds the Retrofit service with Gson conversion and the base URL.
     */
    private static final EmergencyApiService createService() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(System.getProperty("pelnelio.numbers.url", BASE_URL));
        Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofitBuilder.callbackExecutor(mainHandler::post);
        GsonConverterFactory converterFactory = new GsonConverterFactory(new Gson());
        retrofitBuilder.addConverterFactory(converterFactory);
        return retrofitBuilder.build().create(EmergencyApiService.class);
    }

    public static EmergencyApiService getService() {
        return createService();
    }
}

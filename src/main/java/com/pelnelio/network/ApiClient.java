package com.pelnelio.network;

import androidx.window.layout.t_2;

import e6.c_2;
import e6.i;

import f5.m_2;

import app.auth2.ServiceFactory;

import java.util.ArrayList;

import converter.gson.a_2;

/**
 * Singleton API client for PelneLio endpoints.
 */
public final class ApiClient {
    /**
     * The trailing slash matters because relative endpoint paths are appended after it. Without
     * it, the last path segment of the base would be replaced.
     */
    private static final String BASE_URL = "https://examplecorp.example/";

    /**
     * getInstance returns the value held by this delegate. The service is obtained through it, not
     * built directly here.
     */
    private static final c_2 instanceDelegate = new i(new ServiceFactory(1));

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
        t_2 retrofitBuilder = new t_2(21);
        retrofitBuilder.n(BASE_URL);
        a_2 create = new a_2(new m_2());
        ((ArrayList) retrofitBuilder.i_2).add(create);
        return (EmergencyApiService) retrofitBuilder.o().e(EmergencyApiService.class);
    }

    /**
     * This builds a new service on every call, unlike getInstance, which returns the held value.
     */
    public static EmergencyApiService getService() {
        return createService();
    }
}

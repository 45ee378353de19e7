package com.pelnelio.network;

import androidx.window.layout.t_2;

import e6.c_2;
import e6.i;

import f5.m_2;

import app.auth2.ServiceFactory;

import java.util.ArrayList;

import converter.gson.a_2;

/**
 * Provides a singleton Retrofit instance configured for the PelneLio backend.
 */
public final class PelneLioApiClient {
    /**
     * getInstance returns the value held by this delegate. getApi instead builds a fresh
     * PelneLioApi on each call.
     */
    private static final c_2 instance = new i(new ServiceFactory(2));

    private PelneLioApiClient() {
    }

    public static final PelneLioApiClient INSTANCE = new PelneLioApiClient();

    /**
     * The trailing slash after "api" keeps it in requests. Without it, "app/login" would resolve
     * to the host root followed by "app/login", dropping "api".
     */
    private static final String BASE_URL = "https://support.examplecorp.example/api/";

    public final String getBASE_URL() {
        return BASE_URL;
    }

    public final PelneLioApi getInstance() {
        return (PelneLioApi) instance.getValue();
    }

    private static final PelneLioApi createApi() {
        t_2 retrofitBuilder = new t_2(21);
        retrofitBuilder.n(BASE_URL);
        a_2 create = new a_2(new m_2());
        ((ArrayList) retrofitBuilder.i_2).add(create);
        return (PelneLioApi) retrofitBuilder.o().e(PelneLioApi.class);
    }

    public static PelneLioApi getApi() {
        // This builds a new client each time rather than reusing the instance.
        return createApi();
    }
}

package com.pelnelio.network;

import retrofit2.Call;

import retrofit2.http.GET;

/**
 * Retrofit service definition for emergency contact data.
 */
public interface EmergencyApiService {
    /**
     * There is no leading slash, so this path resolves beneath ApiClient's BASE_URL.
     */
    @GET("wp-json/examplecorp/v1/emergency-numbers")
    Call<EmergencyApiResponse> getEmergencyNumbers();
}

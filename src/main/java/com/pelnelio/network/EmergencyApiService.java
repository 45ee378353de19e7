package com.pelnelio.network;

import w7.d_2;

import y7.f_2;

/**
 * Retrofit service definition for emergency contact data.
 */
public interface EmergencyApiService {
    /**
     * There is no leading slash, so this path resolves beneath ApiClient's BASE_URL.
     */
    @f_2("wp-json/examplecorp/v1/emergency-numbers")
    d_2<EmergencyApiResponse> getEmergencyNumbers();
}

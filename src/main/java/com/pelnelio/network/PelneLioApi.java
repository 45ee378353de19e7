/*
 * Declares the Retrofit calls to the PelneLio backend: release info, company configuration, the
 * register, login, token refresh, logout and password flows, profile read and update, and
 * emergency intake. Calls that need a signed-in user take the full Authorization header value as a
 * parameter, so the caller builds it for each request.
 */
package com.pelnelio.network;

import com.pelnelio.UserDetails;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * No path starts with a slash, so each one resolves beneath PelneLioApiClient's BASE_URL. For
 * example, "app/release" becomes the base URL followed by "api/app/release".
 */
public interface PelneLioApi {
    @GET("app/release")
    Call<ReleaseInfo> getRelease();

    /**
     * Retrofit URL-encodes the code value before placing it in the path.
     */
    @GET("app/companies/{code}")
    Call<CompanyConfig> getCompany(@Path("code") String code);

    @GET("app/company")
    Call<CompanyConfig> getMyCompany(@Header("Authorization") String authHeader);

    @POST("app/auth/register")
    Call<AuthResponse> register(@Body RegisterRequest request);

    @POST("app/auth/reset-password")
    Call<MessageResponse> resetPassword(@Body ResetPasswordRequest request);

    @POST("app/auth/forgot-password")
    Call<MessageResponse> forgotPassword(@Body ForgotPasswordRequest request);

    @POST("app/auth/login")
    Call<AuthResponse> login(@Body LoginRequest request);

    @POST("app/auth/refresh")
    Call<TokenResponse> refresh(@Body RefreshRequest request);

    /**
     * With Void as the result type, the response body is not converted.
     */
    @POST("app/auth/logout")
    Call<Void> logout(@Body LogoutRequest request);

    @GET("app/profile")
    Call<UserDetails> getProfile(@Header("Authorization") String authHeader);

    @PUT("app/profile")
    Call<UserDetails> updateProfile(@Header("Authorization") String authHeader, @Body UserDetails body);

    @POST("app/emergency/intake")
    Call<EmergencyResponse> sendEmergency(@Header("Authorization") String authHeader, @Body EmergencyPayload body);
}

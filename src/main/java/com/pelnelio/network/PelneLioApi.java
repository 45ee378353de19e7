package com.pelnelio.network;

import com.pelnelio.UserDetails;

import w7.d_2;

import y7.a_2;
import y7.f_2;
import y7.i;
import y7.o_2;
import y7.p_2;
import y7.s_2;

/**
 * No path starts with a slash, so each one resolves beneath PelneLioApiClient's BASE_URL. For
 * example, "app/release" becomes the base URL followed by "api/app/release".
 */
public interface PelneLioApi {
    @f_2("app/release")
    d_2<ReleaseInfo> getRelease();

    /**
     * code fills the {code} path segment.
     */
    @f_2("app/companies/{code}")
    d_2<CompanyConfig> getCompany(@s_2("code") String code);

    /**
     * The caller supplies the whole Authorization header value. Nothing here adds a scheme prefix.
     */
    @f_2("app/company")
    d_2<CompanyConfig> getMyCompany(@i("Authorization") String authHeader);

    @o_2("app/auth/register")
    d_2<AuthResponse> register(@a_2 RegisterRequest request);

    @o_2("app/auth/reset-password")
    d_2<MessageResponse> resetPassword(@a_2 ResetPasswordRequest request);

    @o_2("app/auth/forgot-password")
    d_2<MessageResponse> forgotPassword(@a_2 ForgotPasswordRequest request);

    @o_2("app/auth/login")
    d_2<AuthResponse> login(@a_2 LoginRequest request);

    @o_2("app/auth/refresh")
    d_2<TokenResponse> refresh(@a_2 RefreshRequest request);

    @o_2("app/auth/logout")
    d_2<Void> logout(@a_2 LogoutRequest request);

    @f_2("app/profile")
    d_2<UserDetails> getProfile(@i("Authorization") String authHeader);

    @p_2("app/profile")
    d_2<UserDetails> updateProfile(@i("Authorization") String authHeader, @a_2 UserDetails body);

    @o_2("app/emergency/intake")
    d_2<EmergencyResponse> sendEmergency(@i("Authorization") String authHeader, @a_2 EmergencyPayload body);
}

/*
 * Wraps a single non-null refresh token, the same shape as LogoutRequest.
 */
package com.pelnelio.network

data class RefreshRequest(
    val refreshToken: String
)

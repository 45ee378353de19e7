/*
 * Wraps a single non-null refresh token, the same shape as RefreshRequest.
 */
package com.pelnelio.network

data class LogoutRequest(
    val refreshToken: String
)

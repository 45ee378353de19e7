/*
 * Holds access and refresh tokens and type; callers must handle nulls.
 */
package com.pelnelio.network

data class TokenResponse(
    val accessToken: String?,
    val refreshToken: String?,
    val tokenType: String?
)

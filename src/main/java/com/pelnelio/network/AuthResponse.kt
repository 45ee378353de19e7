/*
 * Login result carrying user, profile, company settings and tokens, each possibly null.
 */
package com.pelnelio.network

import com.pelnelio.UserDetails

data class AuthResponse(
    val user: PublicUser?,
    val profile: UserDetails?,
    val company: CompanyConfig?,
    val accessToken: String?,
    val refreshToken: String?,
    val tokenType: String?
)

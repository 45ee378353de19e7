package com.pelnelio.network

import g5.b_2

/**
 * All four fields are nullable, so any may be missing.
 */
data class PublicUser(
    val id: Long?,
    val username: String?,
    val email: String?,
    @b_2("auth_provider") val authProvider: String?
)

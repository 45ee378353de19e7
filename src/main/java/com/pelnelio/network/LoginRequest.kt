/*
 * Sign-in credentials of login and password; companyCode is optional, defaulting to null.
 */
package com.pelnelio.network

data class LoginRequest(
    val login: String,
    val password: String,
    val companyCode: String? = null
)

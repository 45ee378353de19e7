/*
 * Password reset request by email; companyCode is optional and defaults to null.
 */
package com.pelnelio.network

data class ForgotPasswordRequest(
    val email: String,
    val companyCode: String? = null
)

/*
 * Carries the email, reset code and new password, with companyCode optional.
 */
package com.pelnelio.network

data class ResetPasswordRequest(
    val email: String,
    val code: String,
    val password: String,
    val companyCode: String? = null
)

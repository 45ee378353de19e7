/*
 * Reply to an emergency submission; every field is nullable, so callers must null-check.
 */
package com.pelnelio.network

data class EmergencyResponse(
    val message: String?,
    val id: Long?,
    val ticketNumber: String?
)

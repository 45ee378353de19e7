/*
 * Wrapper pairing a success flag with the list of emergency areas.
 */
package com.pelnelio.network

data class EmergencyApiResponse(
    val success: Boolean,
    val data: List<EmergencyArea>
)

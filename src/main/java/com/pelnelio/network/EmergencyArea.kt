/*
 * One area with its priority text and the contacts listed for it.
 */
package com.pelnelio.network

data class EmergencyArea(
    val area: String,
    val priority: String,
    val contacts: List<Contact>
)

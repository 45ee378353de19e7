/*
 * Carries one emergency report as thirteen non-null strings: identity, contact, location, medical
 * aid, allergies, conditions, next of kin and address.
 */
package com.pelnelio.network

data class EmergencyPayload(
    val name: String,
    val surname: String,
    val contact_number: String,
    val location: String,
    val medical_aid: String,
    val medical_aid_number: String,
    val allergies: String,
    val next_of_kin_name: String,
    val next_of_kin_number: String,
    val gender: String,
    val id_number: String,
    val physical_address: String,
    val medical_conditions: String
)

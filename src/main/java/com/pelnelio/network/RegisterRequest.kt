/*
 * Carries the sign-up body for a new account: username, email and password are required, and every
 * other field is nullable with a null default, so callers can fill in only the profile details
 * they have.
 */
package com.pelnelio.network

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    val username: String,
    val email: String,
    val password: String,
    val companyCode: String? = null,
    @SerializedName("id_number") val idNumber: String? = null,
    val name: String? = null,
    val surname: String? = null,
    val gender: String? = null,
    @SerializedName("date_of_birth") val dateOfBirth: String? = null,
    @SerializedName("contact_number") val contactNumber: String? = null,
    @SerializedName("physical_address") val physicalAddress: String? = null,
    @SerializedName("po_box") val poBox: String? = null,
    @SerializedName("next_of_kin_name") val nextOfKinName: String? = null,
    @SerializedName("next_of_kin_number") val nextOfKinNumber: String? = null,
    @SerializedName("email_address") val emailAddress: String? = null,
    @SerializedName("medical_name") val medicalName: String? = null,
    @SerializedName("medical_aid_option") val medicalAidOption: String? = null,
    @SerializedName("medical_aid_number") val medicalAidNumber: String? = null,
    @SerializedName("medical_conditions") val medicalConditions: String? = null,
    val allergies: String? = null
)

/*
 * Holds one user's profile, contact, next-of-kin and medical-aid details as read from JSON by
 * Gson, with each property filled from the snake_case key given in its @SerializedName annotation.
 */
package com.pelnelio

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so a key missing from the JSON leaves that property null,
 * and dates and numbers stay as unparsed text.
 */
data class UserDetails(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("id_number") val idNumber: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("surname") val surname: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("date_of_birth") val dateOfBirth: String?,
    @SerializedName("contact_number") val contactNumber: String?,
    @SerializedName("physical_address") val physicalAddress: String?,
    @SerializedName("po_box") val poBox: String?,
    @SerializedName("next_of_kin_name") val nextOfKinName: String?,
    @SerializedName("next_of_kin_number") val nextOfKinNumber: String?,
    @SerializedName("email_address") val emailAddress: String?,
    @SerializedName("medical_name") val medicalName: String?,
    @SerializedName("medical_aid_option") val medicalAidOption: String?,
    @SerializedName("medical_aid_number") val medicalAidNumber: String?,
    @SerializedName("medical_conditions") val medicalConditions: String?,
    @SerializedName("allergies") val allergies: String?
)

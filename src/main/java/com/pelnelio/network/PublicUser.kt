/*
 * User summary with all fields nullable; Gson maps the JSON key auth_provider onto authProvider.
 */
package com.pelnelio.network

import com.google.gson.annotations.SerializedName

data class PublicUser(
    val id: Long?,
    val username: String?,
    val email: String?,
    @SerializedName("auth_provider") val authProvider: String?
)

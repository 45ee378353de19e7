/*
 * Generic reply with nullable message and error; code defaults to null when omitted.
 */
package com.pelnelio.network

data class MessageResponse(
    val message: String?,
    val error: String?,
    val code: String? = null
)

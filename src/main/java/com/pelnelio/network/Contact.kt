/*
 * One department's titled telephone entry, with the number kept as a string.
 */
package com.pelnelio.network

data class Contact(
    val department: String,
    val title: String,
    val telephone: String
)

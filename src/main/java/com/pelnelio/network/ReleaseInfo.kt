/*
 * Holds a release's version code, name and notes, each possibly null.
 */
package com.pelnelio.network

data class ReleaseInfo(
    val versionCode: Int?,
    val versionName: String?,
    val notes: String?
)

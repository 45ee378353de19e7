/*
 * Carries a company's branding, contact, legal and HTML page settings, all nullable and defaulting
 * to null. It derives two display strings that fall back step by step, so callers get non-blank
 * text.
 */
package com.pelnelio.network

import com.google.gson.annotations.SerializedName

data class CompanyConfig(
    @SerializedName("companyId")
    val companyId: Long? = null,
    val slug: String? = null,
    val name: String? = null,
    val displayName: String? = null,
    val logoUrl: String? = null,
    val primaryColor: String? = null,
    val supportEmail: String? = null,
    val supportPhone: String? = null,
    val emergencyPhone: String? = null,
    val privacyEmail: String? = null,
    val website: String? = null,
    val physicalAddress: String? = null,
    val postalAddress: String? = null,
    val legalEntityName: String? = null,
    val termsEffectiveDate: String? = null,
    val downloadUrl: String? = null,
    val aboutHtml: String? = null,
    val termsHtml: String? = null,
    val privacyHtml: String? = null
) {
    /**
     * Null or blank values are skipped: displayName "  " with name "North" gives "North", and if
     * both are blank the generic phrase is used.
     */
    val label: String
        get() = displayName?.takeIf { it.isNotBlank() }
            ?: name?.takeIf { it.isNotBlank() }
            ?: "your emergency response provider"

    /**
     * Never blank, because it falls back to label, which itself ends in a fixed phrase.
     */
    val legalName: String
        get() = legalEntityName?.takeIf { it.isNotBlank() } ?: label
}

/*
 * Holds real-auth status values mapped by Gson. Every field is nullable and defaults to null, and
 * version and featureId stay private.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class RealAuthFeatureInfo(
    @GsonNullable
    @SerializedName("version")
    private val version: Int? = null,
    @GsonNullable
    @SerializedName("featureId")
    private val featureId: String? = null,
    @GsonNullable
    @SerializedName("currentAvatarAuthStatus")
    val currentAvatarAuthStatus: Int? = null,
    @GsonNullable
    @SerializedName("currentGenderAuthStatus")
    val currentGenderAuthStatus: Int? = null,

    ) {
    /**
     * This companion object is empty, so other code can attach extension members to the type.
     */
    companion object
}

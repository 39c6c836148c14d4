/*
 * Holds a resource id and version pair that Gson maps; both fields are private and read-only.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class CountryConfigVersion(
    @SerializedName("resourceId") private val id: Int,
    @SerializedName("version") private val version: Int
)

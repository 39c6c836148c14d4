/*
 * Gson response that maps the JSON "exp" value to a nullable Long named protectVal.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CpProtectExpRes(
    @GsonNullable
    @SerializedName("exp") val protectVal: Long? = 0
)

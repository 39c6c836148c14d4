/*
 * Describes a Gson-mapped sort choice, a column name and an ascending flag, made Parcelable
 * through Parcelize.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Order(
    @SerializedName("asc") val asc: Boolean = false,
    @SerializedName("column") val column: String = "",
) : Parcelable

/*
 * Gson-mapped pair of a long count and an integer type.
 */
package com.lanlatix.weparty.zalvovo.method

import com.google.gson.annotations.SerializedName

data class CurrencyRes(
    @SerializedName("count")
    val count: Long,

    @SerializedName("type")
    val type: Int
)

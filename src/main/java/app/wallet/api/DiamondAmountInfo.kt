/*
 * Gson model pairing the Long amounts todayAmount and monthAmount with a categoryInfo map from
 * string keys to integers.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

data class DiamondAmountInfo(
    @SerializedName("todayAmount")
    var todayAmount: Long,
    @SerializedName("monthAmount")
    var monthAmount: Long,
    @SerializedName("categoryInfo")
    var categoryInfo: Map<String, Int>
)

/*
 * Gson request body sending a word list under addCensorwords with the impactOnPrivateMessage flag.
 */
package model.notify

import com.google.gson.annotations.SerializedName

data class UpdateSensitiveWordDataReq(
    @SerializedName("addCensorwords")
    private val word: List<String>,
    @SerializedName("impactOnPrivateMessage")
    private val impactOnPrivateMessage: Boolean //是否影响私聊
)

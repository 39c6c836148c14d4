/*
 * Gson request body holding one requestType code, which is 0 unless set.
 */
package app.game.entrance

import com.google.gson.annotations.SerializedName

data class ReceiveRewardReq(
    @SerializedName("requestType")
    val requestType: Int = 0
)

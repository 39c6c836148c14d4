/*
 * Gson response holding a single total count returned after sending.
 */
package gift.wish

import com.google.gson.annotations.SerializedName

data class SendBriroNixRes(
    @SerializedName("totalNum") var totalNum: Int
)

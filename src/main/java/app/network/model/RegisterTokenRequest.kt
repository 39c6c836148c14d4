/*
 * Gson body carrying a device token and a millisecond seqId.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class RegisterTokenRequest(
    @SerializedName("deviceToken") val deviceToken: String,
    @SerializedName("seqId") val seqId: Long = System.currentTimeMillis()
) {
    /**
     * Prints under the name RegisterTokenReq, not the class's.
     */
    override fun toString(): String {
        return "RegisterTokenReq(deviceToken=$deviceToken, seqId=$seqId)"
    }
}

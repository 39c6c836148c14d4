/*
 * A picture check request that pairs a picture URL with a sequence id.
 */
package app.chat.message

import com.google.gson.annotations.SerializedName

class PictureCheckReq(
    @SerializedName("picUrl") val picUrl : String,
    @SerializedName("seqId") val seqId: Long = System.currentTimeMillis()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PictureCheckReq) return false

        if (picUrl != other.picUrl) return false
        // seqId defaults to the creation time in milliseconds. Two requests for the same picUrl
        // made in different milliseconds are therefore unequal, unless a seqId is passed in.
        if (seqId != other.seqId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = picUrl.hashCode()
        result = 31 * result + seqId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PictureCheckReq(picUrl=$picUrl, seqId=$seqId)"
    }

}

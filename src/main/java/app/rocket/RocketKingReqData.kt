/*
 * Gson payload of two ints, time and type, which default to 1 and 7. It serves as the boardInfo of
 * both GetRocketKingReq and RocketKingRes.
 */
package app.rocket

import com.google.gson.annotations.SerializedName

class RocketKingReqData(
    @SerializedName("time")
    private val time: Int = 1,
    @SerializedName("type")
    private val type: Int = 7
) {

    override fun toString(): String {
        return "RocketKingReqData(time=$time, type=$type)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RocketKingReqData) return false

        if (time != other.time) return false
        if (type != other.type) return false

        return true
    }

    /**
     * With the defaults the hash is 31 * 1 + 7 = 38.
     */
    override fun hashCode(): Int {
        var result = time
        result = 31 * result + type
        return result
    }

}

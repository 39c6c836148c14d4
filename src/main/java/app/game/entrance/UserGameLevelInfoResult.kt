/*
 * Wraps a sequence id and an optional map from String keys to UserGameLevelInfo read from JSON.
 * Equality and hashing cover both fields.
 */
package app.game.entrance

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class UserGameLevelInfoResult {
    @SerializedName("seqid")
    private var seqid: Long = 0L

    /**
     * Null when the JSON gives no map, so callers must handle null as well as an empty map.
     */
    @SerializedName("userGameLevelInfoMap")
    @GsonNullable
    var userGameLevelInfoMap: Map<String, UserGameLevelInfo>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserGameLevelInfoResult) return false

        if (seqid != other.seqid) return false
        if (userGameLevelInfoMap != other.userGameLevelInfoMap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = seqid.hashCode()
        // A null map adds 0, so a null map and an empty map hash differently.
        result = 31 * result + (userGameLevelInfoMap?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserGameLevelInfoResult(seqid=$seqid, userGameLevelInfoMap=$userGameLevelInfoMap)"
    }


}

/*
 * Roulette weed-out push read from JSON: type, avatar, name, uid, coins and seqId. Callers can
 * read only type and uid. The four private fields still count in equality and hashing.
 */
package app.game.entrance

import com.google.gson.annotations.SerializedName

class RouletteWeedOutResultNotify {

    @SerializedName("type") var type: Int = 0
        private set

    @SerializedName("avatar") private var avatar: String = ""

    @SerializedName("name") private var name: String = ""

    @SerializedName("uid") var uid: Long = 0L
        private set

    @SerializedName("coins") private var coins: Int = 0

    @SerializedName("seqId") private var seqId: Long = 0L

    /**
     * All six fields must match; seqId is checked first, then the two readable fields, then the
     * private ones.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteWeedOutResultNotify) return false
        return seqId == other.seqId &&
                type == other.type &&
                uid == other.uid &&
                avatar == other.avatar &&
                name == other.name &&
                coins == other.coins
    }

    /**
     * The Int fields type and coins are folded in directly, while the Long and String fields go
     * through hashCode, in the same order as equals.
     */
    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + type
        result = 31 * result + uid.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + coins
        return result
    }

    override fun toString(): String {
        return "RouletteWeedOutResultNotify(seqId=$seqId, type=$type, uid=$uid, avatar=$avatar, name=$name, coins=$coins)"
    }


}

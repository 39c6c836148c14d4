/*
 * Holds one notification decoded by Gson. Each field is filled from the JSON key named in its
 * @SerializedName, or keeps its default when that key is absent. Equality, hashing and the string
 * form cover all five fields, including the private seqId.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

class BriroNixNotify : NotifyData {

    /**
     * seqId has no getter, so only equals, hashCode and toString read it; two notifications that
     * differ only in seqId are unequal.
     */
    @SerializedName("seqId")
    private val seqId: Long = 0

    @SerializedName("uid")
    val uid: Long = 0

    @SerializedName("name")
    val name: String = ""

    @SerializedName("avatar")
    val avatar: String = ""

    @SerializedName("totalNum")
    val totalNum: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BriroNixNotify) return false

        if (seqId != other.seqId) return false
        if (uid != other.uid) return false
        if (name != other.name) return false
        if (avatar != other.avatar) return false
        if (totalNum != other.totalNum) return false

        return true
    }

    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + totalNum
        return result
    }

    override fun toString(): String {
        return "BriroNixNotify(seqId=$seqId, rewardUid=$uid, rewardUidName=$name, rewardUidImgUrl=$avatar, helpNum=$totalNum)"
    }
}

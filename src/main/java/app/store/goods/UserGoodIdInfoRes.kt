/*
 * Gson response wrapping an optional good ID record together with a seqId value.
 */
package app.store.goods

import com.lanlatix.weparty.module.store.data.UserGoodIdInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class UserGoodIdInfoRes {

    //靓号
    @GsonNullable
    @SerializedName("goodIdInfo")
    var goodIdInfo: UserGoodIdInfo? = null

    @SerializedName("seqid")
    var seqId: Long = 0L

    /**
     * Compares the Long seqId before the nullable goodIdInfo; two null goodIdInfo values count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserGoodIdInfoRes) return false

        if (seqId != other.seqId) return false
        if (goodIdInfo != other.goodIdInfo) return false

        return true
    }

    /**
     * A null goodIdInfo contributes 0, e.g. seqId=3 with no info hashes to 31*3+0 = 93.
     */
    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + (goodIdInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserGoodIdInfoRes(seqId=$seqId, goodIdInfo=$goodIdInfo)"
    }
}

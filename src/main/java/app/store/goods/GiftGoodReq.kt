/*
 * Gson request body pairing a goods ID with a target ID, compared by value on both fields.
 */
package app.store.goods

import com.google.gson.annotations.SerializedName

class GiftGoodReq(
    @SerializedName("goodsId")
    val goodsId: Long,//"商品ID"

    @SerializedName("targetId")
    val targetId: Long,//"目标ID"
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftGoodReq) return false

        if (goodsId != other.goodsId) return false
        if (targetId != other.targetId) return false

        return true
    }

    /**
     * Uses the same field order as equals: goodsId=5, targetId=7 hashes to 31*5+7 = 162.
     */
    override fun hashCode(): Int {
        var result = goodsId.hashCode()
        result = 31 * result + targetId.hashCode()
        return result
    }

    override fun toString(): String {
        return "GiftGoodReq(goodsId=$goodsId, targetId=$targetId)"
    }
}

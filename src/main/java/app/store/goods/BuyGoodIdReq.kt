/*
 * Gson request body carrying the good ID being bought and a discount ID, with value equality over
 * both fields.
 */
package app.store.goods

import com.google.gson.annotations.SerializedName

class BuyGoodIdReq(
    //购买靓号ID
    @SerializedName("goodId")
    val goodId: Long,

    //优惠卷
    @SerializedName("discountId")
    val discountId: Long,
) {

    /**
     * Equal only when both goodId and discountId match; the identity check returns early for the
     * same instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuyGoodIdReq) return false

        if (goodId != other.goodId) return false
        if (discountId != other.discountId) return false

        return true
    }

    /**
     * Folds the two Long hashes with multiplier 31, e.g. goodId=1, discountId=2 gives 31*1+2 = 33.
     */
    override fun hashCode(): Int {
        var result = goodId.hashCode()
        result = 31 * result + discountId.hashCode()
        return result
    }

    override fun toString(): String {
        return "BuyGoodIdReq(goodId=$goodId, discountId=$discountId)"
    }
}

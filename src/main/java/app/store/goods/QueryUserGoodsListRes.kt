/*
 * Gson response holding the user's goods grouped in a map keyed by goods type.
 */
package app.store.goods

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class QueryUserGoodsListRes {

    /**
     * The property is lateinit, and equals, hashCode and toString all read it, so each throws
     * UninitializedPropertyAccessException if the map was never set.
     */
    @GsonNullable
    @SerializedName("goodsType2GoodsInfosMap")
    /**
     * key-商品类型(int类型)
     */
    lateinit var goodsTypeMap: Map<Int, List<UserGoodInfo>>

    /**
     * Map equality compares entries, so each list of UserGoodInfo is compared element by element
     * with its equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryUserGoodsListRes) return false

        if (goodsTypeMap != other.goodsTypeMap) return false

        return true
    }

    override fun hashCode(): Int {
        return goodsTypeMap.hashCode()
    }

    override fun toString(): String {
        return "QueryUserGoodsListRes(goodsType2GoodsInfosMap=$goodsTypeMap)"
    }
}

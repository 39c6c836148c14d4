/*
 * Request body of goods type codes to query; a Set drops duplicates.
 */
package app.store.goods

import com.google.gson.annotations.SerializedName

data class QueryUserGoodsListReq(
    @SerializedName("goodsTypes")
    val goodsTypes: Set<Int>
)

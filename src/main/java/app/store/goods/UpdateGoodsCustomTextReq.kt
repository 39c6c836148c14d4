/*
 * Request body setting a good's custom text, identified by its id and type code.
 */
package app.store.goods

import com.google.gson.annotations.SerializedName

data class UpdateGoodsCustomTextReq(
    @SerializedName("goodsId")
    val goodsId: Long,
    @SerializedName("goodsType")
    val goodsType: Int,
    @SerializedName("customText")
    val customText: String
)

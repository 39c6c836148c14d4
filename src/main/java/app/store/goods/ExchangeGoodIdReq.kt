/*
 * Gson request body naming the good to exchange, keyed goodId.
 */
package app.store.goods

import com.google.gson.annotations.SerializedName

data class ExchangeGoodIdReq(
    @SerializedName("goodId")
    val goodId: String
)

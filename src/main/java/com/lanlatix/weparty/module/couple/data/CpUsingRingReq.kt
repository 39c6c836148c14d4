/*
 * Request body that carries a ring goods id, written by Gson as "ringGoodsId".
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class CpUsingRingReq(
    @SerializedName("ringGoodsId")
    private val ringGoodsId: Int
)

/*
 * Gson request body carrying goods id, target uid, weedingTime, an inUserPackage flag and an
 * integer scene.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class ProposalReq(
    @SerializedName("goodsId")
    val goodsId: Int,
    @SerializedName("targetUid")
    val targetUid: Long,
    @SerializedName("weedingTime")
    val weedingTime: Long,
    @SerializedName("inUserPackage")
    val inUserPackage: Boolean,
    @SerializedName("scene")
    val scene: Int
)

/*
 * Request body that sends a wedding time, written by Gson as "weddingTime".
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class UpdateWeddingTimeReq(
    @SerializedName("weddingTime")
    private val weddingTime: Long
)

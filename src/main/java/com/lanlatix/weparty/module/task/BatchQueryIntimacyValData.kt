/*
 * Holds one peer's intimacy value, read from JSON key "val", alongside that peer's uid.
 */
package com.lanlatix.weparty.module.task

import com.google.gson.annotations.SerializedName

data class BatchQueryIntimacyValData(
    @SerializedName("val")
    val intimacyData: Long,
    @SerializedName("peerUid")
    val peerUid: Long
)

package com.lanlatix.weparty.module.room.data

/** One reward as the room's play center shows it. */
data class RewardItemData(
    val url: String,
    val num: Long,
    val type: Int,
    val name: String,
    val value: Long
)

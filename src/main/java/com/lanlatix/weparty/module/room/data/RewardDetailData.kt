package com.lanlatix.weparty.module.room.data

/** The rewards one play-center operator hands out. */
data class RewardDetailData(
    val operatorType: RoomPlayCenterOperatorType,
    val rewardList: List<RewardItemData>
)

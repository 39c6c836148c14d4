/*
 * Describes a game activity reward that is parsed from JSON, passed as a Parcelable and handled as
 * a GameMarker whose receive status can change and whose contents can be compared. Every operation
 * reads only the first entry of detailList, which holds the receive status, decides whether a
 * reward is still claimable and supplies the items converted into a lucky-game RewardDetailData.
 * rewardSourceContent also serves as a numeric level.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

import app.cocos.data.GameMarker
import com.lanlatix.weparty.module.game.data.RewardDetailSource
import com.lanlatix.weparty.module.room.data.RewardDetailData
import com.lanlatix.weparty.module.room.data.RewardItemData
import com.lanlatix.weparty.module.room.data.RoomPlayCenterOperatorType

@Parcelize
data class GameActivityRewardInfo(
    @GsonNullable
    @SerializedName("rewardTypeName")
    val rewardTypeName: String? = null,

    @SerializedName("detailList")
    val detailList: List<RewardDetailSource>,

    @SerializedName("rewardSourceContent")
    val rewardSourceContent: String
) : GameMarker, Parcelable {

    companion object {
        /**
         * Codes compared with detailList[0].receiveStatus; only STATUS_UNRECEIVED lets
         * hasRewardToReceived return true.
         */
        const val STATUS_UNRECEIVED = 0
        const val STATUS_RECEIVED = 1
        const val STATUS_INSUFFICIENT = 2
    }

    override fun changeReceiveStatus(status: Int) {
        if(detailList.isEmpty()) return
        detailList[0].receiveStatus = status
    }

    fun hasRewardToReceived(): Boolean {
        if(detailList.isEmpty()) return false
        val detail = detailList[0]
        return detail.receiveStatus == STATUS_UNRECEIVED
            && !detail.rewardItemList.isNullOrEmpty()
    }

    fun translateToRewardDetail(): RewardDetailData? {
        if(detailList.isEmpty()) return null
        val rewardList = mutableListOf<RewardItemData>()
        detailList[0].rewardItemList?.forEach {
            rewardList += RewardItemData(it.rewardResourceUrl, it.num, it.rewardResourceType, it.rewardResourceName, it.rewardValue)
        }
        return RewardDetailData(RoomPlayCenterOperatorType.LUCKY_GAME_REWARD, rewardList)
    }

    /**
     * Any text that is not a whole number, such as "3a", falls back to level 0.
     */
    fun getLevel(): Int {
        return try {
            rewardSourceContent.toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * detailList is not compared, so an item that differs only in receive status still counts as
     * having the same content.
     */
    override fun areContentsTheSame(newItem: GameMarker): Boolean {
        return newItem is GameActivityRewardInfo
            && rewardTypeName == newItem.rewardTypeName
            && rewardSourceContent == newItem.rewardSourceContent
    }
}

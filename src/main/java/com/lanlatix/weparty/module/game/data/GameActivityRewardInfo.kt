/*
 * Holds one game-activity reward that Gson maps from JSON and that passes between components as a
 * Parcelable. Only the first detailList entry affects behaviour. changeReceiveStatus writes that
 * entry's receiveStatus, hasRewardToReceived reads it, and translateToRewardDetail converts its
 * items. Parcel reads must follow the order in writeToParcel: type name, detail count, each
 * detail, then the source content.
 */
package com.lanlatix.weparty.module.game.data

import android.os.Parcel
import android.os.Parcelable
import app.broadcast.ReceiveStatusListener
import app.broadcast.RoomItemDiffHelper
import com.lanlatix.weparty.module.room.data.RewardDetailData
import com.lanlatix.weparty.module.room.data.RewardItemData
import com.lanlatix.weparty.module.room.data.RoomPlayCenterOperatorType
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class GameActivityRewardInfo(@com.google.gson.annotations.GsonNullable @SerializedName("rewardTypeName") val rewardTypeName: String? = null,
                                  @SerializedName("detailList") val detailList: List<RewardDetailSource>,
                                  @SerializedName("rewardSourceContent") val rewardSourceContent: String) : ReceiveStatusListener, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * These values go into detailList[0].receiveStatus. Only STATUS_UNRECEIVED (0), with items
         * present, counts as claimable in hasRewardToReceived.
         */
        const val STATUS_UNRECEIVED = 0
        const val STATUS_RECEIVED = 1
        const val STATUS_INSUFFICIENT = 2

        @JvmField
        val CREATOR: Parcelable.Creator<GameActivityRewardInfo> = object : Parcelable.Creator<GameActivityRewardInfo> {
            // Reads the fields in the same order writeToParcel wrote them. rewardSourceContent is
            // non-null, so a null string read at that point throws.
            override fun createFromParcel(parcel: Parcel): GameActivityRewardInfo {
                return GameActivityRewardInfo(
                        parcel.readString(),
                        parcel.readInt().let { size ->
                            val list = ArrayList<RewardDetailSource>(size)
                            for (i in 0 until size) {
                                list.add(RewardDetailSource.CREATOR.createFromParcel(parcel))
                            }
                            list
                        },
                        parcel.readString()!!
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<GameActivityRewardInfo>(size)
        }

    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(rewardTypeName)
        // The count comes before the entries so that createFromParcel knows how many
        // RewardDetailSource records to read back.
        writeInt(detailList.size)
        for (rewardDetailSource in detailList) {
            rewardDetailSource.writeToParcel(this, flags)
        }
        writeString(rewardSourceContent)
    }

    /**
     * Ignores detailList, so a change in receive status alone does not count as different content.
     */
    override fun areContentsTheSame(newItem: ReceiveStatusListener): Boolean {
        if (newItem !is GameActivityRewardInfo) {
            return false
        }
        return (rewardTypeName == newItem.rewardTypeName) && (rewardSourceContent == newItem.rewardSourceContent)
    }

    override fun areItemsTheSame(item: ReceiveStatusListener): Boolean {
        return RoomItemDiffHelper.isSameItem(this, item)
    }

    override fun changeReceiveStatus(status: Int) {
        if (detailList.isEmpty()) return
        detailList[0].receiveStatus = status
    }

    /**
     * A first detail with status 0 and two items gives true. Status 1, or a null or empty item
     * list, gives false.
     */
    fun hasRewardToReceived(): Boolean {
        if (detailList.isEmpty()) return false
        val items = detailList[0].rewardItemList
        return detailList[0].receiveStatus == STATUS_UNRECEIVED && !items.isNullOrEmpty()
    }

    // The level is carried as text in rewardSourceContent; anything non-numeric counts as 0.
    fun getLevel(): Int {
        return rewardSourceContent.toIntOrNull() ?: 0
    }

    /**
     * Returns null when there are no details. A null item list still produces a RewardDetailData
     * with an empty list, tagged LUCKY_GAME_REWARD.
     */
    fun translateToRewardDetail(): RewardDetailData? {
        if (detailList.isEmpty()) return null
        val list = mutableListOf<RewardItemData>()
        detailList[0].rewardItemList?.forEach {
            list.add(RewardItemData(it.rewardResourceUrl, it.num, it.rewardResourceType, it.rewardResourceName, it.rewardValue))
        }
        return RewardDetailData(RoomPlayCenterOperatorType.LUCKY_GAME_REWARD, list)
    }
}

/*
 * Carries a wedding red packet reward notice: the room, the current red packet level and an
 * optional ranking of RedPacketRankRewardInfo entries. Gson reads it from JSON, and it travels as
 * a Parcelable. The ranking is written by each entry's own writeToParcel and read back through
 * RedPacketRankRewardInfo.CREATOR, so this parcel format contains that class's format.
 */
package com.lanlatix.weparty.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class WeddingRedPacketRewardNotify(
    @SerializedName("roomid")
    val roomId: Long, // 房间id
    @SerializedName("level")
    val level: Int, // 当前红包等级
    @SerializedName("rankInfo")
    @GsonNullable
    val rankInfo: List<RedPacketRankRewardInfo>? // 排行榜
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.roomId)
        dest.writeInt(this.level)
        val rankInfo = this.rankInfo
        if (rankInfo == null) {
            dest.writeInt(0)
        } else {
            // Same scheme as the reward list: flag 1, then the count, then each entry. Two entries
            // write 1, 2, entry, entry. A null ranking writes only 0.
            dest.writeInt(1)
            dest.writeInt(rankInfo.size)
            rankInfo.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    class WeddingRedPacketRewardNotifyCreator : Parcelable.Creator<WeddingRedPacketRewardNotify> {
        override fun newArray(size: Int): Array<WeddingRedPacketRewardNotify?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): WeddingRedPacketRewardNotify {
            return WeddingRedPacketRewardNotify(
                roomId = parcel.readLong(),
                level = parcel.readInt(),
                rankInfo = if (parcel.readInt() == 0) null else ArrayList<RedPacketRankRewardInfo>().apply {
                    repeat(parcel.readInt()) {
                        // Each call reads one whole entry, including its own rewards block. If
                        // that class's read and write orders disagree, every later entry is
                        // misread.
                        add(RedPacketRankRewardInfo.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

    }

    companion object {
        /**
         * Static CREATOR field that Android needs to rebuild this class from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WeddingRedPacketRewardNotify> = WeddingRedPacketRewardNotifyCreator()
    }
}

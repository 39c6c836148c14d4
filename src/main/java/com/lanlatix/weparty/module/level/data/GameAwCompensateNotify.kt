/*
 * Carries a game compensation notice with a user id and a coin amount, which Gson reads from JSON
 * and the Parcel stores as two longs. The creator reads them back in the same order, uid first.
 * Swapping either side would silently exchange the two values.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 游戏补偿通知
 *
 * @property uid 用户id
 * @property coinAmount 补偿的金币数量
 */
data class GameAwCompensateNotify(
    @SerializedName("uid") val uid: Long,
    @SerializedName("coinAmount") val coinAmount: Long
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        out.writeLong(coinAmount)
    }

    class GameAwCompensateNotifyCreator : Parcelable.Creator<GameAwCompensateNotify> {
        override fun createFromParcel(parcel: Parcel): GameAwCompensateNotify {
            return GameAwCompensateNotify(
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GameAwCompensateNotify?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameAwCompensateNotify> = GameAwCompensateNotifyCreator()
    }
}

/*
 * Holds a deep-chat task's progress for one target user: the current count, the target count and
 * today's earned diamonds. Gson fills it from JSON using the serialized names, and it is passed
 * between Android components as a Parcelable.
 */
package com.lanlatix.weparty.module.task

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DeepChatTaskProgressNotify(
    // 目标用户的id
    @SerializedName("targetUid")
    val targetUid: Long,
    // 当前进度
    @SerializedName("currentCount")
    val currentCount: Int,
    // 目标总数
    @SerializedName("maxCount")
    val maxCount: Int,
    //今日已领取的钻石数量
    @SerializedName("todayEarnedDiamonds")
    val todayEarnedDiamonds: Long
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DeepChatTaskProgressNotify> {
        /**
         * Reads the fields in the order writeToParcel writes them (Long, Int, Int, Long); changing
         * the order on only one side shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): DeepChatTaskProgressNotify =
            DeepChatTaskProgressNotify(
                parcel.readLong(),  // targetUid
                parcel.readInt().toInt(),  // currentCount
                parcel.readInt().toInt(),  // maxCount
                parcel.readLong()  //todayEarnedDiamonds
            )

        override fun newArray(size: Int): Array<DeepChatTaskProgressNotify?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(targetUid)
            writeInt(currentCount)
            writeInt(maxCount.toInt())
            writeLong(todayEarnedDiamonds)
        }
    }
}

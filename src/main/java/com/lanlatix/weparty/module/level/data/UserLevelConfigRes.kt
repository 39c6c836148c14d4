/*
 * Wraps the list of daily tasks and parcels it as a count followed by each TaskItemReward in that
 * class's own layout, read back in the same order.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserLevelConfigRes(
    @SerializedName("dailyTaskItems")
    val dailyTaskItems: List<TaskItemReward>,
) : Parcelable {
    /**
     * An empty list writes only the int 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.dailyTaskItems.size)
        this.dailyTaskItems.forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserLevelConfigRes> = object : Parcelable.Creator<UserLevelConfigRes> {
            override fun createFromParcel(parcel: Parcel): UserLevelConfigRes {
                // The count comes first. For 3 items the reader reads 3, then calls
                // TaskItemReward.CREATOR three times, and each call consumes exactly one task's
                // bytes.
                val dailyTaskItemSize = parcel.readInt()
                val dailyTaskItems = ArrayList<TaskItemReward>(dailyTaskItemSize).also { list ->
                    repeat(dailyTaskItemSize) {
                        val taskItem = TaskItemReward.CREATOR.createFromParcel(parcel)
                        list.add(taskItem)
                    }
                }
                return UserLevelConfigRes(dailyTaskItems)
            }

            override fun newArray(size: Int): Array<UserLevelConfigRes?> {
                return arrayOfNulls(size)
            }

        }
    }
}

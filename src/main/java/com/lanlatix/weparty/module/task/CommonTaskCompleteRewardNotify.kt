/*
 * Holds a task-completion reward notice that Gson decodes by the serialized names and that can be
 * passed between components as a Parcelable. writeToParcel and ParcelCreator.createFromParcel must
 * use the same field order: two longs, the content parcelable, the userDimension string, an item
 * count, then each reward item written inline.
 */
package com.lanlatix.weparty.module.task

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CommonTaskCompleteRewardNotify(
    @SerializedName("activityId")
    val activityId: Long,
    @SerializedName("taskId")
    val taskId: Long,
    @GsonNullable
    @SerializedName("content")
    val content: MultiLanguageString?,
    @SerializedName("userDimension")
    val userDimension: String,
    @GsonNullable
    @SerializedName("rewardItems")
    val rewardItems: List<RewardDetailData>,
) : Parcelable {

    class ParcelCreator : Parcelable.Creator<CommonTaskCompleteRewardNotify> {
        override fun newArray(size: Int): Array<CommonTaskCompleteRewardNotify?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): CommonTaskCompleteRewardNotify {
            val activityId = parcel.readLong()
            val taskId = parcel.readLong()
            val content = parcel.readParcelable<MultiLanguageString>(CommonTaskCompleteRewardNotify::class.java.classLoader)
            // The !! relies on writeToParcel having stored userDimension, which is a non-null
            // property.
            val userDimension = parcel.readString()!!
            val size = parcel.readInt()
            val rewardItems = ArrayList<RewardDetailData>(size)
            for (i in 0 until size) {
                // Items are read back with the RewardDetailData parcelize creator, which matches
                // writeToParcel writing each item directly with no class-name header. For example,
                // a stored count of 3 reads three consecutive items.
                rewardItems.add(kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(parcel))
            }
            return CommonTaskCompleteRewardNotify(activityId, taskId, content, userDimension, rewardItems)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(activityId)
        parcel.writeLong(taskId)
        parcel.writeParcelable(content, flags)
        parcel.writeString(userDimension)
        val items: List<RewardDetailData>? = rewardItems
        // A null list is written as count 0 with no items, so the reader rebuilds it as an empty
        // list.
        parcel.writeInt(items?.size ?: 0)
        for (rewardDetailData in items.orEmpty()) {
            rewardDetailData.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonTaskCompleteRewardNotify> = ParcelCreator()
    }
}

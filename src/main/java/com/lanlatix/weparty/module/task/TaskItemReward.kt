/*
 * Holds one task entry parsed by Gson from JSON, with its progress counters, reward status and
 * reward details. It can be passed between Android components as a Parcelable and compared inside
 * diffed lists. writeToParcel and Creator.createFromParcel form a pair that must handle fields in
 * the same order, including the reward count before the rewards. Small helpers turn the raw status
 * integers into booleans and add up the coin and diamond rewards.
 */
package com.lanlatix.weparty.module.task

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.lanlatix.weparty.module.operation.data.ProductTypeConstant
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import app.diff.DiffableItem
import app.diff.ListItemDiffs

data class TaskItemReward(
    @SerializedName("userDimension")
    val userDimension: String,

    @SerializedName("taskId")
    val taskId: Long,

    @GsonNullable
    @SerializedName("taskNameMap")
    val taskNameMap: MultiLanguageString? = null,

    @SerializedName("taskDesc")
    val taskDesc: String,

    /**
     * 1 已领取
     */
    @SerializedName("rewardStatus")
    val rewardStatus: Int,

    /**
     * 0 未完成
     */
    @SerializedName("completedPerDay")
    val completedPerDay: Int,

    @SerializedName("taskDimensionProgress")
    val taskDimensionProgress: Long,

    @SerializedName("taskDimensionTarget")
    val taskDimensionTarget: Long,

    @SerializedName("rewardInfo")
    val rewardInfo: List<RewardDetailData>
) : Parcelable, DiffableItem {

    /**
     * True when the daily completion count is positive. For example, 0 gives false and 1 or 3 give
     * true, while a negative count also reads as not completed.
     */
    fun isCompleted() = completedPerDay > 0

    /**
     * Only the exact value 1 counts as received, so 0 or any other status returns false.
     */
    fun received() = rewardStatus == 1

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userDimension)
        out.writeLong(taskId)
        // A null taskNameMap is written as a null marker, which readParcelable turns back into
        // null when the parcel is read.
        out.writeParcelable(taskNameMap, flags)
        out.writeString(taskDesc)
        out.writeInt(rewardStatus)
        out.writeInt(completedPerDay)
        out.writeLong(taskDimensionProgress)
        out.writeLong(taskDimensionTarget)
        // The count goes first so createFromParcel knows how many RewardDetailData entries to
        // read. Each entry is written without a class name, so the reader must call the
        // RewardDetailData creator directly.
        out.writeInt(rewardInfo.size)
        for (reward in rewardInfo) {
            reward.writeToParcel(out, flags)
        }
    }

    /**
     * Identity, content and change-payload checks all go to the shared ListItemDiffs defaults,
     * with this item passed as the receiver.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return ListItemDiffs.areItemsTheSameDefault(this, other)
    }


    override fun areContentsTheSame(other: Any): Boolean {
        return ListItemDiffs.areContentsTheSameDefault(this, other)
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
    }


    /**
     * Adds rewardNum over the rewards whose type is Coin or Diamond and skips every other type, so
     * both currencies end up in one number. For example, coin 50, diamond 10 and another type 5
     * give 60, and an empty list gives 0.
     */
    fun coinRewardCount(): Int {
        val coinInfo = rewardInfo.filter {
            it.rewardResourceType == ProductTypeConstant.Coin.type ||
                    it.rewardResourceType == ProductTypeConstant.Diamond.type
        }
        return coinInfo.sumOf { it.rewardNum }
    }

    class Creator : Parcelable.Creator<TaskItemReward> {
        override fun createFromParcel(parcel: Parcel): TaskItemReward {
            // Reads must follow the write order in writeToParcel field for field. The non-null
            // assertions throw if a string slot holds null.
            val userDimension = parcel.readString()!!
            val taskId = parcel.readLong()
            // Uses this class's loader so the MultiLanguageString class named in the parcel can be
            // resolved.
            val taskNameMap = parcel.readParcelable<MultiLanguageString>(TaskItemReward::class.java.classLoader)
            val taskDesc = parcel.readString()!!
            val rewardStatus = parcel.readInt()
            val completedPerDay = parcel.readInt()
            val taskDimensionProgress = parcel.readLong()
            val taskDimensionTarget = parcel.readLong()
            // With a size of 0 the loop is skipped and the task gets an empty reward list.
            val rewardInfoSize = parcel.readInt()
            val rewardInfo = arrayListOf<RewardDetailData>()
            for (i in 0 until rewardInfoSize) {
                // Each pass gets the RewardDetailData creator and reads one reward straight from
                // the current parcel position.
                rewardInfo.add(kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(parcel))
            }

            return TaskItemReward(
                userDimension = userDimension,
                taskId = taskId,
                taskNameMap = taskNameMap,
                taskDesc = taskDesc,
                rewardStatus = rewardStatus,
                completedPerDay = completedPerDay,
                taskDimensionProgress = taskDimensionProgress,
                taskDimensionTarget = taskDimensionTarget,
                rewardInfo = rewardInfo
            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<TaskItemReward?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android parcel framework looks up
         * by name when it recreates the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TaskItemReward> = Creator()

        private val emptyTaskItemReward = TaskItemReward(
            rewardInfo = emptyList(),
            completedPerDay = 1,
            taskDimensionProgress = 0,
            taskDimensionTarget = 0,
            taskDesc = "",
            taskId = 0,
            userDimension = "",
            rewardStatus = 0,
            taskNameMap = null
        )
    }
}

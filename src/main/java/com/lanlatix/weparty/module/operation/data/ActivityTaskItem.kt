/*
 * Holds one activity task as parsed from JSON by Gson, and lets it pass between Android components
 * as a Parcelable. writeToParcel and the creator's createFromParcel must write and read the fields
 * in exactly the same order. Nullable Long and Int fields are preceded by an int flag, 0 for null
 * and 1 for present, and the reward list is preceded by its size. Helper methods derive completion
 * and reward state and compare two items field by field.
 */
package com.lanlatix.weparty.module.operation.data

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffableItem
import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * rewardStatus is the only mutable property; it holds one of the RewardStatus codes or null.
 */
data class ActivityTaskItem(
    @SerializedName("taskId")
    val taskId: Long,
    @SerializedName("taskIconUrl")
    val taskIconUrl: List<String>,
    @SerializedName("taskType")
    val taskType: Int,
    @SerializedName("taskNameMap")
    @GsonNullable
    val taskNameMap: MultiLanguageString?,
    @SerializedName("taskDesc")
    @GsonNullable
    val taskDesc: String?,
    @SerializedName("taskJumpUrl")
    @GsonNullable
    val taskJumpUrl: String?,
    @SerializedName("completedPerDay")
    val completedPerDay: Long,
    @SerializedName("limitPerDay")
    @GsonNullable
    val limitPerDay: Long?,
    @SerializedName("taskDimensionProgress")
    val taskDimensionProgress: Long,
    @SerializedName("taskDimensionTarget")
    val taskDimensionTarget: Long,
    @SerializedName("visibleTaskProgress")
    val visibleTaskProgress: Int,
    @SerializedName("rewardStatus")
    var rewardStatus: Int?,
    @SerializedName("rewardPackage")
    val rewardPackage: Long,
    @SerializedName("rewardInfo")
    val rewardInfo: List<RewardDetailData>
) : Parcelable, DiffableItem {

    companion object {

        /**
         * Codes stored in rewardStatus; isRewardReceived only checks for COMPLETED.
         */
        enum class RewardStatus(val status: Int) {
            WAITING(0),
            COMPLETED(1),
            WAITING_MANUAL(2)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ActivityTaskItem> = ActivityTaskItemCreator()
    }

    class ActivityTaskItemCreator : Parcelable.Creator<ActivityTaskItem> {
        override fun newArray(size: Int): Array<ActivityTaskItem?> {
            return arrayOfNulls<ActivityTaskItem>(size)
        }

        override fun createFromParcel(parcel: Parcel): ActivityTaskItem {
            val taskId = parcel.readLong()
            // createStringArrayList returns null when a null list was written, but writeToParcel
            // always writes the non-null taskIconUrl, so the !! below holds for parcels it
            // produced.
            val taskIconUrl = parcel.createStringArrayList()
            val taskType = parcel.readInt()
            // Uses this class's loader to resolve the MultiLanguageString creator; a null written
            // by writeParcelable reads back as null.
            val taskNameMap = parcel.readParcelable<MultiLanguageString>(ActivityTaskItem::class.java.classLoader)
            val taskDesc = parcel.readString()
            val taskJumpUrl = parcel.readString()
            val completedPerDay = parcel.readLong()
            // Reads the presence flag written before limitPerDay; the Long itself is read only
            // when the flag is nonzero, otherwise nothing more is consumed.
            val limitPerDay = if (parcel.readInt() == 0) null else parcel.readLong()
            val taskDimensionProgress = parcel.readLong()
            val taskDimensionTarget = parcel.readLong()
            val visibleTaskProgress = parcel.readInt()
            val rewardStatus = if (parcel.readInt() == 0) null else parcel.readInt()
            val rewardPackage = parcel.readLong()
            // Two rewards arrive as the int 2 followed by two bare RewardDetailData records, each
            // read back through the parcelize creator.
            val rewardInfoSize = parcel.readInt()
            val rewardInfo = ArrayList<RewardDetailData>(rewardInfoSize).apply {
                for (i in 0 until rewardInfoSize) {
                    add(kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(parcel))
                }
            }
            return ActivityTaskItem(
                taskId = taskId,
                taskIconUrl = taskIconUrl!!,
                taskType = taskType,
                taskNameMap = taskNameMap,
                taskDesc = taskDesc,
                taskJumpUrl = taskJumpUrl,
                completedPerDay = completedPerDay,
                limitPerDay = limitPerDay,
                taskDimensionProgress = taskDimensionProgress,
                taskDimensionTarget = taskDimensionTarget,
                visibleTaskProgress = visibleTaskProgress,
                rewardStatus = rewardStatus,
                rewardPackage = rewardPackage,
                rewardInfo = rewardInfo
            )
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(taskId)
        dest.writeStringList(taskIconUrl)
        dest.writeInt(taskType)
        dest.writeParcelable(taskNameMap, flags)
        dest.writeString(taskDesc)
        dest.writeString(taskJumpUrl)
        dest.writeLong(completedPerDay)
        // Flag 0 alone means null; flag 1 is followed by the value, matching the read in
        // createFromParcel.
        if (limitPerDay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(limitPerDay)
        }
        dest.writeLong(taskDimensionProgress)
        dest.writeLong(taskDimensionTarget)
        dest.writeInt(visibleTaskProgress)
        if (rewardStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rewardStatus!!)
        }
        dest.writeLong(rewardPackage)
        dest.writeInt(rewardInfo.size)
        // Each reward writes its own fields directly, with no class-name header, which is why
        // createFromParcel reads them through the creator rather than readParcelable.
        rewardInfo.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    fun isRewardReceived(): Boolean {
        // A null status never counts as received; status 2, WAITING_MANUAL, also returns false.
        return rewardStatus != null && rewardStatus == RewardStatus.COMPLETED.status
    }

    fun isTaskCompleted(): Boolean {
        // Progress 5 against target 5 counts as completed; a target of 0 makes any non-negative
        // progress complete.
        return taskDimensionProgress >= taskDimensionTarget
    }

    /**
     * Returns false for a null item, and also whenever this item's taskNameMap is null, because
     * the safe call then yields null rather than true. rewardInfo is compared only by size, so two
     * lists with equal counts but different rewards count as the same.
     */
    fun areContentsTheSame(item: ActivityTaskItem?):Boolean {
       return when {
            item == null -> false
            else -> {
                this.taskId == item.taskId &&
                        this.taskIconUrl == item.taskIconUrl &&
                        this.taskType == item.taskType &&
                        this.taskNameMap?.equals(item.taskNameMap) == true&&
                        this.taskDesc == item.taskDesc &&
                        this.taskJumpUrl == item.taskJumpUrl &&
                        this.completedPerDay == item.completedPerDay &&
                        this.limitPerDay == item.limitPerDay &&
                        this.taskDimensionProgress == item.taskDimensionProgress &&
                        this.taskDimensionTarget == item.taskDimensionTarget &&
                        this.visibleTaskProgress == item.visibleTaskProgress &&
                        this.rewardStatus == item.rewardStatus &&
                        this.rewardPackage == item.rewardPackage &&
                        this.rewardInfo.size == item.rewardInfo.size
            }
        }
    }
}

/*
 * Defines dialog payloads tied to a room, each passing a fixed tag and a room id to
 * BaseDialogData. Every nested class implements Parcelable by hand: writeToParcel puts its fields
 * into the parcel, and its CREATOR reads them back in exactly the same order. Adding, removing or
 * reordering a field therefore means changing both sides together. Payloads built from a notify or
 * params object write only that object and take their room id from it, so the id survives the
 * round trip without being stored twice.
 */
package com.lanlatix.weparty.commonui.dialogchain

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.level.data.CommonLevelChangeNotify
import com.lanlatix.weparty.module.operation.data.ProgressActivityInfo
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.lanlatix.weparty.module.room.data.FirstGiftGuideParams

abstract class BaseRoomDialogData(
    tag: String,
    private val roomId: Long,
) : BaseDialogData(tag) {

    class UpgradePackageData(val roomId: Long, val progressActivityInfo: ProgressActivityInfo) :
        BaseRoomDialogData("UpgradePackageData", roomId), Parcelable {

        /**
         * No file descriptors are written, so the content flags are 0.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(roomId)
            // Written inline with no class name, so createFromParcel must read it with
            // ProgressActivityInfo.CREATOR directly after the long.
            progressActivityInfo.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UpgradePackageData> = object : Parcelable.Creator<UpgradePackageData> {
                override fun createFromParcel(parcel: Parcel): UpgradePackageData {
                    val roomId = parcel.readLong()
                    val progressActivityInfo = ProgressActivityInfo.CREATOR.createFromParcel(parcel)
                    return UpgradePackageData(roomId, progressActivityInfo)
                }

                // Lets the platform allocate typed arrays when unparcelling arrays of this class.
                override fun newArray(size: Int): Array<UpgradePackageData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class UpgradePackageRewardData(val roomId: Long, val rewards: List<RewardDetailData>) :
        BaseRoomDialogData("UpgradePackageRewardData", roomId), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(roomId)
            // The count goes before the items so the reader knows how many to read. For two
            // rewards the parcel holds the room id, the int 2, then both rewards in list order. An
            // empty list writes just 0 and reads back as an empty list.
            parcel.writeInt(rewards.size)
            for (reward in rewards) {
                reward.writeToParcel(parcel, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UpgradePackageRewardData> = object : Parcelable.Creator<UpgradePackageRewardData> {
                override fun createFromParcel(parcel: Parcel): UpgradePackageRewardData {
                    val roomId = parcel.readLong()
                    val size = parcel.readInt()
                    val rewards = mutableListOf<RewardDetailData>()
                    for (i in 0 until size) {
                        // Uses the creator that kotlinx.parcelize provides for RewardDetailData,
                        // matching the inline writeToParcel calls in the writer. The rebuilt list
                        // is mutable but is exposed as List.
                        val reward = kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(parcel)
                        rewards.add(reward)
                    }
                    return UpgradePackageRewardData(roomId, rewards)
                }

                override fun newArray(size: Int): Array<UpgradePackageRewardData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The room id comes from notify.roomId, so only the notify object is parcelled.
     */
    class RoomMemberLevelUpgradeDialogData(val notify: CommonLevelChangeNotify) :
        BaseRoomDialogData("RoomMemberLevelUpgradeDialog", notify.roomId), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            notify.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RoomMemberLevelUpgradeDialogData> = object : Parcelable.Creator<RoomMemberLevelUpgradeDialogData> {
                override fun createFromParcel(parcel: Parcel): RoomMemberLevelUpgradeDialogData {
                    // Rebuilding from the notify alone also restores the room id, because the
                    // constructor reads it from notify.
                    val notify = CommonLevelChangeNotify.CREATOR.createFromParcel(parcel)
                    return RoomMemberLevelUpgradeDialogData(notify)
                }

                override fun newArray(size: Int): Array<RoomMemberLevelUpgradeDialogData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same parcel layout as RoomMemberLevelUpgradeDialogData; only the class and the tag differ.
     */
    class RoomLevelUpgradeDialogData(val notify: CommonLevelChangeNotify) :
        BaseRoomDialogData("RoomLevelUpgradeDialog", notify.roomId), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            notify.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RoomLevelUpgradeDialogData> = object : Parcelable.Creator<RoomLevelUpgradeDialogData> {
                override fun createFromParcel(parcel: Parcel): RoomLevelUpgradeDialogData {
                    val notify = CommonLevelChangeNotify.CREATOR.createFromParcel(parcel)
                    return RoomLevelUpgradeDialogData(notify)
                }

                override fun newArray(size: Int): Array<RoomLevelUpgradeDialogData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The room id is read from the guide params, which are the only thing written to the parcel.
     */
    class FirstGiftGuideDialogData(val firstGiftGuideParams: FirstGiftGuideParams) :
        BaseRoomDialogData("FirstGiftGuideDialog", firstGiftGuideParams.roomId), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            firstGiftGuideParams.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FirstGiftGuideDialogData> = object : Parcelable.Creator<FirstGiftGuideDialogData> {
                override fun createFromParcel(parcel: Parcel): FirstGiftGuideDialogData {
                    val firstGiftGuideParams = FirstGiftGuideParams.CREATOR.createFromParcel(parcel)
                    return FirstGiftGuideDialogData(firstGiftGuideParams)
                }

                override fun newArray(size: Int): Array<FirstGiftGuideDialogData?> = arrayOfNulls(size)
            }
        }
    }

    class LoveGiftDialogData(val roomId: Long, val joinFromUid: Long) :
        BaseRoomDialogData("LoveGiftDialog", roomId), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order is room id, then joinFromUid. createFromParcel reads them in that order, and
         * because both are longs, changing the order on only one side would swap the two values
         * without any error.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(roomId)
            parcel.writeLong(joinFromUid)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LoveGiftDialogData> =
                object : Parcelable.Creator<LoveGiftDialogData> {
                    override fun createFromParcel(parcel: Parcel): LoveGiftDialogData {
                        val roomId = parcel.readLong()
                        val joinFromUid = parcel.readLong()
                        return LoveGiftDialogData(roomId, joinFromUid)
                    }

                    override fun newArray(size: Int): Array<LoveGiftDialogData?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    class LoveGiftSuccessDialogData(val roomId: Long) :
        BaseRoomDialogData("LoveGiftSuccessDialog", roomId), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(roomId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LoveGiftSuccessDialogData> =
                object : Parcelable.Creator<LoveGiftSuccessDialogData> {
                    override fun createFromParcel(parcel: Parcel): LoveGiftSuccessDialogData {
                        // Reads the single long written by writeToParcel straight into the
                        // constructor.
                        return LoveGiftSuccessDialogData(parcel.readLong())
                    }

                    override fun newArray(size: Int): Array<LoveGiftSuccessDialogData?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}

/*
 * Models one microphone seat in a room, as read by Gson and passed between Android components as a
 * Parcelable. Status checks compare the integers micStatus and micMediaType with enum codes. When
 * ownerLocked is set, it takes precedence over micUid as the seat's identifying uid. writeToParcel
 * and MicSeatCreator.createFromParcel must handle the same fields in the same order, and each
 * nullable field is preceded by an int flag.
 */
package com.lanlatix.weparty.module.room.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.room.sdk.data.MicIndex
import com.lanlatix.weparty.module.theme.data.MicSeatDecorateInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class MicSeatInfo(
    @SerializedName("micUid")
    val micUid: Long,
    @SerializedName("micSeatStatus")
    @Must
    val micStatus: Int,
    @SerializedName("userMute") // 用户自己静音
    val userMute: Boolean,
    @SerializedName("ts")
    val micOnTs: Long,
    var micIndex: Int = MicIndex.MIC_OFF.index,
    @SerializedName("ownerLocked")
    @GsonNullable
    val ownerLocked: Long? = null, // 有值代表麦位所有者
    @SerializedName("userMicGameInfo")
    @GsonNullable
    val userMicGameInfo: UserMicGameInfo? = null,
    @SerializedName("coupleUid")
    var coupleUid: Long? = null,
    @SerializedName("level")
    var level: Int = 0,
    @SerializedName("groupId")
    var groupId: Int = 0,
    @SerializedName("superMicType")
    val superMicType: Int = 0,  // 2.豪华麦赛
    @SerializedName("micSeatDecorateInfo")
    @GsonNullable
    var micSeatDecorateInfo: MicSeatDecorateInfo? = null,
    @SerializedName("micMediaType")
    val micMediaType: Int = MicMediaType.MEDIA_TYPE_AUDIO.type // 麦位中流的类型 音频 视频
) : Parcelable {

    /**
     * Returns ownerLocked when it is set, otherwise micUid; for example, ownerLocked 42 with
     * micUid 0 gives 42.
     */
    val gameMatchingMicUid: Long
        get() = when {
            ownerLocked != null -> {
                ownerLocked
            }
            else -> micUid
        }
    /**
     * A uid of zero or below counts as empty, even when ownerLocked is set.
     */
    fun isSeatEmpty(): Boolean { // 麦位是否为空
        return micUid <= 0
    }

    /**
     * Unlike isSeatEmpty, this treats a seat with an owner lock as occupied.
     */
    fun isGameMatchingSeatEmpty(): Boolean {
        return micUid <= 0 && ownerLocked == null
    }

    /**
     * 麦位实际标识
     */
    val micSeatUid get() = ownerLocked ?: micUid

    /**
     * Only superMicType 2 counts as deluxe; the default of 0 does not.
     */
    fun isMicDeluxeOpen(): Boolean = superMicType == 2

    fun isMute(): Boolean {
        return micStatus ==  MicSeatStatus.MUTE.status
    }

    fun isLock(): Boolean {
        return micStatus ==  MicSeatStatus.LOCK.status
    }

    fun isVideoMic(): Boolean {
        return micMediaType == MicMediaType.MEDIA_TYPE_VIDEO.type
    }

    /**
     * The copy keeps only micUid and micOnTs, and userMute is true exactly when the new status is
     * MUTE. ownerLocked, game info, couple, level, group, decoration and media type go back to
     * their defaults.
     */
    fun newRoomMicSeat(micStatus: MicSeatStatus, micIndex: MicIndex): MicSeatInfo {
        return MicSeatInfo(micUid, micStatus.status, micStatus == MicSeatStatus.MUTE,  micOnTs, micIndex.index)
    }

    fun isMicIndexInvalid(): Boolean = micIndex == MicIndex.MIC_OFF.index
    override fun describeContents(): Int = 0
    /**
     * The field order here is the format that createFromParcel reads back, so adding, removing or
     * reordering a field needs the same change there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(micUid)
        out.writeInt(micStatus)
        out.writeInt(if (userMute) 1 else 0)
        out.writeLong(micOnTs)
        out.writeInt(micIndex)
        // Writes 0 for null, or 1 followed by the value, so the reader knows whether a value
        // follows.
        if (ownerLocked == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(ownerLocked)
        }
        if (userMicGameInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object writes its own fields inline, so they sit between this flag and
            // coupleUid.
            userMicGameInfo.writeToParcel(out, flags)
        }
        if (coupleUid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(coupleUid!!)
        }
        out.writeInt(level)
        out.writeInt(groupId)
        out.writeInt(superMicType)
        if (micSeatDecorateInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            micSeatDecorateInfo?.writeToParcel(out, flags)
        }
        out.writeInt(micMediaType)
    }

    class MicSeatCreator : Parcelable.Creator<MicSeatInfo> {
        override fun newArray(size: Int): Array<MicSeatInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them; one mismatch would shift
         * every later read.
         */
        override fun createFromParcel(parcel: Parcel): MicSeatInfo {
            val micUid = parcel.readLong()
            val micStatus = parcel.readInt()
            val userMute = parcel.readInt() != 0
            val ts = parcel.readLong()
            val micIndex = parcel.readInt()
            // A flag of 0 means null with nothing following; any other flag means the value is
            // read next.
            val ownerLocked = if (parcel.readInt() == 0) null else parcel.readLong()
            val userMicGameInfo = if (parcel.readInt() == 0) null else parcelableCreator<UserMicGameInfo>().createFromParcel(parcel)
            val coupleUid: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
            val level = parcel.readInt()
            val groupId = parcel.readInt()
            val superMicType = parcel.readInt()
            // This flag is tested as non-zero rather than as zero, which means the same thing.
            val micSeatDecorateInfo = if (parcel.readInt() != 0) MicSeatDecorateInfo.CREATOR.createFromParcel(parcel) else null
            val micMediaType = parcel.readInt()
            return MicSeatInfo(micUid, micStatus, userMute, ts, micIndex, ownerLocked, userMicGameInfo, coupleUid, level, groupId, superMicType, micSeatDecorateInfo, micMediaType)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism finds
         * by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MicSeatInfo> = MicSeatCreator()

        /**
         * The seat starts with the MIC_OFF index and a timestamp of zero.
         */
        fun createSeat(micUid: Long): MicSeatInfo = MicSeatInfo(micUid, MicSeatStatus.NORMAL.status, false, 0, MicIndex.MIC_OFF.index)

        fun createOwnerSeat(): MicSeatInfo =
            MicSeatInfo(0, MicSeatStatus.NORMAL.status, false, 0, MicIndex.OWNER.index)

        /**
         * Sets micOnTs to the current wall-clock time in milliseconds, while the other factories
         * use 0.
         */
        fun createTimedOwnerSeat(micUid: Long): MicSeatInfo =
            MicSeatInfo(
                micUid,
            MicSeatStatus.NORMAL.status,
                false,
                System.currentTimeMillis(),
                MicIndex.OWNER.index
            )

        /**
         * A uid of 0 makes isSeatEmpty return true.
         */
        fun createEmptySeat(): MicSeatInfo =
            MicSeatInfo(
                0,
            MicSeatStatus.NORMAL.status,
                false,
                0,
                MicIndex.MIC_OFF.index
            )
    }
}

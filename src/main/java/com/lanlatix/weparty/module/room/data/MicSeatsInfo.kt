/*
 * Holds per-seat entries keyed by an integer, a version number, mode entries keyed by string, and
 * optional owner and game fields. It is read from JSON by field name and passed between Android
 * components as a Parcelable. writeToParcel and createFromParcel must mirror each other field by
 * field. Each map is stored as a count followed by key/value pairs, and each nested value uses its
 * own parcel methods. Each nullable field is preceded by a 0/1 presence flag, so changing the
 * order or encoding in one method without the other shifts every later read.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

data class MicSeatsInfo(
    @SerializedName("micInfos")
    @Must
    val micInfo: Map<Int, MicSeatInfo>,
    @SerializedName("micVersion")
    @Must
    val micVersion: Long,
    @SerializedName("micModeInfo")
    val micModeInfo: Map<String, RoomMicModeInfo>,
    @SerializedName("ownerMuteMic")
    val ownerMuteMic: Boolean = false,
    @SerializedName("roomOwnerInOwnerMic")
    @GsonNullable
    val roomOwnerInOwnerMic: Boolean? = null,
    @SerializedName("roomGameInfo")
    @GsonNullable
    val roomGameInfo: RoomGameInfo? = null
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many pairs to consume, and an empty map
        // writes only a 0.
        dest.writeInt(micInfo.size)
        micInfo.forEach {
            dest.writeInt(it.key)
            // Seat values are written inline with no null flag, so the reader calls
            // MicSeatInfo.CREATOR directly for each one.
            it.value.writeToParcel(dest, flags)
        }
        dest.writeLong(micVersion)
        dest.writeInt(micModeInfo.size)
        micModeInfo.forEach {
            dest.writeString(it.key)
            it.value.writeToParcel(dest, flags)
        }
        dest.writeInt(if (ownerMuteMic) 1 else 0)
        // Writing a flag before the value keeps three states apart: null writes 0, false writes 1
        // then 0, and true writes 1 then 1.
        dest.writeInt(if (roomOwnerInOwnerMic == null) 0 else 1)
        if (roomOwnerInOwnerMic != null) {
            dest.writeInt(if (roomOwnerInOwnerMic) 1 else 0)
        }
        // Game info follows the same pattern, and when the value is null only the 0 flag is
        // written.
        dest.writeInt(if (roomGameInfo == null) 0 else 1)
        roomGameInfo?.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<MicSeatsInfo> {
        override fun createFromParcel(parcel: Parcel): MicSeatsInfo {
            val micInfoSize = parcel.readInt()
            // LinkedHashMap keeps pairs in the order they were written, and the count sizes it in
            // advance.
            val tempMicInfos = LinkedHashMap<Int, MicSeatInfo>(micInfoSize)
            repeat(micInfoSize) {
                val key = parcel.readInt()
                val value = MicSeatInfo.CREATOR.createFromParcel(parcel)
                tempMicInfos[key] = value
            }
            val micVersion = parcel.readLong()
            val micModeInfoSize = parcel.readInt()
            val tempModeInfos = LinkedHashMap<String, RoomMicModeInfo>(micModeInfoSize)
            repeat(micModeInfoSize) {
                // Keys come from a non-null String map, so the !! only throws if the parcel is
                // misaligned or corrupted.
                val key = parcel.readString()!!
                val value = RoomMicModeInfo.CREATOR.createFromParcel(parcel)
                tempModeInfos[key] = value
            }
            val ownerMuteMic = parcel.readInt() != 0
            // The value int is read only when the flag is non-zero, which matches the conditional
            // write of roomOwnerInOwnerMic.
            val tempRoomOwner: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val tempGameInfo: RoomGameInfo? = if (parcel.readInt() == 0) null else RoomGameInfo.CREATOR.createFromParcel(parcel)
            return MicSeatsInfo(
                micInfo = tempMicInfos,
                micVersion = micVersion,
                micModeInfo = tempModeInfos,
                ownerMuteMic = ownerMuteMic,
                roomOwnerInOwnerMic = tempRoomOwner,
                roomGameInfo = tempGameInfo
            )
        }

        override fun newArray(size: Int): Array<MicSeatsInfo?> {
            return arrayOfNulls(size)
        }
    }
}

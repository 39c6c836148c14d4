/*
 * Carries a room's mic mode or layout request, read and written through Gson field names and
 * passed between Android components as a Parcelable. The two builders fill roomId and micMode, and
 * only the YouTube mode adds a video block. writeToParcel and CREATOR must read and write the same
 * fields in the same order. Each nullable non-string field is written as an int flag, 0 for null
 * and 1 for present, followed by its value only when present.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class RoomMicModeInfo(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("micMode")
    val micMode: Int,
    @SerializedName("micUserMaxUnprepareSeconds")
    @GsonNullable
    val gameMaxUnPrepareSecond: Int? = null,
    @SerializedName("gameInfo")
    @GsonNullable
    val gameInfo: String? = null,
    @SerializedName("videoInfo")
    @GsonNullable
    val videoInfo: VideoInfo? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is roomId, micMode, prepare-seconds flag and value, gameInfo, then video flag and
     * value. Changing it without changing createFromParcel shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(roomId)
        out.writeInt(micMode)
        if (gameMaxUnPrepareSecond == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(gameMaxUnPrepareSecond)
        }
        // writeString accepts null, so gameInfo needs no presence flag.
        out.writeString(gameInfo)
        if (videoInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            videoInfo.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmStatic
        fun buildRoomMicModeReq(roomId: Long, micModeType: Int): RoomMicModeInfo {
            return when (micModeType) {
                // Only id 6 gets a VideoInfo, with null videoData. For example, id 0 or 17 falls
                // through to the plain request.
                RoomMicMode.ROOM_MIC_YOUTUBE_VIDEO_ROOM.modeId -> {
                    val videoInfo = VideoInfo(videoData = null)
                    RoomMicModeInfo(roomId, micModeType, videoInfo = videoInfo)
                }
                else -> RoomMicModeInfo(roomId, micModeType)
            }
        }

        @JvmStatic
        fun buildRoomMicLayoutReq(roomId: Long, layoutType: Int): RoomMicModeInfo {
            // The layout id is stored in micMode, so one class carries both kinds of request.
            return RoomMicModeInfo(roomId, layoutType)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RoomMicModeInfo> = object : Parcelable.Creator<RoomMicModeInfo> {
            override fun createFromParcel(`in`: Parcel): RoomMicModeInfo = RoomMicModeInfo(
                roomId = `in`.readLong(),
                micMode = `in`.readInt(),
                gameMaxUnPrepareSecond = if (`in`.readInt() == 0) null else `in`.readInt(),
                gameInfo = `in`.readString(),
                videoInfo = if (`in`.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<VideoInfo>().createFromParcel(`in`)
            )

            override fun newArray(size: Int): Array<RoomMicModeInfo?> = arrayOfNulls(size)
        }
    }
}

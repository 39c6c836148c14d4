/*
 * Describes level progress: the current level, an expiry timestamp, a score, and optional data for
 * the next and last levels. For Parcel transport, each nullable number is written as an Int
 * marker, 0 for absent or 1 for present, followed by the value only when it is present. The reader
 * must consume the same markers in the same sequence.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommonLevelInfo(
    @SerializedName("currLevel")
    val currLevel: Int,
    @SerializedName("expireTs")
    val expireTs: Long,
    @SerializedName("score")
    val score: Long,
    @SerializedName("nextLevel")
    val nextLevel: Int?,
    @SerializedName("nextLevelName")
    val nextLevelName: String?,
    @SerializedName("nextScore")
    val nextScore: Long?,
    @SerializedName("lastLevel")
    val lastLevel: Int?,
    @SerializedName("lastScore")
    val lastScore: Long?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(currLevel)
        out.writeLong(expireTs)
        out.writeLong(score)
        // If nextLevel is 5, this writes 1 and then 5. If it is null, only 0 is written, so
        // nothing follows for this field.
        if (nextLevel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(nextLevel)
        }
        // No marker is needed here, because writeString records a null itself and readString gives
        // it back.
        out.writeString(nextLevelName)
        if (nextScore == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(nextScore)
        }
        if (lastLevel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(lastLevel)
        }
        if (lastScore == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(lastScore)
        }
    }

    companion object CREATOR : Parcelable.Creator<CommonLevelInfo> {
        override fun createFromParcel(parcel: Parcel): CommonLevelInfo {
            // Kotlin evaluates arguments left to right, so each marker is read just before its
            // value and the order matches writeToParcel.
            return CommonLevelInfo(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<CommonLevelInfo?> {
            return arrayOfNulls(size)
        }
    }
}

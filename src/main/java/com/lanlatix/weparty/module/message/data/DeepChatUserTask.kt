/*
 * Holds a task's optional progress, its stage list and two per-user limits, and writes them to a
 * Parcel so that DeepChatUserTaskCreator can rebuild the object by reading the same fields in the
 * same order.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class DeepChatUserTask(
    @SerializedName("progress")
    @GsonNullable
    val progress: Progress? = null,
    @SerializedName("stages")
    val stages: List<Stage> = emptyList(),
    @SerializedName("maxDiamondsPerUser")
    val maxDiamondsPerUser: Long = 0,
    @SerializedName("maxEarningUserCount")
    val maxEarningUserCount: Long = 0
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 or 1 flag records whether a Progress body follows, so a null progress writes only
        // the flag.
        if (progress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            progress.writeToParcel(out, flags)
        }
        // The count is written before the stages so the reader knows how many Stage bodies to
        // read; an empty list writes only 0.
        out.writeInt(stages.size)
        for (stage in stages) {
            stage.writeToParcel(out, flags)
        }
        out.writeLong(maxDiamondsPerUser)
        out.writeLong(maxEarningUserCount)
    }

    companion object {
        @JvmField val CREATOR = DeepChatUserTaskCreator()
    }
}

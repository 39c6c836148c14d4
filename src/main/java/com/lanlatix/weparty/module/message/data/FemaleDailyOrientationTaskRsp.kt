/*
 * Pairs a completion count with an optional task description and writes them to a Parcel: the
 * count first, then a 0 or 1 presence flag and, when the flag is 1, the TaskInfo body.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class FemaleDailyOrientationTaskRsp(
    @SerializedName("currentComplete")
    val currentComplete: Int,
    @SerializedName("taskInfo")
    @GsonNullable
    val taskInfo: TaskInfo?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(currentComplete)
        // A null taskInfo writes only the 0 flag, and no body.
        if (taskInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            taskInfo.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = FemaleDailyOrientationTaskRspCreator()
    }
}

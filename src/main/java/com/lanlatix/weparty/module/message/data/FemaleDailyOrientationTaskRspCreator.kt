/*
 * Rebuilds FemaleDailyOrientationTaskRsp by reading the count, then the flag that decides whether
 * TaskInfo.CREATOR reads a body.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable

class FemaleDailyOrientationTaskRspCreator : Parcelable.Creator<FemaleDailyOrientationTaskRsp> {
    override fun newArray(size: Int): Array<FemaleDailyOrientationTaskRsp?> = arrayOfNulls(size)
    override fun createFromParcel(parcel: Parcel): FemaleDailyOrientationTaskRsp {
        val currentComplete = parcel.readInt()
        // Any nonzero flag counts as present.
        val taskInfo = if (parcel.readInt() == 0) null else TaskInfo.CREATOR.createFromParcel(parcel)
        return FemaleDailyOrientationTaskRsp(currentComplete, taskInfo)
    }
}

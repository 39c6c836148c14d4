/*
 * Rebuilds a DeepChatUserTask from a Parcel by reading fields in exactly the order writeToParcel
 * wrote them, so any change to the order on one side must be matched on the other.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class DeepChatUserTaskCreator : Parcelable.Creator<DeepChatUserTask> {
    override fun newArray(size: Int): Array<DeepChatUserTask?> = arrayOfNulls(size)
    override fun createFromParcel(parcel: Parcel): DeepChatUserTask {
        // Any nonzero flag is read as "a Progress body follows".
        val progress = if (parcel.readInt() == 0) null else Progress.CREATOR.createFromParcel(parcel)
        val stagesLen = parcel.readInt()
        // The list is sized to the written count and filled with that many Stage reads; a count of
        // 0 leaves it empty.
        val stages = ArrayList<Stage>(stagesLen).apply { repeat(stagesLen) { add(Stage.CREATOR.createFromParcel(parcel)) } }
        val maxDiamondsPerUser = parcel.readLong()
        val maxEarningUserCount = parcel.readLong()
        return DeepChatUserTask(progress, stages, maxDiamondsPerUser, maxEarningUserCount)
    }
}

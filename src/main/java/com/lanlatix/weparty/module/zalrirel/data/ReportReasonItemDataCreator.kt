/*
 * Rebuilds ReportReasonItemData from a Parcel for the class's CREATOR.
 */
package com.lanlatix.weparty.module.zalrirel.data

import android.os.Parcel
import android.os.Parcelable

class ReportReasonItemDataCreator : Parcelable.Creator<ReportReasonItemData> {
    override fun createFromParcel(parcel: Parcel): ReportReasonItemData {
        // Arguments are read positionally in the order writeToParcel wrote them. Swapping any two
        // reads would silently swap descriptions.
        return ReportReasonItemData(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )
    }

    override fun newArray(size: Int): Array<ReportReasonItemData?> {
        return arrayOfNulls(size)
    }

}

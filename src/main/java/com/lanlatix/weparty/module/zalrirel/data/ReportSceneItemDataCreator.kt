/*
 * Recreates ReportSceneItemData from a Parcel for the CREATOR in that class.
 */
package com.lanlatix.weparty.module.zalrirel.data

import android.os.Parcel
import android.os.Parcelable

class ReportSceneItemDataCreator : Parcelable.Creator<ReportSceneItemData> {
    override fun createFromParcel(parcel: Parcel): ReportSceneItemData {
        // Reads int type, then descAr, descEn and descZh, mirroring writeToParcel exactly.
        return ReportSceneItemData(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<ReportSceneItemData?> {
        return arrayOfNulls(size)
    }

}

/*
 * Recreates ReportUserReq from a Parcel for the class's CREATOR, mirroring writeToParcel's layout.
 */
package com.lanlatix.weparty.module.zalrirel.data

import android.os.Parcel
import android.os.Parcelable

class ReportUserReqCreator : Parcelable.Creator<ReportUserReq> {
    override fun createFromParcel(parcel: Parcel): ReportUserReq {
        // Each id reads its flag first and reads a long only when the flag is nonzero. A null id
        // therefore consumes one int. Reading a long regardless would shift forHelp and every
        // string after it.
        return ReportUserReq(
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )
    }

    override fun newArray(size: Int): Array<ReportUserReq?> {
        return arrayOfNulls(size)
    }

}

/*
 * Wraps a backpack item with a selected count so both can travel through one Parcel: the count is
 * written first, then the item's own fields follow in the same parcel.
 */
package com.lanlatix.weparty.module.backpack

import android.os.Parcel
import android.os.Parcelable

data class SelectUserPackageInfo(val selectNum: Int, val packageInfo: UserPackageInfo) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectUserPackageInfo> = SelectUserPackageInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(selectNum)
        packageInfo.writeToParcel(out, flags)
    }

    class SelectUserPackageInfoCreator : Parcelable.Creator<SelectUserPackageInfo> {
        override fun newArray(size: Int) = arrayOfNulls<SelectUserPackageInfo>(size)

        /**
         * Reads in write order: the int count first, then the item's fields through its creator.
         */
        override fun createFromParcel(parcel: Parcel) =
            SelectUserPackageInfo(parcel.readInt(), UserPackageInfo.CREATOR.createFromParcel(parcel))
    }
}

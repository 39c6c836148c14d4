/*
 * Holds a list of popup type codes, mapped to JSON as popupTypes and parcelled as a
 * length-prefixed run of ints.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SVIPNewFeaturePopupReq(
    @SerializedName("popupTypes")
    val popupTypes: List<Int>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, [1, 3] is written as 2, 1, 3, and the creator reads 2 and then loops twice.
        out.writeInt(popupTypes.size)
        popupTypes.forEach { out.writeInt(it) }
    }

    class SVIPNewFeaturePopupReqCreator : Parcelable.Creator<SVIPNewFeaturePopupReq> {
        override fun createFromParcel(parcel: Parcel): SVIPNewFeaturePopupReq {
            val size = parcel.readInt()
            val items = mutableListOf<Int>()
            repeat(size) {
                items.add(parcel.readInt())
            }
            return SVIPNewFeaturePopupReq(items)
        }

        override fun newArray(size: Int): Array<SVIPNewFeaturePopupReq?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SVIPNewFeaturePopupReq> = SVIPNewFeaturePopupReqCreator()
    }
}

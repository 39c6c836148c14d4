/*
 * Wraps the dialogs found under popupList and parcels them as a count followed by each
 * SVIPNewFeatureDialog in list order. The creator reads the count, then decodes that many dialogs
 * one after another from the same parcel.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SVIPNewFeaturePopup(
    @SerializedName("popupList")
    val popupList: List<SVIPNewFeatureDialog>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(popupList.size)
        popupList.forEach { it.writeToParcel(out, flags) }
    }

    class SVIPNewFeaturePopupCreator : Parcelable.Creator<SVIPNewFeaturePopup> {
        override fun createFromParcel(parcel: Parcel): SVIPNewFeaturePopup {
            // An empty list writes 0 and reads back as an empty list. A count that does not match
            // the number of dialogs written would misalign every read after it.
            val size = parcel.readInt()
            val items = mutableListOf<SVIPNewFeatureDialog>()
            repeat(size) {
                items.add(SVIPNewFeatureDialog.CREATOR.createFromParcel(parcel))
            }
            return SVIPNewFeaturePopup(items)
        }

        override fun newArray(size: Int): Array<SVIPNewFeaturePopup?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SVIPNewFeaturePopup> = SVIPNewFeaturePopupCreator()
    }
}

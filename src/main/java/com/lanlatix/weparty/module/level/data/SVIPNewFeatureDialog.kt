/*
 * Pairs a popup type code with its SVIPNewFeatureData payload and makes the pair Parcelable. The
 * type is written first, then the payload through its own writeToParcel, so the creator must read
 * the int before handing the same parcel to SVIPNewFeatureData.CREATOR.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SVIPNewFeatureDialog(
    @SerializedName("popupType")
    val popupType: Int,
    @SerializedName("popupData")
    val popupData: SVIPNewFeatureData
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(popupType)
        popupData.writeToParcel(out, flags)
    }

    class SVIPNewFeatureDialogCreator : Parcelable.Creator<SVIPNewFeatureDialog> {
        override fun createFromParcel(parcel: Parcel): SVIPNewFeatureDialog {
            // Named arguments are evaluated in written order, which keeps popupType read ahead of
            // the nested payload.
            return SVIPNewFeatureDialog(
                popupType = parcel.readInt(),
                popupData = SVIPNewFeatureData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SVIPNewFeatureDialog?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SVIPNewFeatureDialog> = SVIPNewFeatureDialogCreator()
    }
}

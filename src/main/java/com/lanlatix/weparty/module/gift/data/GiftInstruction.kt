/*
 * Holds a gift's description text and icon URL together with English variants, picks one of each
 * from a language code, and moves all four strings through a Parcel in one fixed order.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.locale.language.data.Language
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class GiftInstruction(
    @SerializedName("icon")
    @Must
    val iconUrl: String,

    @SerializedName("desc")
    @Must
    val desc: String,

    @SerializedName("enIcon")
    val enIconUrl: String,

    @SerializedName("enDesc")
    val enDesc: String
) : Parcelable {

    /**
     * Only an exact match with Language.EN's code gives English text; a null or any other code
     * returns desc, and an empty enDesc also falls back to desc.
     */
    fun getDescBy(code: String?): String {
        return if (code == Language.EN.code) {
            enDesc.ifEmpty { desc }
        } else {
            desc
        }
    }

    /**
     * Same rule as getDescBy: a blank enIconUrl under the English code falls back to iconUrl.
     */
    fun getIconBy(code: String?): String {
        return if (code == Language.EN.code) {
            enIconUrl.ifEmpty { iconUrl }
        } else {
            iconUrl
        }
    }

    class GiftInstructionCreator : Parcelable.Creator<GiftInstruction> {
        override fun newArray(size: Int) = arrayOfNulls<GiftInstruction?>(size)
        /**
         * Reads the four strings in the order writeToParcel writes them; reordering either side
         * would swap fields.
         */
        override fun createFromParcel(parcel: Parcel) = GiftInstruction(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
        )
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iconUrl)
        out.writeString(desc)
        out.writeString(enIconUrl)
        out.writeString(enDesc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftInstruction> = GiftInstructionCreator()
    }
}

/*
 * Describes one button attached to an anchor message. Gson reads it from JSON, and it passes
 * between Android components as a Parcelable. The first four fields are non-null, while the four
 * @GsonNullable fields may be absent and then default to null. writeToParcel and
 * AnchorMessageButtonCreator share the same eight-field order, and that order is the only thing
 * that links them.
 */
package com.lanlatix.weparty.module.anchor.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class AnchorMessageButton(
    @SerializedName("buttonType")
    val buttonType: Int,
    @SerializedName("buttonText")
    val buttonText: String,
    @SerializedName("actionType")
    val actionType: Int,
    @SerializedName("buttonActionUrl")
    val buttonActionUrl: String,

    @GsonNullable
    @SerializedName("buttonActionBody")
    val buttonActionBody: String? = null,
    @GsonNullable
    @SerializedName("backgroundUrl")
    val backgroundUrl: String? = null,
    @GsonNullable
    @SerializedName("textGradient")
    val textGradient: String? = null,
    @GsonNullable
    @SerializedName("backgroundGradient")
    val backgroundGradient: String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so the four optional fields are written as they are and read back
     * as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(buttonType)
            writeString(buttonText)
            writeInt(actionType)
            writeString(buttonActionUrl)
            writeString(buttonActionBody)
            writeString(backgroundUrl)
            writeString(textGradient)
            writeString(backgroundGradient)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnchorMessageButton> = AnchorMessageButtonCreator()
    }

    class AnchorMessageButtonCreator : Parcelable.Creator<AnchorMessageButton> {
        override fun newArray(size: Int): Array<AnchorMessageButton?> {
            return arrayOfNulls(size)
        }

        /**
         * Only the second and fourth reads use !!, for the non-null buttonText and
         * buttonActionUrl. The last four reads stay nullable.
         */
        override fun createFromParcel(parcel: Parcel): AnchorMessageButton {
            return parcel.run {
                AnchorMessageButton(
                    readInt(),
                    readString()!!,
                    readInt(),
                    readString()!!,
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }
        }
    }

}

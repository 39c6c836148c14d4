package com.lanlatix.weparty.module.profile.decorate.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * One replaceable slot of a goods' animation: a text (value is the text) or an image (value is its
 * URL) put in at key, with its colour, size, shape and optional height.
 */
data class EffectExtraConfig(
    @SerializedName("type") val type: Int,
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String,
    @GsonNullable @SerializedName("color") val color: String? = null,
    @SerializedName("sizePx") val sizePx: Int = 0,
    @SerializedName("shape") val shape: Int = 0,
    @GsonNullable @SerializedName("heightPx") val heightPx: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(key)
        out.writeString(value)
        out.writeString(color)
        out.writeInt(sizePx)
        out.writeInt(shape)
        out.writeValue(heightPx)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EffectExtraConfig> {
            override fun createFromParcel(input: Parcel) = EffectExtraConfig(
                input.readInt(), input.readString()!!, input.readString()!!, input.readString(),
                input.readInt(), input.readInt(), input.readValue(Int::class.java.classLoader) as Int?
            )

            override fun newArray(size: Int): Array<EffectExtraConfig?> = arrayOfNulls(size)
        }
    }
}

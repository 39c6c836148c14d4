/*
 * Describes one dynamic slot of a gift animation: a key, a value, a numeric type, and an optional
 * size, color, shape and height. It is read from JSON by Gson and passed on as a hand-written
 * Parcelable. The nullable Ints are written with a leading 0/1 presence flag, while the nullable
 * strings rely on Parcel's own null handling. createFromParcel must read in exactly the order
 * writeToParcel writes.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class GiftDynamicEntity(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("sizePx")
    @GsonNullable
    val sizePx: Int?,
    @SerializedName("color")
    @GsonNullable
    val color: String?,
    @SerializedName("shape")
    @GsonNullable
    val shape: String? = null,
    @SerializedName("heightPx")
    @GsonNullable
    val heightPx: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(value)
        out.writeInt(type)
        // A 0 flag on its own stands for null. A 1 flag is followed by the value, so sizePx 48
        // writes 1 then 48 and the reader consumes two ints.
        if (sizePx == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sizePx)
        }
        // Parcel.writeString accepts null and readString returns it, so color and shape need no
        // presence flag.
        out.writeString(color)
        out.writeString(shape)
        if (heightPx == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(heightPx)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GiftDynamicEntity> = GiftDynamicEntityCreator()
    }

    class GiftDynamicEntityCreator : Parcelable.Creator<GiftDynamicEntity> {
        override fun newArray(size: Int) = arrayOfNulls<GiftDynamicEntity?>(size)

        /**
         * The argument order mirrors writeToParcel. Each inline if reads the flag first and then
         * reads a second int only when the flag is not 0, keeping the stream aligned.
         */
        override fun createFromParcel(parcel: Parcel): GiftDynamicEntity {
            return GiftDynamicEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }
    }
}

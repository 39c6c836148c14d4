/*
 * Response that carries a single id under the JSON key "id". Its Parcel form is just that one
 * Long, written and read back by the private constructor.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SingFinishRes(
    @SerializedName(value = "id")
    val id: Long
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
    }

    /**
     * Returns 0 because the object holds no file descriptors in its Parcel form.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SingFinishRes> {
            override fun createFromParcel(parcel: Parcel): SingFinishRes {
                return SingFinishRes(parcel)
            }

            override fun newArray(size: Int): Array<SingFinishRes?> {
                return arrayOfNulls(size)
            }
        }
    }
}

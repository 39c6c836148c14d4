/*
 * Carries whether an email is bound and which account it is. Gson reads it by the serialized field
 * names, and it can be passed between Android components as a Parcelable.
 */
package com.lanlatix.weparty.setting.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class EmailState(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("mailAccount")
    @GsonNullable
    val mailAccount: String? = "",
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Boolean is written as an int, 1 for true and 0 for false, and createFromParcel must
        // read the fields back in this same order.
        out.writeInt(if (status) 1 else 0)
        out.writeString(mailAccount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmailState> =
            object : Parcelable.Creator<EmailState> {
                override fun createFromParcel(parcel: Parcel): EmailState {
                    // Any nonzero int reads back as true, and readString may return null, which
                    // the nullable mailAccount accepts.
                    return EmailState(
                        status = parcel.readInt() != 0,
                        mailAccount = parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<EmailState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}

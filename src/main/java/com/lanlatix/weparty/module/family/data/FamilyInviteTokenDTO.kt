/*
 * Wraps a nullable family invite token read from JSON and carries it through a Parcel as a single
 * string.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FamilyInviteTokenDTO(
    @SerializedName("token")
    val token: String? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
    }

    companion object CREATOR : Parcelable.Creator<FamilyInviteTokenDTO> {
        override fun newArray(size: Int): Array<FamilyInviteTokenDTO?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): FamilyInviteTokenDTO {
            // Reads back the one string that writeToParcel wrote, so a null token comes back as
            // null.
            return FamilyInviteTokenDTO(
                parcel.readString(),
            )
        }
    }
}

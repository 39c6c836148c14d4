/*
 * Holds a privilege source and level that Gson fills from JSON and that can be passed through an
 * Android Parcel.
 */
package com.lanlatix.weparty.module.store.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IdentityPrivilege(
    @SerializedName("source")
    val source: String,
    @SerializedName("level")
    val level: Int
    ) : Parcelable {

    /**
     * Returns level only when source equals "svip" in any letter case, so "SVIP" with level 3
     * gives 3 and any other source gives 0.
     */
    fun getSvipLevel(): Int {
        return if (source.equals("svip", ignoreCase = true)) {
            level
        } else {
            0
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeInt(level)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IdentityPrivilege> {
        override fun createFromParcel(parcel: Parcel): IdentityPrivilege {
            // Reads the fields in the order writeToParcel wrote them; a null source string throws.
            return IdentityPrivilege(
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<IdentityPrivilege?> {
            return arrayOfNulls(size)
        }
    }
}

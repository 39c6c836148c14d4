/*
 * Carries a single mute value, read from the JSON key intDataValue1, that can be compared as a
 * DiffItem and passed as a Parcelable.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserFamilySetting(
    @SerializedName("intDataValue1") var mute: Long
) : DiffItem(), Parcelable {
    /**
     * Any item that is not a UserFamilySetting counts as different; otherwise only mute is
     * compared.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        val item = newItem as? UserFamilySetting ?: return false
        return mute == item.mute
    }

    /**
     * The parcel holds only this one long, which CREATOR reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(mute)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserFamilySetting> {
        override fun createFromParcel(parcel: Parcel): UserFamilySetting {
            return UserFamilySetting(parcel.readLong())
        }

        override fun newArray(size: Int): Array<UserFamilySetting?> {
            return arrayOfNulls(size)
        }
    }
}

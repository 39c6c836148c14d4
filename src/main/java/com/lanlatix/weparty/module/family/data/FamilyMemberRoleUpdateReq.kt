/*
 * Requests a role change for the user uid, where operation is an int code and roleId names the
 * role. It maps to JSON by Gson names and can be passed through Parcels.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FamilyMemberRoleUpdateReq(
    @SerializedName("operation")
    val operation: Int = 0,
    @SerializedName("roleId")
    val roleId: Int = 0,
    @SerializedName("uid")
    val uid: Long = 0
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FamilyMemberRoleUpdateReq> {
        /**
         * Fields are read as int, int, long, in the order writeToParcel writes them. A mismatch in
         * either method shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel): FamilyMemberRoleUpdateReq = with(parcel) {
            val operation = readInt()
            val roleId = readInt()
            val uid = readLong()
            FamilyMemberRoleUpdateReq(operation, roleId, uid)
        }

        override fun newArray(size: Int): Array<FamilyMemberRoleUpdateReq?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(operation)
            writeInt(roleId)
            writeLong(uid)
        }
    }
}

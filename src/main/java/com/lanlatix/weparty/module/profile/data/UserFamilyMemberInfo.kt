/*
 * Holds one user's family membership record, filled from JSON by Gson through the serialized names
 * and passed between Android components as a Parcelable. The role checks compare roleId against
 * FamilyRole values. writeToParcel and CREATOR.createFromParcel form a matched pair: the reader
 * consumes fields in exactly the order and widths the writer emits them, with each list preceded
 * by its length.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserFamilyMemberInfo(
    @SerializedName("familyId") val familyId: Long = 0,
    @SerializedName("gag") val gag: Boolean = false,
    @SerializedName("joinTime") val joinTime: Long = 0,
    @SerializedName("online") val online: Boolean = false,
    @SerializedName("permissionList") val permissionList: List<Int> = listOf(),
    @SerializedName("roleId") val roleId: Int = 0,
    @SerializedName("roomId") val roomId: Long = 0,
    @SerializedName("score") val score: Long = 0,
    @SerializedName("tagIdList") val tagIdList: List<Int> = listOf(),
    @SerializedName("weekScore") val weekScore: Long = 0
) : Parcelable {
    /**
     * True when tag id 3 appears anywhere in tagIdList; duplicates make no difference.
     */
    fun isNew(): Boolean = tagIdList.contains(3)

    val isAdmin
        get() = roleId == FamilyRole.FAMILY_ADMIN.roleId

    val isOwner
        get() = roleId == FamilyRole.FAMILY_MASTER.roleId

    /**
     * This field order is the parcel layout, so changing it without mirroring createFromParcel
     * shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(familyId)
        // Booleans are written as ints, 1 for true and 0 for false.
        parcel.writeInt(if (gag) 1 else 0)
        parcel.writeLong(joinTime)
        parcel.writeInt(if (online) 1 else 0)
        // The length goes first so the reader knows how many ints follow; an empty list writes
        // just 0.
        parcel.writeInt(permissionList.size)
        permissionList.forEach { parcel.writeInt(it) }
        parcel.writeInt(roleId)
        parcel.writeLong(roomId)
        parcel.writeLong(score)
        parcel.writeInt(tagIdList.size)
        tagIdList.forEach { parcel.writeInt(it) }
        parcel.writeLong(weekScore)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserFamilyMemberInfo> {
        override fun createFromParcel(parcel: Parcel): UserFamilyMemberInfo {
            val familyId = parcel.readLong()
            // Any nonzero int reads back as true, not only 1.
            val gag = parcel.readInt() != 0
            val joinTime = parcel.readLong()
            val online = parcel.readInt() != 0
            val permissionSize = parcel.readInt()
            val permissionList = mutableListOf<Int>()
            // A count of zero or less gives an empty list, because the range is then empty.
            for (i in 0 until permissionSize) {
                permissionList.add(parcel.readInt())
            }
            val roleId = parcel.readInt()
            val roomId = parcel.readLong()
            val score = parcel.readLong()
            val tagIdSize = parcel.readInt()
            val tagIdList = mutableListOf<Int>()
            for (i in 0 until tagIdSize) {
                tagIdList.add(parcel.readInt())
            }
            val weekScore = parcel.readLong()

            return UserFamilyMemberInfo(
                familyId, gag, joinTime, online, permissionList, roleId, roomId, score,
                tagIdList, weekScore
            )
        }

        override fun newArray(size: Int): Array<UserFamilyMemberInfo?> {
            return arrayOfNulls(size)
        }
    }
}

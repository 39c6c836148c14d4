/*
 * Holds one family member's record, as parsed by Gson from the serialized names below, and lets it
 * be passed as a Parcelable and compared in list diffs. Role checks compare the mutable roleId
 * with FamilyRole ids, so they follow any change to roleId. writeToParcel and
 * FamilyMemberInfoCreator must use the same field order. In that order, booleans are written as
 * ints, each list is a size followed by its elements, the user is a 0/1 flag followed by its own
 * data, and roomId comes last as a long.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffableItem
import app.diff.ListItemDiffs
import com.lanlatix.weparty.module.profile.data.FamilyRole
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class FamilyMemberInfo(
    @SerializedName("online")
    val online: Boolean = false,
    @SerializedName("gag")
    val gag: Boolean = false,
    @SerializedName("roleId")
    var roleId: Int = 0,
    @SerializedName("score")
    val score: Int = 0,
    @SerializedName("tagIdList")
    val tagIdList: List<Int> = emptyList(),
    @SerializedName("user")
    @GsonNullable // Gson 解析时，如果json消息为空，那么解析出来的是null
    val userInfo: UserInfo? = null,
    @SerializedName("weekScore")
    val weekScore: Int = 0,
    @SerializedName("familyId")
    val familyId: Int = 0,
    @SerializedName("permissionList")
    val permissionList: List<Int> = emptyList(),
    @SerializedName("roomId")
    val roomId: Long = 0L
) : Parcelable, DiffableItem {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyMemberInfo> = FamilyMemberInfoCreator()
    }

    // 是否是家族长老
    val isAdmin: Boolean
        get() = roleId == FamilyRole.FAMILY_ADMIN.roleId

    // 是否是族长
    val isOwner: Boolean
        get() = roleId == FamilyRole.FAMILY_MASTER.roleId

    /**
     * Returns true for either role; a roleId that matches neither id gives false.
     */
    fun isOwnerOrAdmin(): Boolean = (isOwner || isAdmin)

    override fun areItemsTheSame(newItem: Any): Boolean {
        if (newItem !is FamilyMemberInfo) return false
        // Identity is familyId plus the user's uid. If either item has no userInfo, the result is
        // always false, even when two null-user entries share a familyId.
        return familyId == newItem.familyId && userInfo != null && newItem.userInfo != null &&
            userInfo.uid == newItem.userInfo.uid
    }

    override fun areContentsTheSame(newItem: Any) = ListItemDiffs.areItemsTheSameDefault(this, newItem)

    override fun getChangePayload(oldItem: Any, newItem: Any) = ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as 1 or 0, and the creator reads any nonzero value as true.
        parcel.writeInt(if (online) 1 else 0)
        parcel.writeInt(if (gag) 1 else 0)
        parcel.writeInt(roleId)
        parcel.writeInt(score)
        // The size prefix tells the creator how many ints follow. For example, tagIdList [3, 7] is
        // written as 2, 3, 7, and an empty list is written as a single 0.
        parcel.writeInt(tagIdList.size)
        for (i in tagIdList.indices) {
            parcel.writeInt(tagIdList[i])
        }
        // The presence flag comes first: 0 means null and nothing more is written for the user,
        // while 1 is followed by UserInfo's own fields, which UserInfo.CREATOR reads back.
        if (userInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userInfo.writeToParcel(parcel, flags)
        }
        parcel.writeInt(weekScore)
        parcel.writeInt(familyId)

        // Uses the same size-then-elements layout as tagIdList, so the creator can reuse its
        // list-reading pattern here.
        parcel.writeInt(permissionList.size)
        for (i in permissionList.indices) {
            parcel.writeInt(permissionList[i])
        }
        // roomId is a Long, so it is written with writeLong and must be read with readLong at this
        // same final position.
        parcel.writeLong(roomId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class FamilyMemberInfoCreator : Parcelable.Creator<FamilyMemberInfo> {
        /**
         * Kotlin evaluates arguments left to right, so these reads follow the constructor's
         * parameter order, which mirrors writeToParcel. Reordering either side shifts and corrupts
         * every later field.
         */
        override fun createFromParcel(parcel: Parcel) = FamilyMemberInfo(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt().let { size ->
                ArrayList<Int>(size).apply {
                    for (i in 0 until size) {
                        add(parcel.readInt())
                    }
                }
            },
            if (parcel.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt().let { size ->
                ArrayList<Int>(size).apply {
                    for (i in 0 until size) {
                        add(parcel.readInt())
                    }
                }
            },
            parcel.readLong(),
        )

        override fun newArray(size: Int) = arrayOfNulls<FamilyMemberInfo>(size)
    }
}

/*
 * Holds one family record, which Gson parses from JSON through the @SerializedName keys. The
 * record can pass between Android components as a Parcelable and can feed list diffing through
 * DiffableItem. The role and membership checks test roleId, joined and uid against FamilyRole,
 * FamilyJoinedStatus and the current user id from ProfileModule. writeToParcel and the private
 * Parcel constructor are a pair that must stay in step: both handle the same 21 fields in the same
 * order, and CREATOR is where Android rebuilds an instance.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.FamilyRole
import com.google.gson.annotations.SerializedName
import app.diff.DiffableItem
import app.diff.ListItemDiffs

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and a key missing
 * from the JSON leaves its field at 0 or an empty string.
 */
data class FamilyInfo(
        @SerializedName("uid")
        val uid: Long = 0,
        @SerializedName("adminLimit")
        val adminLimit: Int = 0,
        @SerializedName("adminNum")
        val adminNum: Int = 0,
        @SerializedName("coverUrl")
        val coverUrl: String = "",
        @SerializedName("createTime")
        val createTime: Long = 0,
        @SerializedName("declaration")
        val declaration: String = "",
        @SerializedName("femaleNum")
        val femaleNum: Int = 0,
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("imGroupId")
        val imGroupId: String = "",
        @SerializedName("joinMode")
        val joinMode: Int = 0,
        @SerializedName("joined")
        val joined: Int = 0,
        @SerializedName("level")
        val level: Int = 0,
        @SerializedName("maleNum")
        val maleNum: Int = 0,
        @SerializedName("memberLimit")
        val memberLimit: Int = 0,
        @SerializedName("memberNum")
        val memberNum: Int = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("nextLevel")
        val nextLevel: Int = 0,
        @SerializedName("nextScore")
        val nextScore: Int = 0,
        @SerializedName("roleId")
        val roleId: Int = 0,
        @SerializedName("score")
        val score: Int = 0,
        @SerializedName("status")
        val status: Int = 0,
) : Parcelable, DiffableItem {
    /**
     * Decides whether a list row must be rebound by comparing only cover, declaration, level,
     * member count, joined code and status. A difference in any other field, such as name or
     * score, alone still counts as the same contents, and an argument that is not a FamilyInfo
     * gives false.
     */
    override fun areContentsTheSame(newItem: Any): Boolean {
        if (newItem is FamilyInfo) {
            return coverUrl == newItem.coverUrl &&
                    declaration == newItem.declaration &&
                    level == newItem.level &&
                    memberNum == newItem.memberNum &&
                    joined == newItem.joined &&
                    status == newItem.status
        }
        return false
    }

    /**
     * Item identity is id together with level, memberNum, joined and status. Two records with the
     * same id but level 3 versus 4 therefore count as different items, not as one item whose
     * contents changed.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        if (newItem is FamilyInfo) {
            return id == newItem.id &&
                    level == newItem.level &&
                    memberNum == newItem.memberNum &&
                    joined == newItem.joined &&
                    status == newItem.status
        }
        return false
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Matches this record's roleId against the admin role's id; ownership is found by isOwner from
     * uid, not from the role.
     */
    fun isAdmin(): Boolean {
        return roleId == FamilyRole.FAMILY_ADMIN.roleId
    }

    fun isAdminOrOwner(): Boolean {
        return isAdmin() || isOwner()
    }

    /**
     * joined is an int code, and only the JOINED value counts; any other code means not joined.
     */
    fun isJoined(): Boolean {
        return joined == FamilyJoinedStatus.JOINED.value
    }

    /**
     * Fetches the signed-in user id on every call, so the result depends on who is logged in at
     * that moment, not on roleId.
     */
    fun isOwner(): Boolean {
        val currentUserId = ProfileModule.instance.getCurrentUserId()
        return uid == currentUserId
    }

    /**
     * Hands payload building to the shared ListItemDiffs helper, passing this item along with the
     * old and new items.
     */
    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
    }

    /**
     * The write order is the wire format. Each write must match the read at the same position in
     * the private constructor, so adding or moving a field means changing both. Strings are
     * written as held, and the reader expects them non-null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        out.writeInt(adminLimit)
        out.writeInt(adminNum)
        out.writeString(coverUrl)
        out.writeLong(createTime)
        out.writeString(declaration)
        out.writeInt(femaleNum)
        out.writeLong(id)
        out.writeString(imGroupId)
        out.writeInt(joinMode)
        out.writeInt(joined)
        out.writeInt(level)
        out.writeInt(maleNum)
        out.writeInt(memberLimit)
        out.writeInt(memberNum)
        out.writeString(name)
        out.writeInt(nextLevel)
        out.writeInt(nextScore)
        out.writeInt(roleId)
        out.writeInt(score)
        out.writeInt(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyInfo> = object : Parcelable.Creator<FamilyInfo> {
            override fun createFromParcel(parcel: Parcel): FamilyInfo {
                return FamilyInfo(parcel)
            }

            override fun newArray(size: Int): Array<FamilyInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Kotlin evaluates these named arguments in the order written, so this list is the read order
     * and mirrors writeToParcel field by field. Each !! after readString throws if a null string
     * sits at that position.
     */
    private constructor(parcel: Parcel) : this(
            uid = parcel.readLong(),
            adminLimit = parcel.readInt(),
            adminNum = parcel.readInt(),
            coverUrl = parcel.readString()!!,
            createTime = parcel.readLong(),
            declaration = parcel.readString()!!,
            femaleNum = parcel.readInt(),
            id = parcel.readLong(),
            imGroupId = parcel.readString()!!,
            joinMode = parcel.readInt(),
            joined = parcel.readInt(),
            level = parcel.readInt(),
            maleNum = parcel.readInt(),
            memberLimit = parcel.readInt(),
            memberNum = parcel.readInt(),
            name = parcel.readString()!!,
            nextLevel = parcel.readInt(),
            nextScore = parcel.readInt(),
            roleId = parcel.readInt(),
            score = parcel.readInt(),
            status = parcel.readInt(),
    )
}

/*
 * Holds the family record attached to a user, with each field's JSON name fixed for Gson and
 * Kotlin defaults for arguments left out when the class is constructed directly. It moves between
 * Android components as a Parcelable, which writes and reads its twenty fields by position in one
 * fixed order. For DiffableItem it answers two separate questions: item identity is decided by id
 * alone, and content equality compares only a chosen subset of fields.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffableItem
import com.google.gson.annotations.SerializedName

data class UserFamilyInfo(
    @SerializedName("uid")
    val uid: Long,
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
    @SerializedName("score")
    val score: Int = 0,
    @SerializedName("status")
    val status: Int = 0
): Parcelable, DiffableItem {
    /**
     * Named CREATOR so that the companion itself is the Parcelable creator. Values are read purely
     * by position and must follow both the constructor's parameter order and writeToParcel's write
     * order. For example, the first readLong is uid and the first readString is coverUrl, the
     * fourth value. Each String is read with !!, so a null string in the parcel throws.
     */
    companion object CREATOR : Parcelable.Creator<UserFamilyInfo> {
        override fun createFromParcel(parcel: Parcel): UserFamilyInfo {
            return UserFamilyInfo(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size, filled with nulls for the framework to populate.
         */
        override fun newArray(size: Int): Array<UserFamilyInfo?> = arrayOfNulls(size)
    }

    /**
     * Only the fields shown in the list are compared. A change to score, memberLimit or nextLevel
     * alone counts as unchanged content. An item that is not a UserFamilyInfo is never the same.
     */
    override fun areContentsTheSame(newItem: Any): Boolean {
        val newFamilyInfo = newItem as? UserFamilyInfo ?: return false
        return this.coverUrl == newFamilyInfo.coverUrl
                && this.declaration == newFamilyInfo.declaration
                && this.level == newFamilyInfo.level
                && this.memberNum == newFamilyInfo.memberNum
                && this.joined == newFamilyInfo.joined
                && this.status == newFamilyInfo.status
    }

    /**
     * Identity rests on id alone, so two records with the default id of 0 count as the same item
     * even when every other field differs. A newItem that is not a UserFamilyInfo never matches.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        val newFamilyInfo = newItem as? UserFamilyInfo ?: return false
        return this.id == newFamilyInfo.id
    }

    /**
     * Only the value 1 counts as joined; 0, 2 or any other number returns false.
     */
    fun isJoined(): Boolean = joined == 1

    override fun describeContents(): Int = 0

    /**
     * The write order here is the read order in createFromParcel. For example, the eighth value is
     * id as a long, and it is read back as the eighth constructor argument. Adding, removing or
     * reordering a field means changing both methods together; otherwise every later value is read
     * at the wrong position and takes the wrong type.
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
        out.writeInt(score)
        out.writeInt(status)
    }
}

/*
 * Holds a family record with JSON names set for Gson, and is a Parcelable so Android can pass it
 * between components. writeToParcel writes all nineteen fields and the parcel constructor reads
 * them back in one shared sequence, so both lists must change together. Every constructor
 * parameter has a default, so callers may leave any of them out.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FamilyCreateRsp(
    @SerializedName("adminLimit")
    val adminLimit: Int = 0,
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
    val status: Int = 0
) : Parcelable {
    /**
     * Reads must match writeToParcel field for field. createTime and id are the only longs, so
     * moving either would misread its slot and shift every later value. The four !! reads throw if
     * a string slot is null.
     */
    constructor(parcel: Parcel) : this(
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
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Writes the fields in primary-constructor order, which the parcel constructor mirrors, and
     * ignores flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(adminLimit)
        parcel.writeString(coverUrl)
        parcel.writeLong(createTime)
        parcel.writeString(declaration)
        parcel.writeInt(femaleNum)
        parcel.writeLong(id)
        parcel.writeString(imGroupId)
        parcel.writeInt(joinMode)
        parcel.writeInt(joined)
        parcel.writeInt(level)
        parcel.writeInt(maleNum)
        parcel.writeInt(memberLimit)
        parcel.writeInt(memberNum)
        parcel.writeString(name)
        parcel.writeInt(nextLevel)
        parcel.writeInt(nextScore)
        parcel.writeInt(roleId)
        parcel.writeInt(score)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds this object by the name CREATOR to rebuild instances, and newArray returns an
     * array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<FamilyCreateRsp> {
        override fun createFromParcel(parcel: Parcel): FamilyCreateRsp = FamilyCreateRsp(parcel)

        override fun newArray(size: Int): Array<FamilyCreateRsp?> = arrayOfNulls(size)
    }
}

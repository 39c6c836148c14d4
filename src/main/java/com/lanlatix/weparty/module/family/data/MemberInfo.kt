/*
 * Holds one member or ranking entry parsed by Gson, where familyInfo and memberInfos may be
 * absent, and copies it through an Android Parcel. Each nullable field is preceded by an int flag,
 * 0 for null and 1 for present, and the list is also preceded by its size. The private constructor
 * reads the values back in the same order that writeToParcel wrote them.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class MemberInfo(
    @SerializedName("coverUrl")
    val coverUrl: String,
    @GsonNullable
    @SerializedName("familyInfo")
    val familyInfo: FamilyInfo?,
    @SerializedName("url")
    val url: String,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("level")
    val level: Int,
    @SerializedName("gender")
    val gender: Int,
    @SerializedName("sid")
    val sid: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("rankScore")
    val rankScore: Int,
    @SerializedName("ranking")
    val ranking: Int,
    @GsonNullable
    @SerializedName("memberInfos")
    val memberInfos: List<RankFamilyInfo>?
): Parcelable {
    /**
     * Reads each value by position. For the list, an entry of 1 then 2 makes repeat run twice. A
     * non-null empty list is written as 1, 0 and reads back as an empty ArrayList, not null.
     */
    private constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt().let { if (it != 0) FamilyInfo.CREATOR.createFromParcel(source) else null },
        source.readString()!!,
        source.readLong(),
        source.readInt(),
        source.readInt(),
        source.readLong(),
        source.readString()!!,
        source.readInt(),
        source.readInt(),
        source.readInt().let { if (it != 0) ArrayList<RankFamilyInfo>().apply { repeat(source.readInt()) { add(kotlinx.parcelize.parcelableCreator<RankFamilyInfo>().createFromParcel(source)) } } else null })

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(coverUrl)
        // The 0 or 1 flag tells the reader whether FamilyInfo data follows.
        if (familyInfo == null) dest.writeInt(0) else familyInfo.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        }
        dest.writeString(url)
        dest.writeLong(uid)
        dest.writeInt(level)
        dest.writeInt(gender)
        dest.writeLong(sid)
        dest.writeString(name)
        dest.writeInt(rankScore)
        dest.writeInt(ranking)
        // For a two-element list this writes 1, then 2, then the two entries.
        if (memberInfos == null) dest.writeInt(0) else memberInfos.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberInfo> = object : Parcelable.Creator<MemberInfo> {
            override fun createFromParcel(source: Parcel): MemberInfo = MemberInfo(source)
            override fun newArray(size: Int): Array<MemberInfo?> = arrayOfNulls(size)
        }
    }
}

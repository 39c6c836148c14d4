/*
 * Describes one family-star entry (user id, name, avatar, score and type) that travels through a
 * Parcel and takes part in list diffing. For diffing, identity is the uid alone, while content
 * equality covers all five fields through data-class equals.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import app.diff.DiffableItem
import app.diff.ListItemDiffs

/**
 * 家族之星
 *
 * @param rankScore 分数
 * @param type 类别
 */
data class FamilyStarInfo(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("rankScore")
    val rankScore: Int,
    @SerializedName("type")
    val type: Int
): Parcelable, DiffableItem{
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        out.writeString(name)
        out.writeString(avatar)
        out.writeInt(rankScore)
        out.writeInt(type)
    }

    /**
     * Any object of another type counts as a different item.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return if (newItem is FamilyStarInfo) {
            uid == newItem.uid
        } else {
            false
        }
    }

    /**
     * Data-class equality compares uid, name, avatar, rankScore and type, so a score change on the
     * same uid counts as a content change.
     */
    override fun areContentsTheSame(newItem: Any): Boolean {
        return this == newItem
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyStarInfo> = FamilyStarInfoCreator()
    }


    class FamilyStarInfoCreator : Parcelable.Creator<FamilyStarInfo> {
        override fun newArray(size: Int): Array<FamilyStarInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads in the same order as writeToParcel: a long, two strings, then two ints. The !!
         * calls rely on name and avatar having been written non-null.
         */
        override fun createFromParcel(parcel: Parcel): FamilyStarInfo {
            return FamilyStarInfo(
                uid = parcel.readLong(),
                name = parcel.readString()!!,
                avatar = parcel.readString()!!,
                rankScore = parcel.readInt(),
                type = parcel.readInt()
            )
        }
    }
}

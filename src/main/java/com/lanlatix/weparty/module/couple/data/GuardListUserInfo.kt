/*
 * Describes one user row in a ranked list that Gson reads from JSON, a list differ compares, and a
 * Parcel carries. Row identity depends on uid alone, while content equality and change payloads
 * come from the ListItemDiffs defaults. avatarUrl prefers the dynamic avatar and falls back to the
 * icon URL. The parcel layout writes a presence flag before the nullable lastRankScore, so the
 * reader and the writer must change together.
 */
package com.lanlatix.weparty.module.couple.data

import android.os.Parcel
import android.os.Parcelable
import app.diff.ListItemDiffs
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class GuardListUserInfo(
    @SerializedName("uid")
    val uid: Long = 0L,
    @SerializedName("hasProtect")
    val hasProtect: Boolean = false,
    @GsonNullable
    @SerializedName("icon")
    val url: String? = null,
    @SerializedName("avatarDynamicUrl")
    val avatarDynamicUrl: String? = null,
    @GsonNullable
    @SerializedName("name")
    val name: String? = "test",
    @GsonNullable
    @SerializedName("lastRankScore")
    val lastRankScore: Long? = null,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("score")
    val score: Long
) : CoupleDiffItem(), Parcelable {

    override fun areContentsTheSame(new: Any): Boolean {
        return ListItemDiffs.areItemsTheSameDefault(this, new)
    }

    override fun areItemsTheSame(new: Any): Boolean {
        // Rows with equal uids are the same item even if rank or score changed. Those field
        // differences are left to areContentsTheSame.
        return new is GuardListUserInfo && uid == new.uid
    }

    override fun getChangePayload(old: Any, new: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, old, new)
    }

    val avatarUrl: String?
        get() = if (avatarDynamicUrl?.isNotEmpty() == true) avatarDynamicUrl else url

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GuardListUserInfo> {
            override fun createFromParcel(parcel: Parcel): GuardListUserInfo {
                // Arguments are positional in constructor order. A 0 flag means lastRankScore is
                // null and no Long follows it.
                return GuardListUserInfo(
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readInt(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<GuardListUserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        out.writeInt(if (hasProtect) 1 else 0)
        out.writeString(url)
        out.writeString(avatarDynamicUrl)
        out.writeString(name)
        // The leading Int flag tells createFromParcel whether a Long value comes next.
        if (lastRankScore == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(lastRankScore)
        }
        out.writeInt(rank)
        out.writeLong(score)
    }
}

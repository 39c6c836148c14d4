/*
 * Holds paging parameters and an optional uid, which Gson serializes under the same field names,
 * along with hand-written Parcelable support. writeToParcel puts an int flag before each field, 0
 * for null and 1 for present, and createFromParcel reads the flags and values back in the same
 * page, size, uid order. The writer and reader must therefore change together.
 */
package com.lanlatix.weparty.module.family.data

import com.google.gson.annotations.SerializedName

data class FamilyFollowListReq(
    @SerializedName("page")
    val page: Int? = 1,
    @SerializedName("size")
    val size: Int? = 30,
    @SerializedName("uid")
    val uid: Long? = null
) : android.os.Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // Example: page = 2 writes 1 then 2, while page = null writes only 0, so the reader must
        // check the flag before it reads a value.
        if (page == null) { dest.writeInt(0) } else { dest.writeInt(1); dest.writeInt(page) }
        if (size == null) { dest.writeInt(0) } else { dest.writeInt(1); dest.writeInt(size) }
        if (uid == null) { dest.writeInt(0) } else { dest.writeInt(1); dest.writeLong(uid) }
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<com.lanlatix.weparty.module.family.data.FamilyFollowListReq> = object : android.os.Parcelable.Creator<com.lanlatix.weparty.module.family.data.FamilyFollowListReq> {
            override fun newArray(size: Int): Array<com.lanlatix.weparty.module.family.data.FamilyFollowListReq?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: android.os.Parcel): com.lanlatix.weparty.module.family.data.FamilyFollowListReq {
                return com.lanlatix.weparty.module.family.data.FamilyFollowListReq(
                    page = if (source.readInt() == 0) null else source.readInt(),
                    size = if (source.readInt() == 0) null else source.readInt(),
                    uid = if (source.readInt() == 0) null else source.readLong()
                )
            }
        }
    }

}

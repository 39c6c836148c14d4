/*
 * A goodId held by a uid with an expire value, mapped from JSON keys by Gson and able to cross
 * Android Parcel boundaries. writeToParcel and CREATOR must agree on field order for a round trip
 * to rebuild an equal object.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GoodIdInfo(
    @SerializedName("goodId")
    val goodId: Int,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("expire")
    val expire: Long,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes int goodId, then long uid, then long expire. createFromParcel reads them in this
     * exact order, so reordering either side would misread the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(goodId)
        out.writeLong(uid)
        out.writeLong(expire)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GoodIdInfo

        if (goodId != other.goodId) return false
        if (uid != other.uid) return false
        if (expire != other.expire) return false

        return true
    }

    /**
     * Folds the three field hashes with multiplier 31, so objects that are equal under equals hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = goodId.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + expire.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoodIdInfo> {
            // The positional arguments follow the write order: goodId, uid, then expire.
            override fun createFromParcel(parcel: Parcel): GoodIdInfo {
                return GoodIdInfo(
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<GoodIdInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}

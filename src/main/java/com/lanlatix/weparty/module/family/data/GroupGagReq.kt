/*
 * Holds a request to gag or ungag members of a family group; Gson maps it to JSON by the
 * serialized names, and Android passes it between components as a Parcelable. The parcel carries
 * no field names, so writeToParcel and ParcelCreator must keep the same field order.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupGagReq(
    /** 家族群id  */
    @SerializedName("groupId") val groupId: String = "",
    /** 禁言时长  */
    @SerializedName("minute") val minute: Int = 0,
    /** 禁言操作类型，1: 禁言 2：取消禁言  */
    @SerializedName("opType") val opType: Int = 0,
    /** 要禁言的用户id列表  */
    @SerializedName("uids") val uids: List<Long> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupId)
        dest.writeInt(minute)
        dest.writeInt(opType)
        // The list goes out as a count followed by each id, so an empty list writes only 0.
        dest.writeInt(uids.size)
        for (v in uids) {
            dest.writeLong(v)
        }
    }

    private class ParcelCreator : Parcelable.Creator<GroupGagReq> {
        override fun createFromParcel(parcel: Parcel): GroupGagReq {
            // The non-null assertion means a null string at this position throws instead of
            // building a request.
            val groupId = parcel.readString()!!
            val minute = parcel.readInt()
            val opType = parcel.readInt()

            // This count tells how many longs follow; for example, 2 reads two ids such as [5, 9].
            val uidsNum = parcel.readInt()
            val uids = ArrayList<Long>(uidsNum)
            for (i in 0 until uidsNum) {
                uids.add(parcel.readLong())
            }

            return GroupGagReq(
                groupId, minute, opType, uids
            )
        }

        override fun newArray(size: Int): Array<GroupGagReq?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GroupGagReq> = ParcelCreator()
    }
}

/*
 * Describes one grab from a packet as Gson reads it from JSON, and flattens it into an Android
 * Parcel so it can be passed between components. writeToParcel and CREATOR.createFromParcel must
 * walk the ten fields in the same order and with the same types, since a Parcel carries no field
 * names.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PackageGrabRecord(
    @SerializedName("packetId")
    val packetId: String,
    @SerializedName("grabId")
    val grabId: String,
    @SerializedName("grabUid")
    val grabUid: Long,
    @SerializedName("grabNick")
    var grabName: String = "",
    @SerializedName("grabUrlImg")
    var grabAvatar: String = "",
    @SerializedName("grabCoin")
    val grabbedValue: Int,
    @SerializedName("grabTime")
    val grabTime: Long,
    @SerializedName("rewardType")
    val rewardType: String,
    @SerializedName("rewardImg")
    var rewardImageUrl: String,
    @SerializedName("redPacketTime")
    val packetTime: Long
) : Parcelable {

    // 手动实现Parcelable
    override fun writeToParcel(out: Parcel, flags: Int) {
        // This order is the wire contract: strings, longs and the int interleave exactly as
        // createFromParcel reads them back, so adding or moving a field means changing both
        // places.
        out.writeString(packetId)
        out.writeString(grabId)
        out.writeLong(grabUid)
        out.writeString(grabName)
        out.writeString(grabAvatar)
        out.writeInt(grabbedValue)
        out.writeLong(grabTime)
        out.writeString(rewardType)
        out.writeString(rewardImageUrl)
        out.writeLong(packetTime)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackageGrabRecord> = object : Parcelable.Creator<PackageGrabRecord> {
            // Each readString is forced with !!, so a null string in the parcel throws a
            // NullPointerException instead of producing a record.
            override fun createFromParcel(parcel: Parcel): PackageGrabRecord {
                return PackageGrabRecord(
                    packetId = parcel.readString()!!,
                    grabId = parcel.readString()!!,
                    grabUid = parcel.readLong(),
                    grabName = parcel.readString()!!,
                    grabAvatar = parcel.readString()!!,
                    grabbedValue = parcel.readInt(),
                    grabTime = parcel.readLong(),
                    rewardType = parcel.readString()!!,
                    rewardImageUrl = parcel.readString()!!,
                    packetTime = parcel.readLong()
                )
            }

            // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
            // expects when unparcelling arrays.
            override fun newArray(size: Int): Array<PackageGrabRecord?> {
                return arrayOfNulls(size)
            }
        }
    }
}

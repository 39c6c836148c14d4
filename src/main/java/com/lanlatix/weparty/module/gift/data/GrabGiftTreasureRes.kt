/*
 * Holds the result of grabbing a gift treasure: a sequence id, optional packet info and an
 * optional list of grab records, and copies them through an Android Parcel. writeToParcel and the
 * creator must use the same order: first the long id, then, for each nullable part, an int flag (0
 * for null, 1 for present) followed by its data.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class GrabGiftTreasureRes(
    @SerializedName("seqId")
    val seqId: Long,
    @GsonNullable
    @SerializedName("redPacketInfo")
    val packetInfo: TreasurePackageInfo? = null,
    @GsonNullable
    @SerializedName("grabRecord")
    val grabRecord: List<PackageGrabRecord>? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(seqId)
        // A 0 flag alone stands for null, so the reader skips the nested object entirely.
        if (packetInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            packetInfo.writeToParcel(out, flags)
        }
        if (grabRecord == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count goes before the elements so the reader knows how many records to rebuild;
            // three records write 1, 3, then three record payloads.
            out.writeInt(grabRecord.size)
            grabRecord.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GrabGiftTreasureRes> = GrabGiftTreasureResCreator()
    }

    class GrabGiftTreasureResCreator : Parcelable.Creator<GrabGiftTreasureRes> {
        override fun newArray(size: Int): Array<GrabGiftTreasureRes?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): GrabGiftTreasureRes {
            val seqId = parcel.readLong()
            val nullFlag = parcel.readInt()
            val packetInfo = if (nullFlag == 0) null else TreasurePackageInfo.CREATOR.createFromParcel(parcel)

            val listFlag = parcel.readInt()
            // A flag of 0 gives null, not an empty list, so null and empty stay distinct after the
            // round trip.
            val records = if(listFlag == 0) null else {
                val size = parcel.readInt()
                ArrayList<PackageGrabRecord>(size).apply {
                    for (i in 0 until size) {
                        add(PackageGrabRecord.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            return GrabGiftTreasureRes(
                seqId = seqId,
                packetInfo = packetInfo,
                grabRecord = records
            )
        }
    }
}

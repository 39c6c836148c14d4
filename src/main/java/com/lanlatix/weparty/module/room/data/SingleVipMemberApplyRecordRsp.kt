/*
 * Response wrapping one optional VIP member apply record. It is read from the JSON field
 * applyRecordInfo and parcelled behind a presence flag.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class SingleVipMemberApplyRecordRsp(

    @SerializedName("applyRecordInfo")
    @GsonNullable
    val applyRecordInfo: VipMemberApplyContent? = null,

) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes 0 when the record is absent; otherwise it writes 1 followed by the record's own
     * parcel data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (applyRecordInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            applyRecordInfo.writeToParcel(out, flags)
        }
    }

    class SingleVipMemberApplyRecordRspCreator : Parcelable.Creator<SingleVipMemberApplyRecordRsp> {
        override fun newArray(size: Int): Array<SingleVipMemberApplyRecordRsp?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): SingleVipMemberApplyRecordRsp {
            // The flag is read first, and VipMemberApplyContent.CREATOR is called only when the
            // flag is non-zero, so the read order matches writeToParcel.
            val applyRecordInfo = if (parcel.readInt() != 0) {
                VipMemberApplyContent.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            return SingleVipMemberApplyRecordRsp(
                applyRecordInfo = applyRecordInfo,
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleVipMemberApplyRecordRsp> = SingleVipMemberApplyRecordRspCreator()
    }
}

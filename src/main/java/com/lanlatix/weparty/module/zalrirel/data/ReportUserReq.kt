/*
 * Carries a report request with category, reason, an optional reported user or room id, a forHelp
 * int and optional string fields. Gson serializes it under the names shown. Because the id fields
 * are nullable Longs, writeToParcel prefixes each with an int flag. ReportUserReqCreator reads the
 * same sequence back.
 */
package com.lanlatix.weparty.module.zalrirel.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class ReportUserReq(
    @SerializedName("reportType")
    val reportType: Int,
    @SerializedName("reason")
    val reason: Int,
    @SerializedName("reportedUid")
    @GsonNullable
    val reportedUid: Long? = null,
    @SerializedName("reportedRoomId")
    @GsonNullable
    val reportedRoomId: Long? = null,
    @SerializedName("forHelp")
    val forHelp: Int,
    @SerializedName("extraParams")
    val extraParams: String? = null,
    @SerializedName("videoList")
    val videoList: String? = null,
    @SerializedName("imgList")
    val imgList: String? = null,
    @SerializedName("comments")
    val comments: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The full sequence is reportType, reason, uid flag[+uid], room flag[+roomId], forHelp and the
     * four strings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(reportType)
        out.writeInt(reason)
        // Nullable longs are written as a presence flag followed by the value
        if (reportedUid == null) {
            // For example, reportedUid = 42 writes 1 then 42, while null writes only 0. The reader
            // then knows whether a long follows.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(reportedUid)
        }
        if (reportedRoomId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(reportedRoomId)
        }
        // forHelp follows the variable-length id block, so its position depends on both flags
        // being read correctly.
        out.writeInt(forHelp)
        out.writeString(extraParams)
        out.writeString(videoList)
        out.writeString(imgList)
        out.writeString(comments)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportUserReq> = ReportUserReqCreator()
    }
}

/*
 * Holds one report reason that Gson fills from the JSON keys shown, and lets it be passed through
 * Android Parcels. Callers use getDesc to choose one of three optional descriptions by locale
 * code. writeToParcel sets the field order that ReportReasonItemDataCreator must read back.
 */
package com.lanlatix.weparty.module.zalrirel.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.locale.language.data.Language
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class ReportReasonItemData(
    @SerializedName("type")
    val type: Int,
    @SerializedName("descAr")
    @GsonNullable
    val descAr: String?,
    @SerializedName("descEn")
    @GsonNullable
    val descEn: String?,
    @SerializedName("descZh")
    @GsonNullable
    val descZh: String?
) : Parcelable {

    /**
     * The ZH code returns descZh and the AR code returns descAr. Any other code, including null,
     * falls back to descEn. The result can still be null if the chosen field was absent in the
     * JSON.
     */
    fun getDesc(locale: String?): String? {
        return when (locale) {
            Language.ZH.code -> descZh
            Language.AR.code -> descAr
            else -> descEn
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is fixed: the int type, then descAr, descEn and descZh.
     * ReportReasonItemDataCreator reads in this same order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(descAr)
        out.writeString(descEn)
        out.writeString(descZh)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportReasonItemData> = ReportReasonItemDataCreator()
    }
}

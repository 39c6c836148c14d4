/*
 * Holds one country's dialing code, flag and SMS/WhatsApp support, with fields mapped by Gson
 * through the SerializedName keys and passed as a Parcelable. fill() derives localeName and
 * changes the instance in place. The Parcel methods write and read the seven fields in the same
 * order, with booleans stored as 0/1 ints.
 */
package com.lanlatix.weparty.module.account.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class SmsCountryInfo(
    @SerializedName("areaCode")
    val areaCode: String,
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("countryName")
    var countryName: String,
    @SerializedName("flag")
    val flag: String,
    @SerializedName("supportSms")
    val supportSms: Boolean,
    @SerializedName("supportWhatsapp")
    val supportWhatsapp: Boolean,
    var localeName: String = ""
) : Parcelable {

    private fun isChinaRegion(code: String): Boolean {
        return "TW" == code || "MO" == code || "HK" == code
    }

    /**
     * localeName starts as countryName and is replaced by the default-locale display name when
     * that name is not empty. For TW, MO and HK it gets the China prefix, e.g. "TW" in an English
     * locale gives "China/Taiwan", and countryName also gains "China/". Returns this for chaining.
     */
    fun fill(): SmsCountryInfo {
        localeName = countryName

        val countryLocaleName = Locale("", countryCode).displayCountry
        if (countryLocaleName.isNotEmpty()) {
            localeName = countryLocaleName
        }
        if (isChinaRegion(countryCode)) {
            val chinaRegionName = Locale("", "CN").displayCountry
            if (chinaRegionName.isNotEmpty()) {
                localeName = "$chinaRegionName/$localeName"
            }
            countryName = "China/$countryName"
        }

        return this
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(areaCode)
        parcel.writeString(countryCode)
        parcel.writeString(countryName)
        parcel.writeString(flag)
        parcel.writeInt(if (supportSms) 1 else 0)
        parcel.writeInt(if (supportWhatsapp) 1 else 0)
        parcel.writeString(localeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmsCountryInfo> {
        override fun createFromParcel(parcel: Parcel): SmsCountryInfo {
            // Reads in writeToParcel's order; each !! throws if a string slot is null.
            return SmsCountryInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SmsCountryInfo?> {
            return arrayOfNulls(size)
        }
    }
}

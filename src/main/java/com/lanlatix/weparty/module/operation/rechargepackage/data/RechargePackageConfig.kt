/*
 * Holds one recharge package's configuration as read by Gson, including a separate icon for each
 * language, and makes it Parcelable by hand. getIcon picks the icon for a locale and falls back to
 * the default icon when that language's icon is empty. writeToParcel and CREATOR.createFromParcel
 * handle the same seventeen fields in the same order. Parcel values are read back by position, so
 * both lists must stay in step.
 */
package com.lanlatix.weparty.module.operation.rechargepackage.data

import android.os.Parcel
import android.os.Parcelable

import com.lanlatix.frame.locale.language.data.Language
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class RechargePackageConfig(
    @Must
    @SerializedName("type")
    val type: Int,
    @SerializedName("entrance")
    val entrance: Int,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("arIcon")
    val arIcon: String,
    @SerializedName("hiIcon")
    val hiIcon: String,
    @SerializedName("trIcon")
    val trIcon: String,
    @SerializedName("zhIcon")
    val zhIcon: String,
    @SerializedName("thIcon")
    val thIcon: String,
    @SerializedName("bnIcon")
    val bdIcon: String,
    @SerializedName("viIcon")
    val viIcon: String,
    @SerializedName("urIcon")
    val urIcon: String,
    @SerializedName("esIcon")
    val esIcon: String,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("rewardType")
    val rewardType: Int,
    @SerializedName("rewardValue")
    val rewardValue: Int,
    @SerializedName("coins")
    val coins: Int
) : Parcelable {

    fun getIcon(locale: String?): String {
        // takeIf turns an empty localized icon into null, so the elvis operator falls back to the
        // default icon. Languages without a branch go straight to the default.
        return when (Language.getLanguageBy(locale)) {
            Language.ZH -> zhIcon.takeIf { it.isNotEmpty() } ?: icon
            Language.AR -> arIcon.takeIf { it.isNotEmpty() } ?: icon
            Language.HI -> hiIcon.takeIf { it.isNotEmpty() } ?: icon
            Language.TR -> trIcon.takeIf { it.isNotEmpty() } ?: icon
            Language.TH -> thIcon.takeIf { it.isNotEmpty() } ?: icon
            // The BN language uses bdIcon, which Gson fills from the JSON key "bnIcon".
            Language.BN -> bdIcon.takeIf { it.isNotEmpty() } ?: icon
            Language.VI -> viIcon.takeIf { it.isNotEmpty() } ?: icon
            Language.UR -> urIcon.takeIf { it.isNotEmpty() } ?: icon
            // todo es
            else -> icon
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    /**
     * Fields are written in constructor order. Any change to this order must be made in
     * createFromParcel too, or values land in the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeInt(entrance)
        out.writeString(icon)
        out.writeString(arIcon)
        out.writeString(hiIcon)
        out.writeString(trIcon)
        out.writeString(zhIcon)
        out.writeString(thIcon)
        out.writeString(bdIcon)
        out.writeString(viIcon)
        out.writeString(urIcon)
        out.writeString(esIcon)
        out.writeString(desc)
        out.writeString(title)
        out.writeInt(rewardType)
        out.writeInt(rewardValue)
        out.writeInt(coins)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargePackageConfig> = object : Parcelable.Creator<RechargePackageConfig> {
            override fun newArray(size: Int): Array<RechargePackageConfig?> {
                return arrayOfNulls(size)
            }

            // Reads the values in the order writeToParcel wrote them. Each !! throws a
            // NullPointerException if a null string was written.
            override fun createFromParcel(parcel: Parcel): RechargePackageConfig {
                return RechargePackageConfig(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }
        }
    }
}

/*
 * Holds a custom gift setup that Gson reads from the named JSON keys, and passes it between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CustomGiftConfigCreator reads them back in exactly that order. Each nested GiftInfo is handed to
 * its own writeToParcel and GiftInfo.CREATOR, so any change to one side must be made on the other
 * as well.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CustomGiftConfig(
    @SerializedName("vipLevel") val vipLevel: Int,
    @SerializedName("myGift") @GsonNullable val myGiftInfo: GiftInfo? = null,
    @SerializedName("cpGift") @GsonNullable val cpGiftInfo: GiftInfo? = null,
    @SerializedName("renewalConfig") val renewalConfig: Map<Long, Int>,
    @SerializedName("modifyPrice") val modifyPrice: Int,
    @SerializedName("configList") val configList: List<GiftInfo>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(vipLevel)
        // Each optional gift is preceded by an int flag, 0 for absent and 1 for present, so the
        // reader knows whether a GiftInfo body follows.
        if (myGiftInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            myGiftInfo.writeToParcel(out, flags)
        }
        if (cpGiftInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cpGiftInfo.writeToParcel(out, flags)
        }
        // Maps and lists are written as a count followed by their items; for example renewalConfig
        // {7 to 3} becomes int 1, long 7, int 3.
        out.writeInt(renewalConfig.size)
        for (entry in renewalConfig) {
            out.writeLong(entry.key)
            out.writeInt(entry.value)
        }
        out.writeInt(modifyPrice)
        out.writeInt(configList.size)
        for (item in configList) {
            item.writeToParcel(out, flags)
        }
    }

    class CustomGiftConfigCreator : Parcelable.Creator<CustomGiftConfig> {
        override fun createFromParcel(parcel: Parcel): CustomGiftConfig {
            val vipLevel = parcel.readInt()
            val hasMyGiftInfo = parcel.readInt()
            // Any flag other than 0 is treated as present.
            val myGiftInfo = if (hasMyGiftInfo == 0) null
            else {
                GiftInfo.CREATOR.createFromParcel(parcel)
            }
            val hasCpGiftInfo = parcel.readInt()
            val cpGiftInfo = if (hasCpGiftInfo == 0) null
            else {
                GiftInfo.CREATOR.createFromParcel(parcel)
            }
            // This count sets how many long/int pairs are read; a count of 0 gives an empty map,
            // and the next read is modifyPrice.
            val renewalConfigSize = parcel.readInt()
            val renewalConfig = buildMap {
                for (i in 0 until renewalConfigSize) {
                    put(parcel.readLong(), parcel.readInt())
                }
            }
            val modifyPrice = parcel.readInt()
            val configListSize = parcel.readInt()
            val configList = buildList {
                for (i in 0 until configListSize) {
                    add(GiftInfo.CREATOR.createFromParcel(parcel))
                }
            }
            return CustomGiftConfig(
                vipLevel = vipLevel,
                myGiftInfo = myGiftInfo,
                cpGiftInfo = cpGiftInfo,
                renewalConfig = renewalConfig,
                modifyPrice = modifyPrice,
                configList = configList,
            )
        }

        override fun newArray(size: Int): Array<CustomGiftConfig?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomGiftConfig> = CustomGiftConfigCreator()
    }
}

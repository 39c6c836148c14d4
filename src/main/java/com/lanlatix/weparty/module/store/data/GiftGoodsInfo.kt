/*
 * Describes one gift item parsed from JSON, and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must read and write the same fields in the
 * same order. ringDesc is kept as a raw JSON string and turned into a RingDesc only when it is
 * first read. The result is then cached in a field of the instance.
 */
package com.lanlatix.weparty.module.store.data

import android.os.Parcel
import android.os.Parcelable
import app.store.goods.RingDesc
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class GiftGoodsInfo(
    @SerializedName("goodsId")
    val goodsId: Int,
    @SerializedName("goodsType")
    val goodsType: Int,
    @SerializedName("img")
    val img: String,
    @SerializedName("intimacyType")
    val intimacyType: Int,
    @SerializedName("num")
    var num: Int,
    @SerializedName("coins")
    val goldCoins: Int,
    @SerializedName("url")
    val url: String,
    @SerializedName("dynamicResourceUrl")
    val dynamicResourceUrl: String,
    @SerializedName("extraConfig")
    @GsonNullable
    val extraConfig: GoodsExtraConfig?,
    @SerializedName("ringDesc")
    val ringDesc: String? = null,
) : Parcelable {

    // Parsed from ringDesc on first access; stays null if parsing fails
    var parseRingDesc: RingDesc? = null
        get() {
            // The cache test is on null, so a failed or null parse is tried again on every access.
            // A successful parse is reused.
            if (field == null) {
                field = try {
                    // The type comes from the RingDescTypeToken subclass, because Gson needs a
                    // concrete Type to deserialize into.
                    gson.fromJson<RingDesc>(ringDesc, RingDescTypeToken().type)
                } catch (e: Exception) {
                    AppBase.logger.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
            }
            return field
        }

    /**
     * Reads the values in exactly the order writeToParcel writes them. The three non-null strings
     * are asserted with !!, so a null written for one of them throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else GoodsExtraConfig.CREATOR.createFromParcel(parcel),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(goodsId)
        parcel.writeInt(goodsType)
        parcel.writeString(img)
        parcel.writeInt(intimacyType)
        parcel.writeInt(num)
        parcel.writeInt(goldCoins)
        parcel.writeString(url)
        parcel.writeString(dynamicResourceUrl)
        // Writes a flag before the optional config, 0 for absent and 1 for present, so the reader
        // knows whether a nested payload follows.
        if (extraConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extraConfig.writeToParcel(parcel, flags)
        }
        // Written last and may be null, which matches the nullable readString at the end of the
        // constructor.
        parcel.writeString(ringDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftGoodsInfo> {
        override fun createFromParcel(parcel: Parcel): GiftGoodsInfo {
            return GiftGoodsInfo(parcel)
        }

        override fun newArray(size: Int): Array<GiftGoodsInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Its subclass captures RingDesc as the generic type argument for the getter's Gson call.
     */
    class RingDescTypeToken : TypeToken<RingDesc>()
}

/*
 * Holds one store item as decoded from JSON, where serialized names map server keys onto the
 * properties, and carries it between Android components as a Parcelable. Nested child goods and an
 * extra config object travel with it, and three JSON-string fields (ringDesc, descLang,
 * extraConfigInfo) are parsed only when first asked for. Parsed results are cached in body
 * properties that are not constructor parameters, so data-class equality, copy and parcelling
 * ignore them. writeToParcel and Creator.createFromParcel must read and write fields in exactly
 * the same order.
 */
package com.lanlatix.weparty.module.store.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.data.json.froJsonErrorNull
import com.lanlatix.frame.effect.data.EffectAnimType
import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.weparty.effect.EffectResource
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import app.store.goods.IntimacyLevelMinInfo
import app.store.goods.RingDesc

data class StoreGoodsInfo(
    @SerializedName("payType")
    val payType: Int = 0,

    @SerializedName("goldCoins")
    val goldCoins: Int = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("nameLang")
    val nameLang: String = "",

    @SerializedName("goodsType")
    val goodsType: Int = 0,

    @SerializedName("id")
    val id: Long = 0,

    @SerializedName("currencyType")
    val currencyType: Int = 0,

    @SerializedName("previewUrl")
    val previewUrl: String = "",

    @SerializedName("url")
    val resUrl: String = "",

    @SerializedName("dynamicResourceUrl")
    val dynamicResourceUrl: String = "",

    @SerializedName("dynamicPreviewUrl")
    val dynamicPreviewUrl: String = "",

    @GsonNullable
    @SerializedName("newDynamicResourceUrl")
    val newDynamicResourceUrl: String? = null,

    @SerializedName("newAnimType")
    val newAnimType: Int = 0,

    @SerializedName("validPeriod")
    val validPeriod: Long = 0,

    @SerializedName("scaleRatio")
    val scaleRatio: Float = 0.0F,

    @GsonNullable
    @SerializedName("originalGoldCoins")
    val originalGoldCoins: Int = 0,

    @GsonNullable
    @SerializedName("intimacyType")
    val intimacyType: Int = 0,

    @SerializedName("parentId")
    val parentId: Long = 0,

    @GsonNullable
    @SerializedName("childGoodsList")
    val childGoodsList: List<StoreGoodsInfo>? = null,

    @GsonNullable
    @SerializedName("extraConfig")
    val extraConfig: GoodsExtraConfig? = null,

    @SerializedName("gameSkinUseStatus")
    val gameSkinUseStatus: Int? = 0,

    @GsonNullable
    @SerializedName("descLang")
    val descLang: String? = "",

    @GsonNullable
    @SerializedName("deeplink")
    val deeplink: String? = "",

    @GsonNullable
    @SerializedName("ringDesc")
    val ringDesc: String? = null,

    @GsonNullable
    @SerializedName("inUserPackage")
    var inUserPackage: Boolean? = null,

    @GsonNullable
    @SerializedName("goodsName")
    val goodsName: String? = null,

    @GsonNullable
    @SerializedName("frameUrl")
    val frameUrl: String? = null,

    @GsonNullable
    @SerializedName("coverUrl")
    val coverUrl: String? = null,

    @GsonNullable
    @SerializedName("extraConfigInfo")
    val extraConfigInfo: String? = null,
) : Parcelable {

    /**
     * 情侣购买选中的goods
     */
    var coupleSelectChildGoods: StoreGoodsInfo? = null

    // Cache filled by getDescLang; after a parcel round trip it starts null and is rebuilt on the
    // next call.
    var descLangString: MultiLanguageString? = null

    // Parses ringDesc on first read and keeps the result; if parsing gives null, the field stays
    // null and the next read parses again.
    var parseRingDesc: RingDesc? = null
        get() {
            if (field == null) {
                field = ringDesc.froJsonErrorNull<RingDesc>()
            }
            return field
        }

    /**
     * 唯一ASSet名字
     */
    fun assetName() = "$goodsType" + "_" + id

    // True only when gameSkinUseStatus equals the Using status; a null status compares unequal, so
    // it returns false.
    fun isUsing(): Boolean {
        return gameSkinUseStatus == GameSkinUseStatus.Using.status
    }

    fun isReceived(): Boolean {
        return gameSkinUseStatus == GameSkinUseStatus.Received.status
    }

    // Prefers newDynamicResourceUrl with its server-given newAnimType, but only when that URL is
    // non-empty and TCEffectManager reports a license; otherwise falls back to resUrl with an
    // animation type worked out from the URL itself.
    fun getGoodEffectInfo(): EffectResource {
        return if (newDynamicResourceUrl.isNullOrEmpty().not() && TCEffectManager.isLicensed) {
            EffectResource(newDynamicResourceUrl ?: "", newAnimType)
        } else {
            EffectResource(resUrl, EffectAnimType.getTypeFromUrl(resUrl))
        }
    }

    // Only chat-background goods carry a minimum intimacy level in extraConfigInfo; every other
    // type, and any parse that yields null, gives 0.
    fun getIntimacyLevelMin(): Int {
        if (goodsType == StoreGoodType.CHAT_BACKGROUND.type) {
            extraConfigInfo.froJsonErrorNull<IntimacyLevelMinInfo>()?.let {
                return it.intimacyLevelMin
            }
        }
        return 0
    }

    // Percentage of pieces collected, truncated toward zero: 3 of 8 gives 300/8 = 37.5, returned
    // as 37. A missing config or a needPieceNum of 0 returns 0 rather than dividing by zero. The
    // result is not capped, so 12 of 8 gives 150.
    fun pieceProgress(): Int {
        val config = extraConfig ?: return 0
        if (config.needPieceNum == 0) {
            return 0
        }
        return ((config.currPieceNum * 100).toFloat() / config.needPieceNum).toInt()
    }

    // A missing extraConfig counts as not free.
    fun isFreeGood() = extraConfig?.defaultFreeGoods ?: false

    // Empty or null descLang returns null without parsing. A null parse result is replaced by an
    // empty MultiLanguageString, so the cache is set and the JSON is parsed at most once per
    // instance.
    fun getDescLang(language: String): String? {
        if (descLang.isNullOrEmpty()) return null
        if (descLangString == null) {
            descLangString = descLang.froJsonErrorNull<MultiLanguageString>()
                ?: MultiLanguageString()
        }
        return descLangString?.getString(language)
    }

    // Field order here is the wire format read back by Creator.createFromParcel; adding, removing
    // or reordering a write needs the same change there. Nullable non-string values are preceded
    // by an int flag, 0 for null and 1 for present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(payType)
        parcel.writeInt(goldCoins)
        parcel.writeString(name)
        parcel.writeString(nameLang)
        parcel.writeInt(goodsType)
        parcel.writeLong(id)
        parcel.writeInt(currencyType)
        parcel.writeString(previewUrl)
        parcel.writeString(resUrl)
        parcel.writeString(dynamicResourceUrl)
        parcel.writeString(dynamicPreviewUrl)
        parcel.writeString(newDynamicResourceUrl)
        parcel.writeInt(newAnimType)
        parcel.writeLong(validPeriod)
        parcel.writeFloat(scaleRatio)
        parcel.writeInt(originalGoldCoins)
        parcel.writeInt(intimacyType)
        parcel.writeLong(parentId)
        // Children are written inline with their own writeToParcel, so the reader rebuilds each
        // one by calling CREATOR directly, with no class-name header.
        if (childGoodsList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(childGoodsList.size)
            for (item in childGoodsList) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (extraConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extraConfig.writeToParcel(parcel, flags)
        }
        // The flag is needed because a nullable Int cannot go through writeInt directly; null and
        // 0 must stay distinguishable.
        if (gameSkinUseStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(gameSkinUseStatus)
        }
        parcel.writeString(descLang)
        parcel.writeString(deeplink)
        parcel.writeString(ringDesc)
        // Two ints are used here: the presence flag, then 1 or 0 for the value, keeping null,
        // false and true apart.
        if (inUserPackage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (inUserPackage!!) 1 else 0)
        }

        parcel.writeString(goodsName)
        parcel.writeString(frameUrl)
        parcel.writeString(coverUrl)
        parcel.writeString(extraConfigInfo)
    }

    // 0 means no file descriptors are among the written contents.
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StoreGoodsInfo> = Creator()

        /**
         * Builds a THEME item for local use. Unlike the primary constructor, validPeriod defaults
         * to -1 and scaleRatio to 1.0. Name, language and status fields keep their constructor
         * defaults.
         */
        fun createThemeGoods(
            previewUrl: String,
            resUrl: String,
            dynamicResourceUrl: String,
            goldCoins: Int = 0,
            id: Long = 0L,
            currencyType: Int = 0,
            payType: Int = 0,
            validPeriod: Long = -1L,
            scaleRatio: Float = 1.0F,
            originalGoldCoins: Int = 0,
            intimacyType: Int = 0,
            parentId: Long = 0L,
            childGoodsList: List<StoreGoodsInfo>? = null,
            extraConfig: GoodsExtraConfig? = null,
            ringDesc: String? = null
        ): StoreGoodsInfo {
            return StoreGoodsInfo(
                payType = payType,
                goldCoins = goldCoins,
                goodsType = StoreGoodType.THEME.type,
                id = id,
                currencyType = currencyType,
                previewUrl = previewUrl,
                resUrl = resUrl,
                dynamicResourceUrl = dynamicResourceUrl,
                validPeriod = validPeriod,
                scaleRatio = scaleRatio,
                originalGoldCoins = originalGoldCoins,
                intimacyType = intimacyType,
                parentId = parentId,
                childGoodsList = childGoodsList,
                extraConfig = extraConfig,
                ringDesc = ringDesc
            )
        }
    }

    class Creator : Parcelable.Creator<StoreGoodsInfo> {

        /**
         * Reads values in the same order writeToParcel wrote them; argument evaluation order in
         * Kotlin follows the source order, which is what keeps these reads aligned.
         */
        override fun createFromParcel(parcel: Parcel): StoreGoodsInfo {
            return StoreGoodsInfo(
                payType = parcel.readInt(),
                goldCoins = parcel.readInt(),
                name = parcel.readString() ?: "",
                nameLang = parcel.readString() ?: "",
                goodsType = parcel.readInt(),
                id = parcel.readLong(),
                currencyType = parcel.readInt(),
                previewUrl = parcel.readString() ?: "",
                resUrl = parcel.readString() ?: "",
                dynamicResourceUrl = parcel.readString() ?: "",
                dynamicPreviewUrl = parcel.readString() ?: "",
                newDynamicResourceUrl = parcel.readString(),
                newAnimType = parcel.readInt(),
                validPeriod = parcel.readLong(),
                scaleRatio = parcel.readFloat(),
                originalGoldCoins = parcel.readInt(),
                intimacyType = parcel.readInt(),
                parentId = parcel.readLong(),
                childGoodsList = if (parcel.readInt() == 0) null else {
                    // The count is read only when the presence flag was non-zero, matching the
                    // writer's layout.
                    val size = parcel.readInt()
                    arrayListOf<StoreGoodsInfo>().apply {
                        // Each child is read recursively through CREATOR, consuming its full
                        // nested layout, including its own child list, before the next child
                        // begins.
                        repeat(size) {
                            add(
                                CREATOR.createFromParcel(parcel)
                            )
                        }
                    }
                },
                extraConfig = if (parcel.readInt() == 0) null else {
                    // Relies on GoodsExtraConfig.CREATOR consuming exactly what
                    // extraConfig.writeToParcel produced.
                    GoodsExtraConfig.CREATOR.createFromParcel(parcel)
                },
                gameSkinUseStatus = if (parcel.readInt() == 0) null else {
                    // Reads the status value only after a non-zero presence flag.
                    parcel.readInt()
                },
                descLang = parcel.readString(),
                deeplink = parcel.readString(),
                ringDesc = parcel.readString(),
                inUserPackage = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                goodsName = parcel.readString(),
                frameUrl = parcel.readString(),
                coverUrl = parcel.readString(),
                extraConfigInfo = parcel.readString()
            )
        }

        /**
         * Required by Parcelable.Creator so the framework can allocate typed arrays; slots start
         * as null.
         */
        override fun newArray(size: Int): Array<StoreGoodsInfo?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds the extra settings of a decoration goods item as read by Gson, and turns its effect
 * entries into a dynamic animation source. createAnimDynamicProvider sorts the effect entries once
 * into text and image groups, and the returned source reads from those groups whenever its load
 * methods run. writeToParcel and GoodsExtraConfigCreator.createFromParcel must stay in step: the
 * creator reads values back in the exact order and format that writeToParcel writes them.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import android.os.Parcel
import android.os.Parcelable
import android.util.Patterns
import android.util.Size
import app.effect.dynamic.DynamicAnimImage
import app.effect.dynamic.DynamicAnimSource
import app.effect.dynamic.DynamicAnimText
import com.lanlatix.frame.image.imageService
import com.lanlatix.weparty.module.store.data.IdentityPrivilege
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * Fields marked GsonNullable stay null when the JSON omits them, and writeToParcel writes those
 * fields as optional values.
 */
data class GoodsExtraConfig(
    @SerializedName("showUrlFirst") val showUrlFirst: Boolean = false,
    @GsonNullable
    @SerializedName("svgaExtraConfigs") val effectExtraConfigs: List<EffectExtraConfig>? = null,
    @SerializedName("currPieceNum") val currPieceNum: Int = 0,
    @SerializedName("needPieceNum") val needPieceNum: Int = 0,
    @SerializedName("defaultFreeGoods") val defaultFreeGoods: Boolean? = null,
    @GsonNullable
    @SerializedName("bgColor") val bgColor: String? = null,
    @GsonNullable
    @SerializedName("commonLevel") val commonLevel: CommonLevelConfig? = null,
    @GsonNullable
    @SerializedName("carExtraConfigV2") val carCustomizedConfig: CarCustomizedConfig? = null,
    @GsonNullable
    @SerializedName("subResourceUrl") val subResourceUrl: String? = null,
    @SerializedName("needShowTop") val needShowTop: Boolean = false,
    @GsonNullable
    @SerializedName("nobilityLevel") val nobilityLevel: Int? = null,
    @GsonNullable
    @SerializedName("nobilityDays") val nobilityDays: Int? = null,
    @GsonNullable
    @SerializedName("supportCustomText") val supportCustomText: Boolean? = null,
    @GsonNullable
    @SerializedName("customText") val customText: String? = null,
    @GsonNullable
    @SerializedName("identityPrivilege") val identityPrivilege: IdentityPrivilege? = null
) : Parcelable {
    /**
     * Returns null when there are no effect entries; otherwise returns a source whose text and
     * image maps are built fresh on every load call.
     */
    fun createAnimDynamicProvider(): DynamicAnimSource? {
        val effectConfigs = effectExtraConfigs
        // Both a null list and an empty list give no provider, so callers need only a null check.
        if (effectConfigs.isNullOrEmpty()) return null
        val imageConfigs = ArrayList<EffectExtraConfig>()
        val textConfigs = ArrayList<EffectExtraConfig>()
        for (config in effectConfigs) {
            // Entries whose type resolves to neither TEXT nor IMAGE are dropped and appear in
            // neither map.
            when (EffectExtraType.Companion.fromValue(config.type)) {
                EffectExtraType.TEXT -> textConfigs.add(config)
                EffectExtraType.IMAGE -> imageConfigs.add(config)
                else -> {}
            }
        }
        return object : DynamicAnimSource {
            override fun loadTexts(callback: (Map<String, DynamicAnimText>) -> Unit) {
                val map = HashMap<String, DynamicAnimText>()
                for (config in textConfigs) {
                    // A later entry with the same key replaces an earlier one in the map.
                    map[config.key] = DynamicAnimText(
                        text = config.value,
                        color = config.color.orEmpty(),
                        fontSizePx = config.sizePx
                    )
                }
                // The callback runs synchronously, inside loadTexts, with the finished map.
                callback(map)
            }

            override fun loadImages(callback: (Map<String, DynamicAnimImage>) -> Unit) {
                val map = HashMap<String, DynamicAnimImage>()
                for (config in imageConfigs) {
                    val imageUrl = config.value
                    // An entry whose value does not match Patterns.WEB_URL gets no map key at all,
                    // so that image slot receives nothing.
                    if (!Patterns.WEB_URL.matcher(imageUrl).matches()) continue
                    // Only the loader lambda is stored here, so sizing and the blocking bitmap
                    // fetch run each time the animation invokes it, not while loadImages builds
                    // the map.
                    map[config.key] = DynamicAnimImage {
                        val width: Int
                        val height: Int
                        val circleCrop: Boolean
                        when (EffectExtraShape.Companion.fromValue(config.shape)) {
                            // A square entry uses heightPx when it is set; for example, sizePx 120
                            // with heightPx 80 gives a 120x80 uncropped bitmap, and with heightPx
                            // null it gives 120x120.
                            EffectExtraShape.SQUARE -> {
                                width = config.sizePx
                                height = config.heightPx ?: width
                                circleCrop = false
                            }

                            // Circle and unknown shapes are square and circle-cropped; for
                            // example, sizePx 96 gives a 96x96 bitmap.
                            EffectExtraShape.CIRCLE,
                            EffectExtraShape.UNKNOWN -> {
                                width = config.sizePx
                                height = width
                                circleCrop = true
                            }

                            else -> {
                                // Any other shape requests a 0x0 size with circle cropping.
                                width = 0
                                height = 0
                                circleCrop = true
                            }
                        }
                        // The same width and height go into both the resized URL and the decode
                        // size. A null bitmap from getBitmapSync raises NullPointerException
                        // through the !! operator.
                        imageService.getBitmapSync(
                            imageService.buildResizedUrl(imageUrl, width, height),
                            Size(width, height),
                            circleCrop
                        )!!
                    }
                }
                callback(map)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * Each nullable non-string field is written as a presence int (0 for null, 1 for present)
     * followed by its value; for example, nobilityLevel 3 writes 1 then 3, and null writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (showUrlFirst) 1 else 0)
        // The list is written as the presence flag, then the element count, then each element in
        // order.
        if (effectExtraConfigs == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(effectExtraConfigs.size)
            for (e in effectExtraConfigs) e.writeToParcel(out, flags)
        }
        out.writeInt(currPieceNum)
        out.writeInt(needPieceNum)
        if (defaultFreeGoods == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (defaultFreeGoods) 1 else 0)
        }
        // Strings go through writeString without a presence flag, because the Parcel string format
        // records null itself.
        out.writeString(bgColor)
        if (commonLevel == null) out.writeInt(0) else {
            out.writeInt(1)
            commonLevel.writeToParcel(out, flags)
        }
        if (carCustomizedConfig == null) out.writeInt(0) else {
            out.writeInt(1)
            carCustomizedConfig.writeToParcel(out, flags)
        }
        out.writeString(subResourceUrl)
        out.writeInt(if (needShowTop) 1 else 0)
        if (nobilityLevel == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(nobilityLevel)
        }
        if (nobilityDays == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(nobilityDays)
        }
        if (supportCustomText == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (supportCustomText) 1 else 0)
        }
        out.writeString(customText)
        if (identityPrivilege == null) out.writeInt(0) else {
            out.writeInt(1)
            identityPrivilege.writeToParcel(out, flags)
        }
    }

    /**
     * Reads fields in the same order that writeToParcel writes them; reordering either side shifts
     * every later read onto the wrong value.
     */
    class GoodsExtraConfigCreator : Parcelable.Creator<GoodsExtraConfig> {
        override fun newArray(size: Int): Array<GoodsExtraConfig?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(input: Parcel): GoodsExtraConfig {
            val showUrlFirst = input.readInt() != 0
            val effectExtraConfigs: ArrayList<EffectExtraConfig>? =
                when (input.readInt()) {
                    0 -> null
                    else -> {
                        (0 until input.readInt()).mapTo(ArrayList(0)) {
                            EffectExtraConfig.CREATOR.createFromParcel(input)
                        }
                    }
                }
            val currPieceNum = input.readInt()
            val needPieceNum = input.readInt()

            val defaultFreeGoods: Boolean? =
                if (input.readInt() == 0) null else input.readInt() != 0
            val bgColor = input.readString()
            val commonLevel: CommonLevelConfig? =
                if (input.readInt() == 0) null else CommonLevelConfig.CREATOR.createFromParcel(input)
            val carCustomizedConfig: CarCustomizedConfig? =
                if (input.readInt() == 0) null else CarCustomizedConfig.CREATOR.createFromParcel(
                    input
                )
            val subResourceUrl = input.readString()
            val needShowTop = input.readInt() != 0
            val nobilityLevel: Int? = if (input.readInt() == 0) null else input.readInt()
            val nobilityDays: Int? = if (input.readInt() == 0) null else input.readInt()
            val supportCustomText: Boolean? = if (input.readInt() == 0) null else input.readInt() != 0
            val customText = input.readString()
            // The condition is inverted compared with the fields above, but it still reads a
            // non-zero flag as present.
            val identityPrivilege: IdentityPrivilege? =
                if (input.readInt() != 0) IdentityPrivilege.CREATOR.createFromParcel(input) else null
            return GoodsExtraConfig(
                showUrlFirst,
                effectExtraConfigs,
                currPieceNum,
                needPieceNum,
                defaultFreeGoods,
                bgColor,
                commonLevel,
                carCustomizedConfig,
                subResourceUrl,
                needShowTop,
                nobilityLevel,
                nobilityDays,
                supportCustomText,
                customText,
                identityPrivilege
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsExtraConfig> = GoodsExtraConfigCreator()
    }
}

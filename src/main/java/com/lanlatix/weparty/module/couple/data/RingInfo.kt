/*
 * Parcelable ring model built from either a store item or a gift item through two companion
 * converters. Each converter copies the price, id, resource URLs and background colour. Each also
 * picks the localized title and description for the current language code, falling back to empty
 * strings when the parsed description, its field or the locale holder is missing.
 */
package com.lanlatix.weparty.module.couple.data

import android.os.Parcelable
import app.config.LocaleManagerHolder
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code, so every constructor property, including the nullable ones,
 * is written to and read back from the parcel.
 */
@Parcelize
data class RingInfo(
    var goldCoins: Int,
    var id: Int,
    var dynamicPreviewUrl: String,
    var resUrl: String,
    var ringTitle: String,
    var ringDesc: String,
    var currencyType: Int,
    var bgColor: String? = null,
    var inUserPackage: Boolean? = null // null or true or false
):Parcelable{
    companion object {
        /**
         * For store items the package flag is copied as is, so it may be true, false or null.
         */
        @JvmStatic
        fun storeGoodsInfoToRingInfo(storeGoodsInfo: StoreGoodsInfo): RingInfo {
            // the animated resource serves as the dynamic preview, the preview image as the static resource
            return RingInfo(
                goldCoins = storeGoodsInfo.goldCoins,
                id = storeGoodsInfo.id.toInt(),
                dynamicPreviewUrl = storeGoodsInfo.resUrl,
                resUrl = storeGoodsInfo.previewUrl,
                currencyType = storeGoodsInfo.currencyType,
                ringTitle = storeGoodsInfo.parseRingDesc?.title?.getString(LocaleManagerHolder.getInstance()?.languageCode?:"") ?:"",
                ringDesc = storeGoodsInfo.parseRingDesc?.desc?.getString(LocaleManagerHolder.getInstance()?.languageCode?:"") ?:"",
                bgColor = storeGoodsInfo.extraConfig?.bgColor,
                inUserPackage = storeGoodsInfo.inUserPackage
            )
        }

        @JvmStatic
        fun giftGoodsInfoToRingInfo(giftGoodsInfo: GiftGoodsInfo): RingInfo {
            // Gift items always get currency type 1 and a null inUserPackage. The language code is
            // passed without the empty-string fallback used for store items.
            return RingInfo(
                goldCoins = giftGoodsInfo.goldCoins,
                id = giftGoodsInfo.goodsId,
                dynamicPreviewUrl = giftGoodsInfo.dynamicResourceUrl,
                resUrl = giftGoodsInfo.img,
                currencyType = 1,
                ringTitle = giftGoodsInfo.parseRingDesc?.title?.getString(LocaleManagerHolder.getInstance()?.languageCode) ?:"",
                ringDesc = giftGoodsInfo.parseRingDesc?.desc?.getString(LocaleManagerHolder.getInstance()?.languageCode) ?:"",
                bgColor = giftGoodsInfo.extraConfig?.bgColor,
                inUserPackage = null
            )
        }
    }
}

/*
 * Extension checks that decide whether two goods records match on a chosen subset of fields, not
 * on full equals.
 */
package app.store.goods

import com.lanlatix.weparty.module.store.data.GiftGoodsInfo

/**
 * True only when goodsId, goodsType, img, intimacyType, num and goldCoins all match; any other
 * field of GiftGoodsInfo is ignored.
 */
fun GiftGoodsInfo.isSameGift(other: GiftGoodsInfo): Boolean {
    return goodsId == other.goodsId &&
            goodsType == other.goodsType &&
            img == other.img &&
            intimacyType == other.intimacyType &&
            num == other.num &&
            goldCoins == other.goldCoins
}

/**
 * Looser than UserGoodInfo.equals, because goodsName, goodsDesc, goodsNum, coverUrl, extraConfig
 * and experienceCardType are not compared. Two records that differ only in those fields count as
 * the same.
 */
fun UserGoodInfo.isSameGoodInfo(other: UserGoodInfo): Boolean {
    return status == other.status &&
            goodsId == other.goodsId &&
            goodsType == other.goodsType &&
            uid == other.uid &&
            url == other.url &&
            previewUrl == other.previewUrl &&
            expireTime == other.expireTime &&
            dynamicResourceUrl == other.dynamicResourceUrl &&
            newDynamicResourceUrl == other.newDynamicResourceUrl &&
            newAnimType == other.newAnimType &&
            scaleRatio == other.scaleRatio &&
            activityLevel == other.activityLevel &&
            activityType == other.activityType &&
            ringDesc == other.ringDesc
}

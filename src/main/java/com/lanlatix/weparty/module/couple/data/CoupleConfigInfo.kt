/*
 * Describes what one couple level gives, as read from JSON: an exp value with a daily exp limit,
 * image resources for the couple card, level background, avatar frames and medal, optional friend
 * and marriage card backgrounds, and colors and decoration for notifications. The last three
 * properties carry no SerializedName, so under Gson's default naming they are matched by their
 * Kotlin names.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

// 情侣配置
data class CoupleConfigInfo(
    @SerializedName("level")
    var level: Int,
    @SerializedName("exp")
    var exp: Int,
    @SerializedName("expDailyLimit")
    var expDailyLimit: Int,
    @SerializedName("coupleCardBg")
    var coupleCardBg: String,
    @SerializedName("coupleLvBg")
    var coupleLvBg: String,
    @SerializedName("personalAvatarFrame")
    var personalAvatarFrame: String,
    @SerializedName("pairAvatarFrame")
    var pairAvatarFrame: String,
    @SerializedName("coupleLevelMedal")
    var coupleLevelMedal: String,
    @GsonNullable
    @SerializedName("friendCardBgV2")
    var friendCardBgV2: String?,
    @SerializedName("marryCardBg")
    var marryCardBg: String?,
    var notifyCardColor: CoupleColor?,
    var notifyBtnColor: CoupleColor?,
    var notifyDeco: String?,
) {
    override fun toString(): String {
        // The log labels the two avatar frames couplePersonalAvatarFrame and
        // couplePairAvatarFrame, so search logs by those labels rather than the property names.
        return "CoupleConfigInfo(level=$level, exp=$exp, expDailyLimit=$expDailyLimit, " +
                "coupleCardBg=$coupleCardBg, coupleLvBg=$coupleLvBg, couplePersonalAvatarFrame=$personalAvatarFrame, " +
                "couplePairAvatarFrame=$pairAvatarFrame, coupleLevelMedal=$coupleLevelMedal, " +
                "friendCardBgV2=$friendCardBgV2, marryCardBg=$marryCardBg, " +
                "notifyCardColor=$notifyCardColor, notifyBtnColor=$notifyBtnColor, notifyDeco=$notifyDeco)"
    }
}

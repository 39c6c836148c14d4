package com.lanlatix.weparty.module.superadmin.data

/**
 * The numbers are not contiguous: 6 and 8 to 11 are unused, and UN_KNOWN is -1.
 */
enum class PunishmentReasonType(val type: Int) {
    // 未知
    UN_KNOWN(-1),
    // 擦边直播
    PORN(0),
    // 恶意辱骂
    MALICIOUS_INSULTS(1),
    // 欺诈
    SWINDLE(2),
    // 血腥暴力
    VIOLENCE_BLOOD_GORE(3),
    // 广告
    ADS(4),
    // 骚扰用户
    HARASSMENT(5),
    // 索取礼物
    ASK_FOR_GIFT(7),
    // 未成年
    UNDERAGE(12),
}

/*
 * Maps the integer product-type codes sent by the server to enum entries, and turns a code into a
 * localized display label. getDisplayNameByType searches the entries by value, so declaration
 * order matters only when two entries share a code. Labels come from ResourceHelper string
 * resources. An unknown code gives null, and a known code with no label gives an empty string.
 */
package com.lanlatix.weparty.module.operation.data

import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R

//商品类型，type 为服务端下发的数值
enum class ProductTypeConstant(val type:Int) {
    Coin(0),
    VIP(1),
    Theme(2),
    AvatarFrame(3),
    Car(4),
    EXP(5),
    VIP1(7),
    VIP2(8),
    VIP3(9),
    VIP4(10),
    RoomGiftLevelSpeedup(11),
    GoodId(12),
    Gift(13),
    IntimacyExp(14),
    SuperGiftLotteryTicket(15),
    Ring(16),
    MEDAL(20),
    BIRTHDAY_BAG(21),
    VIP5(22),
    VIP6(23),
    SVIP(27),
    Diamond(26),
    UPDATE_NOTIFY(58),//通告更新道具
    SUPER_MIC(54),//大喇叭
    SUPER_MIC_LUXURY(56),//豪华大喇叭
    CUSTOM_THEME(50),//自定义主题气泡
    CUSTOM_PROFILE_BG(51),//自定义名片背景
    CHARM_LEVEL_LABEL(61),//魅力等级标签
    ID_SKIN(62),//皮肤-id皮肤
    ROOM_CURTAIN(57),//房间装饰-房间拉花
    ROOM_DECORATION_CLUB(59),//房间装饰-公会房间装扮权限
    ROOM_DECORATION_ROYAL(60),//房间装饰-皇室专属房间装扮权限
    CHAT_BUBBLES(66),//聊天气泡
    ENTRY_EFFECTS(67),//入场特效
    INFORMATION_CARD(68),//信息卡
    /**
     * Shares code 112 with OFFICAL_UPGRADE_FULL_SERVICE; because this entry is declared first,
     * looking up 112 resolves here and yields an empty label.
     */
    PRIVATE_CHAT_EXPERIENCE_CARD(112),//私聊体验卡
    VOICE_CALL_EXPERIENCE_CARD(113),//语音通话体验卡
    VIDEO_CALL_EXPERIENCE_CARD(114),//视频通话体验卡
    PRODUCT_REWARD_DISPLAY_ONLY(122), //纯展示产品
    SID(509),
    CUSTOM_CHAT_PRICE(510),
    LUCKY_COIN(520), //兑换币productType
    REPEATED_PACKAGE(525), //重复包productType
    HOMEPAGE_EFFECT(503), //首页特效
    PIN_MESSAGE(100),//订制公屏
    CUSTOM_GIFT(103),//定制礼物
    CUSTOM_PROFILE_MULTIPLE_PIC(104),//自定义名片多图轮播
    NOTE_NICK_NAME(105),//小记
    SPECIAL_FOLLOW(106),//特别关注
    /**
     * The lookup in getDisplayNameByType never returns this entry, since the earlier
     * PRIVATE_CHAT_EXPERIENCE_CARD also holds 112; only direct references reach it.
     */
    OFFICAL_UPGRADE_FULL_SERVICE(112),//贵族全面升级
    DANMAKU_CHANCE(118),//弹幕次数
    ;
    companion object {
        @JvmStatic
        fun getNameBy(type:Int): String? {
            return getDisplayNameByType(type)
        }

        fun getDisplayNameByType(type: Int):String?{
            // values() builds a fresh array on each call and the scan is linear; codes need not
            // follow declaration order, e.g. SVIP (27) is declared before Diamond (26).
            val display = ProductTypeConstant.values().firstOrNull { it.type == type }
            // A code with no entry, such as 6, yields null, so callers can tell unknown codes
            // apart from the empty label of the else branch.
            if (display == null) return null
            // Known codes without a branch here, e.g. 54 (SUPER_MIC) or 520 (LUCKY_COIN), fall to
            // the else branch and return an empty string rather than null.
            return when (display){
                Coin -> ResourceHelper.getString(R.string.commonui_coin)
                VIP -> ResourceHelper.getString(R.string.commonui_vip)
                Theme -> ResourceHelper.getString(R.string.commonui_theme)
                AvatarFrame -> ResourceHelper.getString(R.string.commonui_avatar_frame)
                Car -> ResourceHelper.getString(R.string.commonui_car)
                EXP -> ResourceHelper.getString(R.string.commonui_exp)
                Diamond -> ResourceHelper.getString(R.string.commonui_diamond)
                // VIP1 through VIP6 all reuse the plain VIP label, so code 8 (VIP2) and code 23
                // (VIP6) read the same; only SVIP has its own label.
                VIP1 -> ResourceHelper.getString(R.string.commonui_vip)
                VIP2 -> ResourceHelper.getString(R.string.commonui_vip)
                VIP3 -> ResourceHelper.getString(R.string.commonui_vip)
                VIP4 -> ResourceHelper.getString(R.string.commonui_vip)
                RoomGiftLevelSpeedup -> ResourceHelper.getString(R.string.commonui_roomgift_level_speedup)
                GoodId -> ResourceHelper.getString(R.string.commonui_good_id)
                Gift -> ResourceHelper.getString(R.string.commonui_gift)
                IntimacyExp -> ResourceHelper.getString(R.string.commonui_intimacy_exp)
                SuperGiftLotteryTicket -> ResourceHelper.getString(R.string.commonui_super_gift_lottery_ticket)
                Ring -> ResourceHelper.getString(R.string.commonui_ring)
                MEDAL -> ResourceHelper.getString(R.string.commonui_medal)
                BIRTHDAY_BAG -> ResourceHelper.getString(R.string.commonui_birthday_bag)
                VIP5 -> ResourceHelper.getString(R.string.commonui_vip)
                VIP6 -> ResourceHelper.getString(R.string.commonui_vip)
                SVIP -> ResourceHelper.getString(R.string.commonui_svip)
                else -> ""
            }
        }
    }

}

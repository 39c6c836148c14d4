/*
 * Enumerates kinds of user configuration and user attribute, and ties each one to the integer code
 * held in `type`. It also turns a code back into its constant. The companion builds a
 * code-to-constant map from all entries once, so each lookup is a single map read. To pass a
 * constant between Android components, it is written to a Parcel as its name and rebuilt with
 * valueOf, so the integer code takes no part in parcelling. Constants are not declared in code
 * order: USER_CONFIG_ENABLE_SLOT_PRO(4) comes after USER_CONFIG_ENABLE_GREEDY_BOX(80), and
 * USER_GAME_MIC(75) comes before USER_ATTR_FAMILY(74).
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable

/**
 * `type` is the code that findByType matches. `clazz` defaults to null, and of the constants
 * declared here only USER_IS_NEWBIE supplies one, IsNewBieUser. The enum also implements
 * Parcelable itself, so a constant can be put straight into a Bundle or Intent.
 */
enum class UserConfigType(val type: Int, val clazz: Class<*>? = null) : Parcelable {
    /**
     * 空
     */
    EMPTY(-1),

    /**
     * 用户属性：性格
     */
    USER_CONFIG_NATURE(2),

    /**
     * 用户属性：兴趣爱好
     */
    USER_CONFIG_INTEREST(3),

    /**
     * 用户所在国家
     */
    USER_COUNTRY(5),

    /**
     * 用户是否可以升级加速卡
     */
    USER_ROOM_GIFT_LEVEL_UP_SPEEDUP(7),

    /**
     * 用户Whatsapp号码
     */
    USER_WHATSAPP_NUMBER(8),

    /**
     * 充值大R
     */
    USER_CHARGE(9),

    /**
     * 充值高额充值用户
     */
    USER_HIGHPAYMENT_USER(10),

    /**
     * 星座
     */
    USER_CONFIG_CONSTELLATION(11),

    /**
     * 勋章
     */
    USER_CONFIG_MEDAL(12),

    /**
     * 用户隐身用户进房
     */
    USER_INVISIBLE_JOIN(13),

    /**
     * 用户AI入口配置
     */
    CHAT_AI_ENTRY(14),

    /**
     * 更新用户生日
     */
    USER_CONFIG_UPDATE_BIRTHDAY(20),

    /**
     * 幸运果相关
     */
    LUCKY_FRUIT_ENTRY(21),

    /**
     * 奖池入口
     */
    JACKPOT_ENTRY(22),

    /**
     * 超级百发百中入口是否开启
     */
    USER_CONFIG_ENABLE_SUPER_WINNER_GAME(23),

    /**
     * 超级礼物入口是否开启
     */
    USER_CONFIG_ENABLE_SUPER_GIFT_GAME(24),

    /**
     * 经验值
     */
    USER_EXP(26),

    /**
     * 设置用户百分比
     */
    USER_GAME_WINNER_RATE(28),

    /**
     * 设置用户VIP等级
     */
    USER_ATTR_VIP(29),

    /**
     * 设置用户好看ID
     */
    USER_ATTR_GOODID(30),

    /**
     * 设置用户币种商
     */
    USER_ATTR_CURRENCY_SELLER(34),

    /**
     * Basic 字段配置
     */
    USER_ATTR_BASIC(35),

    /**
     * Profile 字段配置
     */
    USER_ATTR_PROFILE(36),

    /**
     * 相册 字段配置
     */
    USER_ATTR_PHOTO_WALL(37),
    /**
     * 相册 封面 字段配置
     */
    USER_ATTR_PHOTO_COVER(38),
    /**
     * 好友消息 字段配置
     */
    USER_FRIEND_MESSAGE(39),

    /**
     * 新人用户
     */
    USER_IS_NEWBIE(45, IsNewBieUser::class.java),

    /**
     * 游戏奖杯属性
     */
    USER_GAME_TROPHY(51),

    /**
     * 礼物特效的开关
     */
    USER_ENABLE_GIFT_MOTION_EFFECT(60),

    /**
     * 进场特效的开关
     */
    USER_ENABLE_CAR_MOTION_EFFECT(61),

    /**
     * 红包通知的开关
     */
    USER_ENABLE_RED_PACKET_NOTIFY(62),

    /**
     * 用户 SVIP 等级
     */
    USER_ATTR_SVIP(63),

    /**
     * Teen Patti 入口
     */
    USER_CONFIG_ENABLE_TEEN_PATTI(65),

    /**
     * 金币转盘入口
     */
    USER_CONFIG_GOLD_COINS_WHEEL(71),

    /**
     * 上麦数量
     */
    USER_GAME_MIC(75),

    /**
     * 家族信息
     */
    USER_ATTR_FAMILY(74),

    /**
     * 抽奖入口
     */
    USER_CONFIG_ENABLE_LOTTERY(76),

    /**
     * 幸运游戏入口是否开启
     */
    USER_CONFIG_ENABLE_LUCKY_GAME(77),

    /**
     * greedy box入口是否开启
     */
    USER_CONFIG_ENABLE_GREEDY_BOX(80),

    /**
     *  slot pro入口是否开启
     */
    USER_CONFIG_ENABLE_SLOT_PRO(4),

    /**
     * 用户在ludo的排行榜排名
     */
    USER_GAME_RANK_LUDO(81),

    /**
     *  slot pro入口
     */
    SLOT_PRO_ENTRY(47),

    /**
     * 个人扩展信息属性
     */
    USER_ATTR_EXT_INFO(83),

    /**
     * 个人信息是否完善
     */
    USER_INFORMATION_COMPLETED(84),

    /**
     * 动态入口特效
     */
    MOMENT_ENTRY_EFFECTS(120),

    USER_ROOM_ENTRY_EFFECTS(122),

    /**
     * 用户是否实名认证了
     */
    USER_REAL_AUTH(129),

    /**
     * 是否pv用户
     */
    USER_CONFIG_PV_USER(137),

    /**
     * 房间内礼物通知的开关
     */
    USER_ROOM_SEND_GIFT_NOTICE(138),

    /**
     * 当前用户 发送赠送高价值礼物特效
     */
    USER_SEND_GIFT_GLOBAL_HEADLINE_EFFECT(139),

    /**
     * 发送消息字体色值开关
     */
    USER_ROOM_MESSAGE_TEXT_COLOR(141),

    /**
     * 用户活动标签
     */
    ACTIVITY_TAG(142),

    /**
     * 财富等级
     */
    USER_WEALTH_LEVEL(146),

    /**
     * 魅力等级
     */
    USER_CHARM_LEVEL(147),

    /**
     * 用户累计充值等级
     */
    USER_VIP_RECHARGE_LEVEL(148),

    /**
     * 自定义价格
     */
    USER_CUSTOM_CHAT_PRICE(149),

    /**
     * 聊天成就值
     */
    USER_CHAT_ACHIEVEMENT(150),

    /**
     * 私密相册
     */
    USER_PRIVACY_ALBUM(151),

    /**
     * 接收系统推送文案
     */
    USER_RECV_SYSTEM_PUSH(152),

    /**
     * 下发系统推送文案
     */
    USER_SEND_SYSTEM_PUSH(153),

    /**
     * 邀请活动阈值
     */
    USER_INVITE_ACTIVITY_DIAMOND_THRESHOLD(158),

    /**
     * 获取新客接待信息
     */
    USER_ATTR_NEW_CUSTOMER_ACCEPTANCE(159),

    /**
     * 低质量头像标志
     */
    LOW_QUALITY_AVATAR(164),

    /**
     * 语音通话入口权限
     */
    VOICE_CALL_PERMISSION(166),

    /**
     * 用户家族设置
     */
    USER_FAMILY_SETTING(167),

    /**
     * IM权限开关
     */
    USER_IM_ACCESS(187),

    /**
     * User Theme Setting
     */
    USER_THEME_SETTING(188),

    /**
     * 用户房间内的新人标签
     */
    USER_ROOM_NEW_USER_TAG(190),

    /**
     * 高价用户类型
     */
    USER_HIGH_PAYMENT_USER_TYPE(195),

    /**
     * 留言箱设置
     */
    MESSAGE_BOX_SETTING(203),

    /**
     * 陌生人消息设置
     */
    STRANGER_MESSAGE_SETTING(204),

    /**
     * 通话规则弹窗展示数据
     */
    CALL_RULE_DIALOG_SHOW_DATA(205),

    /**
     * 贵族
     */
    USER_ATTR_NOBLE(206),

    /**
     * game anonymous
     */
    USER_ATTR_GAME_ANONYMOUS(207),

    /**
     * hide relationship
     */
    USER_ATTR_HIDE_RELATIONSHIP(208),

    /**
     * 私聊气泡
     */
    USER_PRIVATE_CHAT_BUBBLE(210),

    /**
     * 未知
     */
    USER_CONFIG_UNKNOWN(999);

    companion object {
        /**
         * Built from entries in declaration order the first time the companion is used. With
         * associateBy, a repeated code would map only to the later constant that uses it, so each
         * code must stay unique, as every code here currently is.
         */
        private val maps = entries.associateBy { it.type }

        /**
         * Returns null for any code without a constant: findByType(6) is null, while
         * findByType(-1) gives EMPTY and findByType(999) gives USER_CONFIG_UNKNOWN. Neither EMPTY
         * nor USER_CONFIG_UNKNOWN is returned as a fallback, so callers must handle the null.
         */
        fun findByType(type: Int) = maps[type]

        @JvmField
        val CREATOR: Parcelable.Creator<UserConfigType> = object : Parcelable.Creator<UserConfigType> {
            override fun createFromParcel(parcel: Parcel): UserConfigType {
                // Reads back the name that writeToParcel stored. A null string fails at the !!,
                // and a name that matches no constant makes valueOf throw
                // IllegalArgumentException, so names in a parcel must equal a current constant
                // name exactly.
                val name = parcel.readString()
                return valueOf(name!!)
            }

            override fun newArray(size: Int): Array<UserConfigType?> = arrayOfNulls(size)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the constant's name goes into the parcel. Its type and clazz come back with the
        // constant that valueOf finds.
        out.writeString(name)
    }
}

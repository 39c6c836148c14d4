package com.lanlatix.weparty.url

/** A page is defined by a unique key and its corresponding url. */
enum class H5Page(val key: String) {

    /**
     * Each key is the string that ties a page to its H5PageConfig entry in defaultLocalConfig.
     * Keys must stay unique, and renaming one breaks that match.
     */
    SERVICE_TERMS("service_terms"), // 用户协议
    PRIVACY_POLICY("privacy_policy"), // 隐私政策
    POLICIES("policies"), // 设置页
    THIRD_PARTY_RECHARGE("third_party_recharge"), // 第三方充值
    WALLET("wallet"), // 钱包
    VIP("vip"), // VIP ---- 等级
    SVIP("svip"), // SVIP ---- 等级
    NOBLE("noble"), // 贵族 ---- 等级
    MERCHANT("merchant"), // 商人
    DIAMOND("diamond"), //钻石兑换提现
    /**
     * PREFETCH is not a screen. Its config entry holds the address used to preload web resources.
     */
    PREFETCH("prefetch"),
    GAME_COINS_FAQ("game_coins_faq"),
    GREEDY_PERSONAL("greedy_personal"),
    LUCKY_FRUIT("lucky_fruit"),
    SUPER_GIFT("super_gift"), // 超级礼物 ---- 礼物
    SLOT("slot"), // 老虎机
    COUPLE_PRIVILEGE("couple_privilege"), // CP特权
    COUPLE_PROTECT_RULE("couple_protect_rule"), // CP守护榜规则
    FAMILY_RULE("family_rule"), // 家族规则
    FAMILY_TASK("family_task"), // 家族任务
    LUCKY_GIFT_RULE("lucky_gift_rule"), // 幸运礼物规则
    LUCKY_JACKPOT_GIFT_RULE("lucky_jackpot_gift_rule"), // 幸运奖池礼物规则
    MEDAL_RULE("medal_rule"), // 勋章规则
    TREASURE_GIFT_RULE("treasure_gift_rule"), // 宝藏礼物规则
    MIC_GRAB_RULE("mic_grab_rule"), // MicGrab规则
    SINGLE_TERMS("single_terms"), // singer条款
    TEEN_PATTI("teen_patti"), // 扑克游戏
    GREEDY_PRO("greedy_pro"),
    JACKPOT("jackpot"),

    LUCKY_PRO("lucky_pro"), // 幸运游戏
    H5_ACTIVITY("h5_activity"), // 活动
    FAMILY_MEMBER_RANK_LIST("family_member_rank_list"), // 家族成员排行榜
    FAMILY_LEVEL("family_level"), // 家族等级
    WEDDING_PRIVILEGE("wedding_privilege"), //婚礼特权

    UNO_RULE("uno_rule"),
    CARROM_RULE("carrom_rule"),
    DOMINO_RULE("domino_rule"),
    LUDO_RULE("ludo_rule"),
    TASK_CENTER("task_center"), //任务中心
    CHAT_ACHIEVEMENT("chat_achievement"),//聊天成就页
    SIGNATURE_AGREEMENT("signature_agreement"),//签名协议页
    CHILD_SAFETY_POLICY("child_safety_policy"),//儿童安全政策
    INVITE_ACTIVITY("invite_activity"),//拉新活动
    WEB_GUIDE_DOWNLOAD("web_guide_download"),//外部引导下载的网页
    ANCHOR_CENTER("anchor_center"), //主播中心
    FAMILY_DAILY_TASK("family_daily_task"), //家族日常任务
    FAMILY_DAILY_TASK_DIALOG("family_daily_task_dialog"), //家族日常任务弹窗
    DAILY_MSG_LIMIT_DETAIL("daily_msg_limit_detail"), //日常消息限制提醒详情页
    FAMILY_LEVEL_DETAIL("family_level_detail"), //家族等级说明详情页
    RANKBOARD_RULE("rankboard_rule"), // 排行榜规则页
    GAME_CENTER("game_center"), //游戏中心
    WEEK_RECHARGE("week_recharge"), // 视频房引导页
    CONVERSATION_WELCOME_REWARD_DETAIL("conversation_welcome_reward_detail"), // 私聊接新奖励详情页
    CONVERSATION_DEEP_CHAT_REWARD_DETAIL("conversation_deep_chat_reward_detail"), // 私聊深聊奖励详情页
    BD_CENTER("bd_center"), // BD中心

    /**
     * The key is "invite_code", not the constant name in lower case. Anything that matches by key
     * must use this exact string.
     */
    INVITE_CODE_RULE("invite_code"), // 邀请码拉新规则页

    ROOM_LEVEL_MEMBER_RULE("room_level_member_rule"), // 房间等级会员规则页
    ROOM_LEVEL_PRIVILEGE("room_level_privilege"), //房间等级特权页
    REPEATED_PACKAGE("repeated_package"), //复充抽奖
    REPEATED_PACKAGE_POPUP("repeated_package_popup"), //复充抽奖半屏
    UPGRADE_PACKAGE_RULE("upgrade_package_rule"),//升级包规则页
    LOVE_GIFT_RULE("love_gift_rule"), //告白礼物规则页
    HOST_LOTTERY("host_lottery"),//主播抽奖
    MESSAGE_BOX_DESCRIPTION("message_box_description"),//消息盒子说明
    GREEDY_CAT("greedy_cat"),

    GIFT_LOTTERY_WHEEL("gift_lottery_wheel"),//转盘礼物抽奖
    /**
     * This semicolon ends the constant list. Keep it if members are declared below.
     */
    ;
}

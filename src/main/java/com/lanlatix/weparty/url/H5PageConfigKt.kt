/*
 * Lazily builds the app's built-in table of H5 pages, pairing each H5Page key with a URL taken
 * from WebUrlConfig and a Chinese label. The list is computed on the first read of
 * defaultLocalConfig, under Kotlin's default synchronized lazy, and then reused, so each URL
 * property is read only once and any value it takes afterwards is not reflected here. The key
 * string is what ties an entry back to its H5Page. Labels repeat (FAMILY_TASK and
 * FAMILY_DAILY_TASK both read 家族任务), so a label cannot identify an entry. The JvmName gives Java
 * callers the facade class H5PageConfigKt, as in H5PageConfigKt.getDefaultLocalConfig().
 */
@file:JvmName("H5PageConfigKt")

package com.lanlatix.weparty.url

import com.lanlatix.weparty.url.H5Page.*

val defaultLocalConfig: List<H5PageConfig> by lazy {
    // Fetched once inside the initializer, so every entry below draws on the same WebUrlConfig
    // object as it stood at first access. If this read or any URL getter throws, lazy stores no
    // value, and the next read of defaultLocalConfig runs the whole block again.
    val webUrlConfig = WebUrlConfig.instance
    // There is one entry per H5Page constant, 66 in all, each built from the constant's key, not
    // its name. The entries follow a different order from the enum, so nothing here depends on
    // position. A new H5Page constant gets no local entry unless one is added to this list.
    // Entries may draw on a URL property not named after them; SLOT, for example, draws on
    // jackpotPageUrl.
    listOf(
        H5PageConfig(SERVICE_TERMS.key, webUrlConfig.termsOfServiceUrl, "服务条款"),
        H5PageConfig(PRIVACY_POLICY.key, webUrlConfig.privacyPolicyUrl, "隐私政策"),
        H5PageConfig(POLICIES.key, webUrlConfig.policiesUrl, "设置页App协议入口"),
        H5PageConfig(THIRD_PARTY_RECHARGE.key, webUrlConfig.thirdPartyRechargeUrl, "三方充值"),
        H5PageConfig(WALLET.key, webUrlConfig.walletUrl, "钱包"),
        H5PageConfig(VIP.key, webUrlConfig.vipUrl, "VIP"),
        H5PageConfig(SVIP.key, webUrlConfig.svipUrl, "SVIP"),
        H5PageConfig(NOBLE.key, webUrlConfig.nobilityUrl, "贵族落地页"),
        H5PageConfig(MERCHANT.key, webUrlConfig.coinAgentCenterUrl, "币商"),
        H5PageConfig(DIAMOND.key, webUrlConfig.diamondDealUrl, "钻石兑换提现"),
        H5PageConfig(PREFETCH.key, webUrlConfig.h5PreloadUrl, "预加载web资源"), //预加载h5包的地址
        H5PageConfig(GAME_COINS_FAQ.key, webUrlConfig.coinFaqUrl, "游戏币FAQ"),
        H5PageConfig(LUCKY_FRUIT.key, webUrlConfig.luckyFruitUrl, "lucky_fruit"),
        H5PageConfig(GREEDY_PERSONAL.key, webUrlConfig.greedyPersonalUrl, "greedy_personal"),
        H5PageConfig(SUPER_GIFT.key, webUrlConfig.superGiftUrl, "超级礼物"),
        H5PageConfig(SLOT.key, webUrlConfig.jackpotPageUrl, "老虎机"),
        H5PageConfig(COUPLE_PRIVILEGE.key, webUrlConfig.couplePrivilegeUrl, "CP规则"),
        H5PageConfig(COUPLE_PROTECT_RULE.key, webUrlConfig.coupleRuleUrl, "CP守护榜规则"),
        H5PageConfig(FAMILY_RULE.key, webUrlConfig.familyRuleUrl, "家族规则"),
        H5PageConfig(FAMILY_TASK.key, webUrlConfig.familyTaskUrl, "家族任务"),
        H5PageConfig(LUCKY_GIFT_RULE.key, webUrlConfig.luckRuleUrl, "幸运礼物规则"),
        H5PageConfig(LUCKY_JACKPOT_GIFT_RULE.key, webUrlConfig.luckJackpotRuleUrl, "幸运奖池礼物规则"),
        H5PageConfig(MEDAL_RULE.key, webUrlConfig.medalRuleUrl, "勋章规则"),
        H5PageConfig(TREASURE_GIFT_RULE.key, webUrlConfig.treasureGiftRuleUrl, "宝藏礼物规则"),
        H5PageConfig(MIC_GRAB_RULE.key, webUrlConfig.eldeViaRuleUrl, "MicGrab玩法说明"),
        H5PageConfig(SINGLE_TERMS.key, webUrlConfig.singerTermsUrl, "singer条款"),
        H5PageConfig(TEEN_PATTI.key, webUrlConfig.teenPattiUrl, "扑克"),
        H5PageConfig(GREEDY_PRO.key, webUrlConfig.greedyProUrl, "greedy pro"),
        H5PageConfig(JACKPOT.key, webUrlConfig.jackpotGameUrl, "jackpot"),
        H5PageConfig(H5_ACTIVITY.key, webUrlConfig.activityUrl, "活动"),
        H5PageConfig(FAMILY_MEMBER_RANK_LIST.key, webUrlConfig.familyMemberUrl, "家族成员排行榜"),
        H5PageConfig(FAMILY_LEVEL.key, webUrlConfig.familyLevelUrl, "家族等级"),
        H5PageConfig(WEDDING_PRIVILEGE.key, webUrlConfig.weddingPopularityUrl, "婚礼特权"),
        H5PageConfig(LUCKY_PRO.key, webUrlConfig.luckyProUrl, "幸运pro"),
        H5PageConfig(UNO_RULE.key, webUrlConfig.unoRuleUrl, "uno规则"),
        H5PageConfig(CARROM_RULE.key, webUrlConfig.carromRuleUrl, "carrom规则"),
        H5PageConfig(DOMINO_RULE.key, webUrlConfig.dominoRuleUrl, "domino规则"),
        H5PageConfig(LUDO_RULE.key, webUrlConfig.ludoRuleUrl, "ludo规则"),
        H5PageConfig(TASK_CENTER.key, webUrlConfig.taskCenterUrl, "任务中心"),
        H5PageConfig(CHAT_ACHIEVEMENT.key, webUrlConfig.chatAchievementUrl, "聊天成就"),
        H5PageConfig(SIGNATURE_AGREEMENT.key, webUrlConfig.signatureAgreementUrl, "签名协议"),
        H5PageConfig(CHILD_SAFETY_POLICY.key, webUrlConfig.childPolicyUrl, "儿童安全政策"),
        H5PageConfig(INVITE_ACTIVITY.key, webUrlConfig.inviteUrl, "拉新活动"),
        H5PageConfig(WEB_GUIDE_DOWNLOAD.key, webUrlConfig.inviteLandingUrl, "外部引导下载的网页"),
        H5PageConfig(ANCHOR_CENTER.key, webUrlConfig.unionCenterUrl, "主播中心"),
        H5PageConfig(FAMILY_DAILY_TASK.key, webUrlConfig.dailyTaskUrl, "家族任务"),
        H5PageConfig(FAMILY_DAILY_TASK_DIALOG.key, webUrlConfig.dailyTaskFragmentUrl, "家族任务弹窗"),
        H5PageConfig(DAILY_MSG_LIMIT_DETAIL.key, webUrlConfig.privateChatTaskUrl, "日常消息限制提醒详情"),
        H5PageConfig(FAMILY_LEVEL_DETAIL.key, webUrlConfig.familyRulePageUrl, "家族等级说明"),
        H5PageConfig(RANKBOARD_RULE.key, webUrlConfig.rankBoardRewardUrl, "排行榜规则页"),
        H5PageConfig(GAME_CENTER.key, webUrlConfig.gameCenterUrl, "游戏中心"),
        H5PageConfig(WEEK_RECHARGE.key, webUrlConfig.rechargePlayFreeUrl, "视频房引导页"),
        H5PageConfig(CONVERSATION_WELCOME_REWARD_DETAIL.key, webUrlConfig.womenNewTaskUrl, "私聊接新奖励详情"),
        H5PageConfig(CONVERSATION_DEEP_CHAT_REWARD_DETAIL.key, webUrlConfig.depthChatUrl, "私聊深聊奖励详情"),
        H5PageConfig(ROOM_LEVEL_MEMBER_RULE.key, webUrlConfig.memberRuleUrl, "房间等级会员规则"),
        H5PageConfig(BD_CENTER.key, webUrlConfig.bdPageUrl, "BD中心"),
        H5PageConfig(INVITE_CODE_RULE.key, webUrlConfig.tutorialUrl, "邀请码拉新规则页"),
        H5PageConfig(ROOM_LEVEL_PRIVILEGE.key, webUrlConfig.roomLevelUrl, "房间等级特权页"),
        H5PageConfig(REPEATED_PACKAGE.key, webUrlConfig.lotteryWheelUrl, "复充抽奖"),
        H5PageConfig(REPEATED_PACKAGE_POPUP.key, webUrlConfig.lotteryPopupUrl, "复充抽奖半屏"),
        H5PageConfig(UPGRADE_PACKAGE_RULE.key, webUrlConfig.upgradePackRuleUrl, "升级包规则页"),
        H5PageConfig(LOVE_GIFT_RULE.key, webUrlConfig.confessionGiftRuleUrl, "告白礼物规则页"),
        H5PageConfig(HOST_LOTTERY.key, webUrlConfig.anchorWheelUrl, "主播抽奖"),
        H5PageConfig(GREEDY_CAT.key, webUrlConfig.greedyCatUrl, "贪吃猫"),
        H5PageConfig(MESSAGE_BOX_DESCRIPTION.key, webUrlConfig.messageBoxRuleUrl, "消息盒子说明"),
        H5PageConfig(GIFT_LOTTERY_WHEEL.key, webUrlConfig.giftLotteryUrl, "礼物抽奖转盘"),
    )
}

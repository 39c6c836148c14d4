/*
 * Names the resources a skin can supply, each with a key string, and derives the file name to load
 * for the normal or selected state.
 */
package com.lanlatix.weparty.module.skin.data

enum class SkinResourceType(val type: String) {
    // 首页背景
    AppHomeBg("homeBg"),
    // 其他页面背景
    AppOtherBg("otherBg"),
    // 首页tab栏目背景
    AppHomeTabBg("homeTabBg"),
    // 首页tab用户图标
    AppHomeTabUserIc("userTabIc"),
    // 首页tab房间图标
    AppHomeTabRoomIc("roomTabIc"),
    // 首页tab动态图标
    AppHomeTabMomentIc("momentIc"),
    // 首页tab消息图标
    AppHomeTabMessageIc("messageIc"),
    // 首页tab我的图标
    AppHomeTabMeIc("meIc"),
    // 设置页图标
    SettingIc("settingIc"),
    // 意见反馈图标
    FeedBackIc("feedBackIc"),
    // 语言图标
    LanguageIc("languageIc"),
    // 签到入口图标
    SignInEntry("signInEntry"),
    // 签到弹窗顶部背景图片
    SignInTopBg("signInTopBg");

    /**
     * 获取皮肤资源图片名称
     * [selected] 是否选中
     */
    fun getResourceFileName(selected: Boolean) = when (this) {
        // Backgrounds and single-state icons have no selected image, so selected gives null and
        // unselected gives the key itself; for example, AppHomeBg gives "homeBg".
        AppHomeBg -> if (!selected) type else null
        AppOtherBg -> if (!selected) type else null
        AppHomeTabBg -> if (!selected) type else null
        // The five home tab icons each have two images; for example, AppHomeTabUserIc gives
        // "userTabSelectIc" when selected and "userTabIc" otherwise.
        AppHomeTabUserIc -> if (selected) "userTabSelectIc" else type
        AppHomeTabRoomIc -> if (selected) "roomTabSelectIc" else type
        AppHomeTabMomentIc -> if (selected) "momentSelectIc" else type
        AppHomeTabMessageIc -> if (selected) "messageSelectIc" else type
        AppHomeTabMeIc -> if (selected) "meSelectIc" else type
        SettingIc -> if (!selected) type else null
        FeedBackIc -> if (!selected) type else null
        LanguageIc -> if (!selected) type else null
        SignInEntry -> if (!selected) type else null
        // Unlike the others, SignInTopBg uses "signInTopBg2" as its unselected file name, not its
        // key.
        SignInTopBg -> if (!selected) "signInTopBg2" else null
    }
}

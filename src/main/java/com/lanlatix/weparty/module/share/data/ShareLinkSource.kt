/*
 * Lists the source tags attached to share links, each with an optional numeric scene, and finds an
 * entry by its tag.
 */
package com.lanlatix.weparty.module.share.data

/**
 * scene defaults to null; only the invite-scene entries, InviteActivity through FamilyInvite,
 * carry one, numbered 0 through 7.
 */
enum class ShareLinkSource(val source: String, val scene: Int? = null) {

    //--------------活动分享start---------------------
    ActivityShare("source_activity"), //活动分享

    //-------------勋章分享start-------------------
    MedalShare("medal_share"),
    //--------------------------------------------

    //开黑房间：游戏邀请start
    RoomGameInvite("room_game_invite"),
    //--------------------------------------------

    //邀请start：各个场景入口
    MeInvite("me_invite"),
    //--------------------------------------------

    //--------------------------------------------
    //邀请场景start：实际邀请时的几个分享场景
    InviteActivity("invite_activity", 0), // 邀请活动场景
    RoomShare("room_share", 1),           // 语音房分享场景
    InputCode("input_cCode", 2),          // 邀请码输入
    UserInvite("user_invite", 3),         // 用户邀请
    AnnualCeremony("annual_ceremony", 4), // 周年庆活动场景
    BindingInvite("binding_invite", 5),   // 绑定邀请的分享场景
    BDInvite("bd_invite", 6),             // BD邀请
    FamilyInvite("family_invite", 7);     // 家族分享

    companion object {
        @JvmStatic
        fun getShareLinkSource(source: String): ShareLinkSource? {
            // Scans entries in declaration order and returns the first whose source equals the
            // string exactly, case included, or null when none matches; for example, "room_share"
            // gives RoomShare.
            return ShareLinkSource.entries.find { it.source == source }
        }
    }
}

/*
 * Lists the places a room can be joined from, each tied to a string code. get turns a code held as
 * text back into its constant.
 */
package com.lanlatix.weparty.room.data

/**
 * from is the only value get compares, so codes must stay unique; get returns the first match in
 * declaration order.
 */
enum class JoinRoomFrom (val from: String) {
    HOME_TAB("home_tab"),
    ROOM_CREATE("room_create"),
    ROOM_LIST("room_list"),
    PROFILE("profile"),
    DEEPLINK("deeplink"),
    RANK_LIST("rank_list"),
    /**
     * The code differs from the constant name: lookup needs "level_upgrade", not
     * "level_upgrade_dialog".
     */
    LEVEL_UPGRADE_DIALOG("level_upgrade"),
    LIVE_END("live_end"),
    SEND_GIFT_HEADLINE("send_gift_headline"),
    RED_PACKET_HEADLINE("red_packet_headline"),
    MINIMIZED_ROOM("minimized_room"),
    NEW_COMER_GO_CHAT("new_comer_go_chat"),
    PARTY_ACTIVITY("party_activity"),
    COUPLE_ONLINE_NOTIFY("couple_online_notify"),
    USER_HELP_LIST("user_help_list"),
    USER_HELP_NOTIFY("user_help_notify"),
    SEARCH_LIST("search_list"),
    NEW_USER_GIFT_DIALOG("new_user_gift_dialog"),
    /**
     * This code is upper case, and get matches case-sensitively, so only "GUARD_TREASURE_DIALOG"
     * finds this constant.
     */
    GUARD_TREASURE_DIALOG("GUARD_TREASURE_DIALOG"),
    EXIT_CLUB("exit_club"),
    ROCKET_HEADLINE("rocket_headline"),
    INVITE_LUDO_DIALOG("invite_ludo_dialog"),
    BETTING_PK("betting_pk"),
    QUICK_LUDO("quick_ludo"),
    INVITE_ON_MIC_DIALOG("invite_on_mic_dialog"),
    ROOM_LIST_MIC_GRAB("room_list_mic_grab"),
    LOVE_HOUSE("love_house"),
    /**
     * Lookup needs "couple_rank_list" here, not "couple_rank".
     */
    COUPLE_RANK("couple_rank_list"),
    WEDDING_RED_PACKET_HEADLINE("wedding_red_packet_headline"),
    SVIP_LEVEL_UP_HEADLINE("svip_level_up_headline"),
    ROOM_GAME_BACK("room_game_back"),
    ROOM_GAME_MSG_INVITE("room_game_msg_invite"),
    CHAT_PRIVATE("chat_private"),
    CONVERSATION("conversation"),
    RELATIONSHIP_LIST("relationship_list"),
    MOMENT_LIST("moment_list"),
    LUCKY_GIFT_HEADLINE("lucky_gift_headline"),
    ROOM_PUSH_CARD("room_push_card"),
    CAMPAIGN_GAME_CENTER("campaign_game_center");

    companion object {
        @JvmStatic
        fun get(type: String?): JoinRoomFrom? {
            // This is a linear scan over values(), which gives a fresh array on each call.
            return JoinRoomFrom.values().find {
                it.from == type
            }
        }
    }
}

/*
 * Names the screen a message starts from, pairing each constant with a fixed scene string, and
 * maps those strings back to constants.
 */
package com.lanlatix.weparty.module.message

enum class MessageContextScene(
    val scene: String
) {
    UNKNOWN(""),
    HOME_ONLINE_USER_LIST("home_online_user_list"),
    HOME_NEW_USER_LIST("home_new_user_list"),
    HOME_NEARBY_USER_LIST("home_nearby_user_list"),
    HOME_FEATURED_USER_LIST("home_featured_user_list"),
    MOMENT_SQUARE_LIST("moment_square_list"),
    MOMENT_FOLLOW_LIST("moment_user_list"),
    MOMENT_PERSONAL_LIST("moment_personal_list"),
    MESSAGE_IM_LIST("message_im_list"),
    MESSAGE_FRIEND_LIST("message_friend_list"),
    RANK_LIST_WEALTH("rank_list_wealth"),
    RANK_LIST_CHARM("rank_list_charm"),
    RANK_LIST_ROOM("rank_list_room"),
    RANK_LIST_COUPLE("rank_list_couple"),
    RANK_LIST_GAME("rank_list_game"),
    IN_ROOM("in_room"),
    ;


    companion object {
        private val maps = entries.associateBy { it.scene }

        fun fromScene(scene: String?): MessageContextScene {
            // Lookup is exact and case-sensitive: "in_room" gives IN_ROOM, but "IN_ROOM", null or
            // any unlisted string gives UNKNOWN.
            return maps[scene] ?: UNKNOWN
        }
    }
}

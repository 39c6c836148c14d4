/*
 * Enumerates message type names, with each entry holding its exact wire string in msgType.
 */
package com.lanlatix.weparty.webview.jsbridge.data

/**
 * Most values are snake_case, but ON_FACE_AUTH_RESULT carries "onFaceAuthResult" in camelCase, so
 * each string has to be matched exactly as written.
 */
enum class NativeMessageType(val msgType: String) {
    MSG_COUNTRY_SELECT("msg_country_select"), // 国家选择
    MSG_REFRESH_PRODUCT("msg_refresh_product"), // 商品列表
    MSG_REFRESH_MY_VIP("msg_refresh_my_vip"),

    MSG_ON_RESUME("msg_on_resume"), // on resume
    MSG_ROOM_SUPPORT_ADD_USER("msg_room_support_add_user"), // room添加用户
    MSG_ROOM_SUPPORT_RANK_SELECT_DATE("msg_room_support_rank_select_date"),
    RECEIVE_REWARD_RESULT("receive_reward_result"), // 领取礼物结果
    MSG_REQUEST_PERMISSION("msg_request_permission"), // 请求权限
    MSG_REFRESH_MY_FAMILY_TASK("msg_refresh_my_family_task"),

    SAVINGS_POT_FULL("savings_pot_full"),
    SAVINGS_POT_UNLOCK("savings_pot_unlock"),
    SAVINGS_POT_TAKE("savings_pot_take"),
    // mini游戏增加次数
    MINI_SLOT_ADD_KEY("mini_slot_add_key"),
    // face auth
    ON_FACE_AUTH_RESULT("onFaceAuthResult"),
    // common level
    COMMON_LEVEL_CHANGE("common_level_change");
}

package com.lanlatix.weparty.zalvovo.data

/** The game's nodes whose place it tells native (onInitNodeView) and whose visibility it reports (onNodeVisibleChanged). */
enum class NodeViewType(val type: String) {
    UNKNOWN(""),
    MESSAGE_BTN("message_btn"),
    EMOTION_BTN("emotion_btn"),
    RANK_BTN("rank_btn"),
    SETTING_BTN("setting_btn"),
    BOTTOM_BTNS_AREA("bottom_btns_area"),
    TOP_BAR_AREA("top_bar_area"),
    BOTTOM_BAR_AREA("bottom_bar_area");

    companion object {
        fun fromType(type: String?): NodeViewType = entries.firstOrNull { it != UNKNOWN && it.type == type } ?: UNKNOWN
    }
}

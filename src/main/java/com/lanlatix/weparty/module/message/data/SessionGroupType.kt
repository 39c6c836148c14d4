/*
 * Lists the kinds of session group, with each id equal to its constant name.
 */
package com.lanlatix.weparty.module.message.data

/**
 * 会话分组类型
 */
enum class SessionGroupType(val id: String) {
    FAMILY("FAMILY"),

    SUPPORT("SUPPORT"),

    /**
     * VIP 专属客服
     */
    VIP_SUPPORT("VIP_SUPPORT")
}

/*
 * Maps integer type codes to identities; fromType(2) gives AGENT, and any unknown code gives USER.
 */
package com.lanlatix.weparty.module.message.data

enum class UserIdentity(val type: Int) {
    USER(1),
    AGENT(2),
    VIP_AGENT(3);

    companion object {
        fun fromType(type: Int): UserIdentity {
            return entries.find { it.type == type } ?: USER
        }
    }
}

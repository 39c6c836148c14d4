/*
 * Invite notification kinds, each paired with an integer type code.
 */
package com.lanlatix.weparty.module.room.data

enum class InviteNotifyType(val type: Int) {
    InviteUser(1);

    companion object
}

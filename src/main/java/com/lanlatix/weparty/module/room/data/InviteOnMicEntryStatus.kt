/*
 * Three entry states for inviting onto a mic, with no attached values.
 */
package com.lanlatix.weparty.module.room.data

enum class InviteOnMicEntryStatus {
    HasApplication,
    CanApply,
    WaitingApply,
}

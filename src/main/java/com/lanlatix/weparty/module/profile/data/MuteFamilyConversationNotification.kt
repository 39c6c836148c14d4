/*
 * Notification setting for family conversations: 0 mutes, 1 allows.
 */
package com.lanlatix.weparty.module.profile.data

enum class MuteFamilyConversationNotification(val value: Long) {
    MUTE(0),
    ALLOW_NOTIFICATION(1)
}

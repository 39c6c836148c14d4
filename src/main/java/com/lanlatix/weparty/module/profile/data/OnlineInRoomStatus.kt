/*
 * Holds a mutable online flag and an optional room id that defaults to null.
 */
package com.lanlatix.weparty.module.profile.data

data class OnlineInRoomStatus(var isOnline: Boolean, var inRoomId: Long? = null)

/*
 * Maps integer tab codes to the four home user-list tabs.
 */
package com.lanlatix.weparty.module.userlist.viewmodel

enum class HomeUserTabType(val tabType: Int) {

    Online(0),

    NewUsers(1),

    Nearby(2),

    Featured(3);

    companion object {
        fun fromTabType(tabType: Int): HomeUserTabType {
            // An unknown code, such as 7, falls back to Online.
            return entries.firstOrNull { it.tabType == tabType } ?: Online
        }
    }
}

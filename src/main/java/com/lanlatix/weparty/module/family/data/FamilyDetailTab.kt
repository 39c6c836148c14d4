/*
 * Defines three tabs, each carrying a fixed integer type from 0 to 2.
 */
package com.lanlatix.weparty.module.family.data

enum class FamilyDetailTab(val type: Int) {
    MEMBER(0),
    DAILY_TASK(1),
    ROOM(2)
}

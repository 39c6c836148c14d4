/*
 * Family level tiers, each carrying an integer value from 1 to 4.
 */
package com.lanlatix.weparty.module.level.data

enum class FamilyLevel(val value: Int) {
    Iron(1),
    Bronze(2),
    Silver(3),
    Gold(4)
}

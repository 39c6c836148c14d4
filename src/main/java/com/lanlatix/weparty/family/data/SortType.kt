/*
 * Lists the three sort type keys: DEFAULT, WEEKLY and TOTAL.
 */
package com.lanlatix.weparty.family.data

enum class SortType() {
    DEFAULT, WEEKLY, TOTAL
}

/*
 * Lists the sort directions: descending, ascending or no ordering.
 */
package com.lanlatix.weparty.family.data

enum class SortOrder() {
    DESCENDING, ASCENDING, NONE
}

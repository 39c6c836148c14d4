/*
 * Base type for items compared by content; unless a subclass overrides the check, no two items
 * count as the same.
 */
package com.lanlatix.weparty.module.profile.data

abstract class DiffItem {
    open fun areContentsTheSame(newItem: DiffItem): Boolean = false
}

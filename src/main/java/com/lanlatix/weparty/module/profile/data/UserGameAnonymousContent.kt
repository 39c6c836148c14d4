/*
 * A DiffItem holding an enabled flag; contents match only for the same type with an equal flag.
 */
package com.lanlatix.weparty.module.profile.data

data class UserGameAnonymousContent(
    val enabled: Boolean
) : DiffItem() {
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is UserGameAnonymousContent && enabled == newItem.enabled
    }
}

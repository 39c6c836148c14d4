/*
 * Decor holding an Int quick ludo user flag; another item matches only if it is the same type with
 * the same flag value.
 */
package com.lanlatix.weparty.module.profile.decorate.data

data class QuickLudoUserDecor(
    val isQuickLudoUser: Int
) : BaseDecor(DecorType.LUDO_QUICK_PLAY) {
    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        return newItem is QuickLudoUserDecor && this.isQuickLudoUser == newItem.isQuickLudoUser
    }
}

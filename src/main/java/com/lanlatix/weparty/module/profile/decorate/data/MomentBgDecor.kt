/*
 * Moment background decor; another item matches only if it is also a MomentBgDecor with an equal
 * url.
 */
package com.lanlatix.weparty.module.profile.decorate.data

data class MomentBgDecor(val url: String) : BaseDecor(DecorType.MOMENT_BG) {
    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        return newItem is MomentBgDecor && this.url == newItem.url
    }
}

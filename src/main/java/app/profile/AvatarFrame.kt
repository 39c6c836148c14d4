/*
 * Two helpers taking an AvatarFrameApi, a Long and a callback, typed or untyped.
 */
package app.profile

import com.lanlatix.weparty.module.profile.decorate.data.BaseDecor

internal fun notifySilentDetailed(api: AvatarFrameApi, l: Long, callback: (Any?, Any?) -> Unit) {
}

internal fun notifySilent(api: AvatarFrameApi, l: Long, callback: (BaseDecor?) -> Unit) {
}

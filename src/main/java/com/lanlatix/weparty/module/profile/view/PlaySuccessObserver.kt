/*
 * Swaps the owning SayHiView from say-hi to chat when the LiveData it observes emits a value,
 * directly in image-preview style or through the view's animation, then calls the listener.
 */
package com.lanlatix.weparty.module.profile.view

import androidx.lifecycle.Observer
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import app.im.log.Logger

class PlaySuccessObserver(
    private val sayHiView: SayHiView,
    private val listener: CountdownListener?,
    private val toUid: Long
) : Observer<Long> {
    override fun onChanged(value: Long) {
        // Only values equal to the view's current toUid act; the listener gets the uid captured at
        // construction.
        if (value == sayHiView.toUid) {
            if (sayHiView.imagePreViewStyle) {
                sayHiView.binding.sayHiButton.setGone()
                sayHiView.binding.chatButton.setVisible()
            } else {
                Logger.debug(sayHiView.tag, "playSayHiSuccessSvga: toUid:${sayHiView.toUid}, this = $this")
                sayHiView.playSayHiAnimation()
            }
            listener?.onTick(toUid)
        }
    }
}

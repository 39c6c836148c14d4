/*
 * Listens for nobility activation notifications and, when one concerns the signed-in user, reloads
 * that user's profile in the background. init must be called to subscribe the listener to the
 * app's network service, and nothing here unsubscribes it.
 */
package com.lanlatix.weparty.module.level.noble

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.frame.network.TopicListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.profile.ProfileModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NobleLevelManager : BaseFrame<DnsFrameContext>() {

    private val nobleLevelChangeNotify = object : TopicListener<NobleLevelChangeNotify> {

        private val notifyKey = "NOBILITY_ACTIVATE_NOTIFY"

        override fun getTopic(): String = notifyKey

        override fun accepts(data: NobleLevelChangeNotify): Boolean {
            return data != null
        }

        override fun onData(data: NobleLevelChangeNotify) {
            val myUid = ProfileModule.getCurrentUserId()
            // Notifications about other users are ignored, because only the current user's own
            // profile is refreshed.
            if (data.uid != myUid) {
                return
            }
            // Refresh the current user's profile after their nobility changed
            CoroutineScope(Dispatcher.wenextThreadPool).launch {
                ProfileModule.getUserInfoByUid(myUid, false, null)
            }
        }
    }

    fun init() {
        App.instance.networkService.subscribe(nobleLevelChangeNotify)
    }

    companion object {

    }

}

/*
 * Turns incoming Firebase data messages into PushMessage objects and passes them, along with
 * refreshed registration tokens, to the shared push controller. Each message's data map becomes
 * the payload, with the id, type, title, body and deeplink read from fixed keys. New tokens are
 * reported first and then forwarded.
 */
package com.lanlatix.frame.push.fcm

import com.lanlatix.frame.push.manager.getPushService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.network.model.PushMessage

class WeNextFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Messages whose data carries this key are dropped before any payload is built.
        if (remoteMessage.data.containsKey("af-uinstall-tracking")) {
            return
        }
        with(remoteMessage) {
            // The id and type fall back to -1 when the key is missing or not numeric. For example,
            // "push_id" = "abc" gives pushId -1. The full data map is kept as paramMap.
            val payload = PushMessage(
                pushId = data[KEY_ID]?.toLongOrNull() ?: -1L,
                messageType = data[KEY_TYPE]?.toLongOrNull() ?: -1L,
                pushTitle = data[KEY_TITLE],
                pushContent = data[KEY_BODY],
                deeplink = data[KEY_DEEPLINK],
                paramMap = data
            )
            getPushService().dispatchMessage(payload)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Reporting only reaches the server when logged in. Forwarding happens either way.
        getPushService().reportToken(token)
        getPushService().onNewToken(token)
    }

    companion object {
        private const val KEY_ID = "push_id"
        private const val KEY_TYPE = "msgtype"
        private const val KEY_TITLE = "title"
        private const val KEY_BODY = "message"
        private const val KEY_DEEPLINK = "deeplink"
    }
}

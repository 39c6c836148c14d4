/*
 * Implements push handling on top of a TokenSessionListener, which supplies login state, the
 * network client and the callbacks for messages and tokens. Once setServiceConfig stores the
 * listener, tokens go to the server through DeviceTokenApi in a coroutine. Messages and token
 * refreshes are handed back to the listener. Every step is skipped while no listener is set.
 */
package com.lanlatix.frame.push.manager

import android.content.Intent
import app.push.DeviceTokenApi
import callback3.StringCallback
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.DnsFrameContext
import com.google.firebase.messaging.FirebaseMessaging
import app.session.auth.TokenSessionListener
import kotlinx.coroutines.launch
import log.logError
import app.network.model.PushMessage
import app.network.model.RegisterTokenRequest

/**
 *  Push服务
 *
 */
class PushService : BaseFrame<DnsFrameContext>(), PushController {

    private var serviceConfig: TokenSessionListener? = null
    /**
     * This is evaluated once, on first access. If serviceConfig is still null then, it stays null
     * for good, so setServiceConfig must run before any token report.
     */
    private val httpService by lazy {
        serviceConfig?.getNetworkClient()?.createSocket(DeviceTokenApi::class.java)
    }

    /**
     * Asks Firebase for the current registration token. On failure it logs and calls onError, and
     * on success it passes the result on.
     */
    fun requestPushToken(listener: StringCallback) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                logError("tag_push", "Fetching FCM registration token failed", task.exception)
                listener.onError()
                return@addOnCompleteListener
            }
            val token = task.result
            listener.onSuccess(token)
        }
    }

    override fun reportPushToken() {
        requestPushToken(object : StringCallback {
            override fun onSuccess(result: String?) {
                // A null or empty token is never sent.
                if (!result.isNullOrEmpty()) {
                    launch {
                        httpService?.reportDeviceToken(RegisterTokenRequest(result))
                    }
                }
            }

            override fun onError() {}
        })
    }

    override fun reportToken(token: String) {
        // Tokens are reported only for a logged-in session. Otherwise the token is ignored here.
        if (serviceConfig?.isLoggedIn() == true) {
            launch {
                httpService?.reportDeviceToken(RegisterTokenRequest(token))
            }
        }
    }

    override fun dispatchMessage(pushMessage: PushMessage) {
        serviceConfig?.registerListener(pushMessage)
    }

    override fun onNewToken(token: String) {
        serviceConfig?.onNewToken(token)
    }

    override fun parsePushIntent(intent: Intent): PushMessage? {
        val id = intent.getLongExtra("push_id", -1L)
        val type = intent.getLongExtra("msgtype", -1L)
        // Both extras must be non-negative. An intent lacking "msgtype" reads -1 and yields null.
        // Title and content are not carried in intents.
        if (id < 0L || type < 0L) return null
        val deeplink = intent.getStringExtra("deeplink")
        return PushMessage(
            pushId = id,
            messageType = type,
            pushTitle = null,
            pushContent = null,
            deeplink = deeplink
        )
    }

    override fun setServiceConfig(serviceConfig: TokenSessionListener) {
        this.serviceConfig = serviceConfig
    }
}

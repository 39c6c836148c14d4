/*
 * Declares the push operations: token fetch and report, message dispatch, token refresh, intent
 * parsing and installing the session listener.
 */
package com.lanlatix.frame.push.manager

import android.content.Intent
import app.session.auth.TokenSessionListener
import app.network.model.PushMessage

interface PushController {

    fun reportPushToken()

    fun reportToken(token: String)

    fun dispatchMessage(pushMessage: PushMessage)

    fun onNewToken(token: String)

    fun parsePushIntent(intent: Intent): PushMessage?

    fun setServiceConfig(
        serviceConfig: TokenSessionListener
    )
}

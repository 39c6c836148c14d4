/*
 * Connects the push session library to the app by supplying its network client and login state. It
 * also forwards each received push message to PushMessageManager and passes each new push token to
 * the attribution module.
 */
package com.lanlatix.weparty.push

import app.network.model.PushMessage
import app.session.auth.TokenSessionListener
import com.lanlatix.frame.network.NetworkClient
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.attribution.AttributionModule

class PushServiceImpl : TokenSessionListener {

    override fun getNetworkClient(): NetworkClient {
        return App.instance.networkService
    }

    override fun isLoggedIn(): Boolean {
        return AccountModule.isLoggedIn()
    }

    /**
     * Each received message is processed here as soon as it arrives; nothing is registered.
     */
    override fun registerListener(pushMessage: PushMessage) {
        PushMessageManager.processPushMessage(pushMessage)
    }

    override fun onNewToken(token: String) {
        AttributionModule.setToken(token)
    }
}

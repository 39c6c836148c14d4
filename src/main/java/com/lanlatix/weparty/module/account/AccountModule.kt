/*
 * Exposes the account feature as one object that forwards every IAccountService member to the
 * instance from getService(). The setRememberLogin, refreshToken, updateToken, kickOffline and
 * updateUserInfo calls run requestInstall() before they forward. Reads, clearing, listener
 * registration and reconnect forward directly. createService supplies a placeholder whose members
 * do nothing and report a logged-out state.
 */
package com.lanlatix.weparty.module.account

import com.lanlatix.frame.aab.BaseDynamicModule

object AccountModule : BaseDynamicModule<IAccountService>(IAccountService::class), IAccountService {
    override fun setRememberLogin(remember: Boolean?) {
        requestInstall()
        getService().setRememberLogin(remember)
    }

    override fun clearSession() {
        getService().clearSession()
    }

    override fun isLoggedIn(): Boolean {
        return getService().isLoggedIn()
    }

    override fun refreshToken() {
        requestInstall()
        getService().refreshToken()
    }

    override fun updateToken(token: String) {
        requestInstall()
        getService().updateToken(token)
    }

    override fun getFeatureName(): String {
        return "account"
    }

    override fun kickOffline() {
        requestInstall()
        getService().kickOffline()
    }

    override val token: String
        get() = getService().token

    /**
     * AccountLocalService passes this value as text to its userIdProvider, so the placeholder's
     * uid of 0 reaches it as "0".
     */
    override val uid: Long
        get() = getService().uid

    override fun clearCache() {
        getService().clearCache()
    }

    override fun addListener(listener: AccountListener) {
        getService().addListener(listener)
    }

    /**
     * The placeholder answers isLoggedIn with false, token with an empty string, uid with 0 and
     * getService with null, so a caller that gets it sees a logged-out account.
     */
    override fun createService(): IAccountService {
        return object : IAccountService {
            override fun setRememberLogin(remember: Boolean?) = Unit

            override fun clearSession() = Unit

            override fun isLoggedIn(): Boolean = false

            override fun refreshToken() = Unit

            override fun updateToken(token: String) = Unit

            override fun kickOffline() = Unit

            override fun getService(): IAccountService? = null

            override val token: String
                get() = ""
            override val uid: Long
                get() = 0

            override fun clearCache() = Unit

            override fun addListener(listener: AccountListener) = Unit

            override fun updateUserInfo(name: String?, id: Long?) = Unit

            override fun reconnect() = Unit
        }
    }

    override fun updateUserInfo(name: String?, id: Long?) {
        requestInstall()
        getService().updateUserInfo(name, id)
    }

    override fun reconnect() {
        getService().reconnect()
    }
}

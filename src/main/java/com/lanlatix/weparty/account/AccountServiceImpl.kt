package com.lanlatix.weparty.account

import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.account.AccountListener
import com.lanlatix.weparty.module.account.IAccountService
import com.lanlatix.weparty.storage.AppPref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The account feature's service, found by AccountModule through ServiceInitializer's name: the
 * session (signed in or not, uid, token) kept in AppPref. A session is signed in once it has both a
 * uid and a token; listeners hear of each token change, sign-in, sign-out and kick-out.
 */
class AccountServiceImpl : IAccountService {
    private val listeners = CopyOnWriteArrayList<AccountListener>()

    override fun getService(): IAccountService = this

    /** A session that isn't remembered is gone at the next start. */
    override fun setRememberLogin(remember: Boolean?) {
        AppPref.isLogin = remember == true && AppPref.uid != 0L && AppPref.token.isNotEmpty()
    }

    /** The sign-in flow keeps no state between screens here, so there is nothing to drop. */
    override fun clearSession() = Unit

    override fun isLoggedIn(): Boolean = AppPref.isLogin && AppPref.uid != 0L && AppPref.token.isNotEmpty()

    override fun refreshToken() {
        val uid = AppPref.uid
        val refresh = AppPref.refreshToken
        if (uid == 0L || refresh.isEmpty()) return
        GlobalScope.launch(Dispatchers.IO) {
            val result = App.instance.networkService.createService(AccountApi::class.java)
                .refreshToken(RefreshTokenReq(uid, refresh))
            if (result is Result2.Success && !result.data.data.isNullOrEmpty()) updateToken(result.data.data!!)
        }
    }

    /** An empty token ends the session; a token for a known uid starts it. */
    override fun updateToken(token: String) {
        val wasLoggedIn = isLoggedIn()
        AppPref.token = token
        AppPref.isLogin = token.isNotEmpty() && AppPref.uid != 0L
        listeners.forEach { it.onTokenUpdated(token) }
        if (!wasLoggedIn && isLoggedIn()) listeners.forEach { it.onLogin() }
        if (wasLoggedIn && !isLoggedIn()) listeners.forEach { it.onLogout() }
    }

    override fun kickOffline() {
        signOut()
        listeners.forEach { it.onKickedOut() }
    }

    override val token: String get() = AppPref.token

    override val uid: Long get() = AppPref.uid

    override fun clearCache() {
        AppPref.userInfo = ""
    }

    override fun addListener(listener: AccountListener) {
        listeners.addIfAbsent(listener)
    }

    /** A new uid replaces the session of another user. */
    override fun updateUserInfo(name: String?, uid: Long?) {
        if (uid == null || uid == AppPref.uid) return
        if (isLoggedIn()) signOut()
        AppPref.uid = uid
    }

    /** Tells the listeners again that the session is live, so they reconnect what it carries. */
    override fun reconnect() {
        if (isLoggedIn()) listeners.forEach { it.onLogin() }
    }

    private fun signOut() {
        val wasLoggedIn = isLoggedIn()
        AppPref.token = ""
        AppPref.refreshToken = ""
        AppPref.imToken = ""
        AppPref.isLogin = false
        if (wasLoggedIn) listeners.forEach { it.onLogout() }
    }
}

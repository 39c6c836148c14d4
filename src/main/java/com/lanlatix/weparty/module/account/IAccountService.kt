/*
 * Declares the account operations that AccountModule forwards. As a DynamicService it also has
 * getService(), for which AccountModule's placeholder returns null.
 */
package com.lanlatix.weparty.module.account

import com.lanlatix.frame.aab.DynamicService

interface IAccountService : DynamicService<IAccountService> {

    fun setRememberLogin(remember: Boolean?)

    fun clearSession()

    fun isLoggedIn() : Boolean

    fun refreshToken()

    fun updateToken(token: String)

    fun kickOffline()

    val token: String

    /**
     * 获取登录后的个人uid
     */
    val uid: Long

    fun clearCache()

    fun addListener(listener: AccountListener)

    fun updateUserInfo(name:String?, uid:Long?)

    fun reconnect()
}

package com.lanlatix.weparty.module.account

import com.lanlatix.frame.frame.DnsFrameContext

/**
 * @Description: 账号token更新，退出登录和踢出等状态的监听
 */
interface AccountListener : DnsFrameContext {

    /**
     * 跟新Token
     */
    fun onTokenUpdated(token: String) {}

    /**
     * 登录
     */
    fun onLogin() {}

    /**
     * 退出登陆
     */
    fun onLogout() {}

    /**
     * 被踢出
     */
    fun onKickedOut() {}

}

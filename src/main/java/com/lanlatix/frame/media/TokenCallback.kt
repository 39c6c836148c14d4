package com.lanlatix.frame.media

/**
 * token 回调
 */
interface TokenCallback {

    /**
     * token 即将过期
     */
    fun onTokenWillExpire()

    /**
     * token 已更新
     */
    fun onTokenUpdated(oldToken: String?, newToken: String)
}

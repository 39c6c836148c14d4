package com.lanlatix.frame.network

/**
 * Socket 连接状态监听
 */
fun interface ConnectStateListener {
    /**
     * 连接状态改变
     */
    fun onConnectStateChanged(state: ISocket.ConnectState, reason: ISocket.ConnectStateReason)
}

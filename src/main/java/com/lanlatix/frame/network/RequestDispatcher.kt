/*
 * Declares sending one wrapped socket message and fetching by URL, each answered through a
 * Callback.
 */
package com.lanlatix.frame.network

import com.lanlatix.frame.base.Callback
import socket.SocketMsgWrapper

interface RequestDispatcher {
    /**
     * 发送一条消息给服务器
     * @param message 消息内容
     */
    fun submit(message: SocketMsgWrapper<out Any>, callback: Callback<String?>)

    /**
     * 拉取消息
     */
    fun fetch(url: String, callback: Callback<String?>)
}

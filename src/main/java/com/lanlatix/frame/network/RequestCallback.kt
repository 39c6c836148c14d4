/*
 * Receives socket replies for one request and reports their timing and codes for core requests
 * other than PING. It logs each reply in debug builds, then hands the caller either the raw data
 * on code 200 or a NetworkService server error.
 */
package com.lanlatix.frame.network

import android.os.SystemClock
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.Callback
import com.lanlatix.frame.network.stat.NetProtocolStatEvent
import com.lanlatix.frame.util.toJsonObject
import socket.SocketListener
import socket.SocketRequest

/**
 * 请求回调
 */
class RequestCallback(private val callback: Callback<String?>, private val service: NetworkService) : SocketListener {
    override fun onMsg(reqInfo: SocketRequest, code: Int, data: String?) {
        val isCoreReq = reqInfo.isCoreReq
        // Time since the request was stamped: a reqTime of 1200 read at 1500 gives 300 ms.
        val duration = SystemClock.elapsedRealtime() - reqInfo.reqTime
        // The server code comes from the reply JSON's code field only for a 200 core non-PING
        // reply with data. In every other case, or when parsing gives null, it is 0.
        val serverCode = if (isCoreReq && reqInfo.uri != "PING" && code == 200 && data != null) {
            data.toJsonObject()?.optInt("code") ?: 0
        } else {
            0
        }
        if (isCoreReq && reqInfo.uri != "PING") {
            val event = NetProtocolStatEvent(NetProtocolStatEvent.Action.SOCKET_MSG)
            event.seqId.set(reqInfo.seqId)
            event.uri.set(reqInfo.uri)
            event.code.set(code)
            event.serverCode.set(serverCode)
            event.duration.set(duration)
            event.report()
        }
        if (AppBase.isDebug()) {
            AppBase.logger.d(
                "tag_socket_msg",
                "send msg, seqId:${reqInfo.seqId}, uri:${reqInfo.uri}, isCoreReq:${reqInfo.isCoreReq}, code:$code, serverCode:$serverCode, duration:$duration"
            )

        }
        // Only code 200 passes data through, even when data is null.
        if (code == 200) {
            callback.onResult(data)
        } else {
            callback.onResult(NetworkService.buildServerError(service, code))
        }
    }
}

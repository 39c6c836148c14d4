package socket

/**
 * socket的监听器
 */
interface SocketListener {

    /**
     * socket中收到消息
     *
     * @param request 消息
     * @param code 返回code
     * @param msg 消息
     */
    fun onMsg(request: SocketRequest, code: Int, msg: String? = null)
}

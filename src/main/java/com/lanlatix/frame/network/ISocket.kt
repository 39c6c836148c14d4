package com.lanlatix.frame.network

/**
 * Socket contract that also dispatches requests as a RequestDispatcher.
 */
interface ISocket: RequestDispatcher {

    /**
     * 连接状态
     */
    enum class ConnectState {
        /**
         * Listeners receive a state together with a ConnectStateReason through
         * ConnectStateNotifier.
         */
        DISCONNECTING,
        DISCONNECT,         //断开
        CONNECTING,         //连接中
        CONNECTED,          //已连接
    }

    /**
     * 连接状态原因
     */
    enum class ConnectStateReason(val reason: Int) {
        /**
         * The reason field carries the Int form; values 0 to 3 follow the declaration order.
         */
        INITIATIVE(0),              //主动调用
        ERROR_RECONNECT(1),         //异常之后重试
        CLOSING(2),                 //即将断开
        CLOSE(3)                    //已断开
    }

    /**
     * 关闭断开码
     */
    enum class CloseCode(val code: Int) {
        /**
         * The numeric code is what close passes on; NORMAL is the only value callers can send.
         */
        NORMAL(1000),//正常关闭
    }

    /**
     * 获取连接状态
     * @return 状态
     */
    fun getConnectState(): ConnectState

    /**
     * 主动连接socket
     */
    fun connect()

    /**
     * 主动关闭通道
     * @param code 关闭的错误码
     *
     */
    fun close(code: CloseCode)

    /**
     * 添加连接状态监听
     * @param listener 监听器
     */
    fun addConnectStateListener(listener: ConnectStateListener)

    /**
     * 移除连接状态监听
     * @param listener 监听器
     */
    fun removeConnectStateListener(listener: ConnectStateListener)

    /**
     * 添加消息处理
     * @param matcher 监听器
     */
    fun addMessageHandler(matcher: RequestMatcher)

    /**
     * 移除消息处理
     * @param matcher 监听器
     */
    fun removeMessageHandler(matcher: RequestMatcher)

    /**
     * 订阅主题消息
     * @param listener 主题变化监听器
     */
    fun <T> subscribe(listener: TopicListener<T>)

    /**
     * 取消订阅主题消息
     * @param listener 监听器
     */
    fun <T> unsubscribe(listener: TopicListener<T>)

    /**
     * 获取服务
     * @return 服务对象
     */
    fun <T> getService(clazz: Class<T>): T
}

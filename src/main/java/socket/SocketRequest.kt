/*
 * Describes one pending socket request: id, uri, start time and listener, plus a changeable core
 * flag and timeout task.
 */
package socket

data class SocketRequest(
    //请求Id
    val seqId: Long,
    //请求key
    val uri: String,
    //请求发起时间
    val reqTime: Long,
    //请求的回调
    val callback: SocketListener,
    //是否是核心请求
    var isCoreReq: Boolean = false
) {
    // 引用
    var onTimeout: Runnable? = null

    /**
     * onTimeout is not included here.
     */
    override fun toString(): String {
        return "SocketReqInfo(seqId=$seqId, uri=$uri, reqTime=$reqTime, callback=$callback, isCoreReq=$isCoreReq)"
    }
}

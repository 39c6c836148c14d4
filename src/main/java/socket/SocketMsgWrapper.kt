/*
 * Gson-mapped pairing of a SocketMessage under "msg" with string info.
 */
package socket

import com.google.gson.annotations.SerializedName

data class SocketMsgWrapper<T : Any>(
    @SerializedName("msg")
    private val msg: SocketMessage<T>,
    @SerializedName("info")
    private val info: HashMap<String, String>
)

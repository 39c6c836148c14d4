/*
 * Gson-mapped socket message pairing a uri with a typed data payload.
 */
package socket

import com.google.gson.annotations.SerializedName

data class SocketMessage<T : Any>(
    @SerializedName("uri")
    private var uri: String,
    @SerializedName("data")
    private var data: T
) {
    override fun toString(): String {
        return "SocketMsg(uri=$uri, data=$data)"
    }
}

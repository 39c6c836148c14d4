package bridgedata

import com.google.gson.annotations.SerializedName

/**
 * A message native pushes to the page through window.notifyMessage: its type (a
 * NativeMessageType msgType) and its data.
 */
data class NativeMessage<T>(
    @SerializedName("type") val type: String,
    @SerializedName("data") val data: T? = null
)

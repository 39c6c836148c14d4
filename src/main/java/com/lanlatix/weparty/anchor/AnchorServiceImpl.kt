package com.lanlatix.weparty.anchor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.im.log.Logger
import com.google.gson.annotations.SerializedName
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.frame.network.listenNotify
import com.lanlatix.weparty.module.anchor.IAnchorService
import com.lanlatix.weparty.module.anchor.data.AnchorMessage
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.anchor.data.AnchorMessageType
import http.ApiPath
import http.Body
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import session.AnchorMessageSession
import socket.ApiResponse
import java.io.IOException

/**
 * The anchor module's implementation (ServiceInitializer names it): official messages fetched from
 * and answered to the server, the ones it pushes (ANCHOR_MESSAGE_NOTIFY) handed to each session.
 */
class AnchorServiceImpl : IAnchorService {

    class FetchReq(@SerializedName("messageType") val messageType: Int)

    class ReplyReq(
        @SerializedName("messageId") val messageId: Long,
        @SerializedName("timestamp") val timestamp: Int,
        @SerializedName("replyCode") val replyCode: Int,
    )

    interface AnchorApi {
        @ApiPath("anchor/getMessages")
        suspend fun getMessages(@Body req: FetchReq): Result2<ApiResponse<List<AnchorMessage>>>

        @ApiPath("anchor/replyMessage")
        suspend fun replyMessage(@Body req: ReplyReq): Result2<ApiResponse<Any>>
    }

    private val api by lazy { NetworkService.instance.createService(AnchorApi::class.java) }

    override fun getService(): IAnchorService = this

    /** Posts an official message button's body to its URL; the answer is only logged. */
    override fun fetchUrl(url: String, callback: RequestBody?) {
        val request = Request.Builder().url(url).apply { if (callback != null) post(callback) }.build()
        NetworkService.instance.getRaw().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = Logger.e(TAG, "fetchUrl failed, url:$url", e)

            override fun onResponse(call: Call, response: Response) = response.use { Logger.i(TAG, "fetchUrl $url -> ${it.code}") }
        })
    }

    override suspend fun replyToMessage(messageId: Long, timestamp: Int, code: AnchorMessageReplyCode): Result2<Any> =
        when (val result = api.replyMessage(ReplyReq(messageId, timestamp, code.code))) {
            is Result2.Success -> Result2.Success(result.data.data ?: Unit)
            is Result2.Failure -> result
        }

    override suspend fun fetchMessages(type: AnchorMessageType): Result2<List<AnchorMessage>> =
        when (val result = api.getMessages(FetchReq(type.type))) {
            is Result2.Success -> Result2.Success(result.data.data.orEmpty())
            is Result2.Failure -> result
        }

    override fun createAnchorComponent(owner: ViewModelStoreOwner): AnchorMessageSession =
        ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AnchorMessageSession(this@AnchorServiceImpl, NetworkService.instance.listenNotify(TOPIC)) as T
        })[AnchorMessageSession::class.java]

    override fun refresh() {}

    override fun sendMessage(message: AnchorMessage) {}

    private companion object {
        const val TAG = "tag_anchor"
        const val TOPIC = "ANCHOR_MESSAGE_NOTIFY"
    }
}

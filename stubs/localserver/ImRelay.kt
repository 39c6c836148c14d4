// Stand-in for the IM server the RongCloud client stand-in talks to (stubs/io/rong): part of the local
// server, at /api/im. The handshake's token header names the user; each frame a user sends names its
// receiver ("to") and goes to that user's connections with "from" set, or waits until the user connects.
package localserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ImRelay {
    private val online = ConcurrentHashMap<String, CopyOnWriteArrayList<WebSocket>>()
    private val offline = ConcurrentHashMap<String, MutableList<String>>()

    /** Every frame relayed, as sent. */
    val frames = CopyOnWriteArrayList<JsonObject>()

    fun upgrade(request: RecordedRequest): MockResponse {
        val user = request.getHeader("token")?.substringBefore(':')
        if (user.isNullOrEmpty()) return MockResponse().setResponseCode(401)
        return MockResponse().withWebSocketUpgrade(Session(user))
    }

    fun isOnline(user: String): Boolean = online[user].orEmpty().isNotEmpty()

    private fun relay(from: String, text: String) {
        val frame = JsonParser.parseString(text).asJsonObject
        frames.add(frame)
        val to = frame.get("to")?.asString ?: return
        frame.addProperty("from", from)
        val out = frame.toString()
        synchronized(this) {
            val sockets = online[to].orEmpty()
            if (sockets.isEmpty()) offline.getOrPut(to) { ArrayList() }.add(out) else sockets.forEach { it.send(out) }
        }
    }

    private inner class Session(private val user: String) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@ImRelay) {
                online.getOrPut(user) { CopyOnWriteArrayList() }.add(webSocket)
                offline.remove(user)?.forEach { webSocket.send(it) }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) = relay(user, text)

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            online[user]?.remove(webSocket)
            webSocket.close(code, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            online[user]?.remove(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            online[user]?.remove(webSocket)
        }
    }
}

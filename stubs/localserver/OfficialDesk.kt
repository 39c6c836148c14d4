// Part of the app's server stand-in (LocalServer): official ("anchor") messages. The server holds each
// message it sends until the user answers it, and pushes it to the connected app (ANCHOR_MESSAGE_NOTIFY).
// Activity rewards: the reward packages a message names (activity/getRewardPackageInfoByIds) and their
// claims, which a message's button posts (activity/receiveReward).
package localserver

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class OfficialDesk(private val server: LocalServer) {
    /** Messages not answered yet, and every answer received (its JSON body). */
    val pending = CopyOnWriteArrayList<Map<String, Any>>()
    val replies = CopyOnWriteArrayList<JsonObject>()

    /** The reward packages by id (each a list of RewardDetailData fields), and the ids claimed, in order. */
    val packages = ConcurrentHashMap<Long, List<Map<String, Any>>>()
    val claims = CopyOnWriteArrayList<Long>()

    init {
        server.http("anchor/getMessages") { req ->
            val type = req.body?.get("messageType")?.asInt ?: throw ApiError(400, "no messageType")
            pending.filter { it["messageType"] == type }
        }
        server.http("anchor/replyMessage") { req ->
            val body = req.body ?: throw ApiError(400, "no body")
            val id = body.get("messageId")?.asLong ?: throw ApiError(400, "no messageId")
            if (pending.none { it["messageId"] == id }) throw ApiError(404, "no such message")
            replies.add(body)
            pending.removeIf { it["messageId"] == id }
            null
        }
        server.http("activity/getRewardPackageInfoByIds") { req ->
            val ids = req.query["packageIds"].orEmpty().flatMap { it.split(',') }.mapNotNull { it.trim().toLongOrNull() }
            if (ids.isEmpty()) throw ApiError(400, "no packageIds")
            ids.filter(packages::containsKey).associateWith { packages.getValue(it) }
        }
        server.http("activity/receiveReward") { req ->
            val id = req.body?.get("packageId")?.asLong ?: throw ApiError(400, "no packageId")
            if (!packages.containsKey(id)) throw ApiError(404, "no such package")
            if (id in claims) throw ApiError(409, "already received")
            claims.add(id)
            null
        }
    }

    fun send(messageId: Long, messageType: Int, templateMessage: Int, messageBody: String) {
        val message = mapOf(
            "messageId" to messageId, "messageType" to messageType, "templateMessage" to templateMessage,
            "messageBody" to messageBody, "messageTime" to System.currentTimeMillis(),
        )
        pending.add(message)
        server.push("ANCHOR_MESSAGE_NOTIFY", message)
    }
}

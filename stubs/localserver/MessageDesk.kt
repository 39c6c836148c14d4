// Part of the app's server stand-in (LocalServer): what the message split asks the server. Each user's relations
// (friends, blacklist: relation/getRelationshipList), whether the user has greeted others yet and may greet them
// (chat/batchGetFirstChat, from the private messages the IM relay carried and the blacklists), the user's message
// settings (message/getMessageSettings) and whether a private message to the user waits for an answer
// (message/getNoReplyPaidMessage, from the relayed messages too). The user is the one the request's token names.
package localserver

import java.util.concurrent.ConcurrentHashMap

class MessageDesk(private val server: LocalServer) {
    /** Relations by user, then other user: 0 friend, 1 blacklisted (the app's RelationShipType). */
    val relations = ConcurrentHashMap<Long, ConcurrentHashMap<Long, Int>>()

    /** Users who have opened ordinary (free) messages; the others take paid ones only. */
    val messagesEnabled: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    init {
        server.http("relation/getRelationshipList") { req ->
            val body = req.body ?: throw ApiError(400, "no body")
            val type = body.get("relationshipType")?.asInt ?: throw ApiError(400, "no relationshipType")
            val start = body.get("pageStart")?.asInt ?: 0
            val size = body.get("pageSize")?.asInt ?: 20
            val others = relations[user(req)].orEmpty().filterValues { it == type }.keys.sorted().drop(start).take(size)
            mapOf("relationshipItems" to others.map { uid -> mapOf("userInfo" to info(uid)) })
        }
        server.http("chat/batchGetFirstChat") { req ->
            val me = user(req)
            val uids = req.body?.getAsJsonArray("uids")?.map { it.asLong } ?: throw ApiError(400, "no uids")
            mapOf("uid2HasFirstChat" to uids.associateWith { sent(me, it) },
                "uid2GreetAllowed" to uids.associateWith { relations[me]?.get(it) != BLACKLIST && relations[it]?.get(me) != BLACKLIST })
        }
        server.http("message/getMessageSettings") { req ->
            mapOf("messageEnabled" to (user(req) in messagesEnabled), "privilegeStatus" to emptyMap<String, Any>())
        }
        server.http("message/getNoReplyPaidMessage") { req ->
            val me = user(req).toString()
            // a private message to the user from someone the user has not written to since
            val waiting = server.im.frames.withIndex().any { (i, f) ->
                f.get("to")?.asString == me && f.get("op")?.asString == "msg" && f.has("from") &&
                    server.im.frames.drop(i + 1).none { it.get("from")?.asString == me && it.get("to")?.asString == f.get("from").asString }
            }
            mapOf("existNoReplyPaidMessage" to waiting)
        }
    }

    private fun sent(from: Long, to: Long): Boolean =
        server.im.frames.any { it.get("op")?.asString == "msg" && it.get("from")?.asString == "$from" && it.get("to")?.asString == "$to" }

    private fun info(uid: Long): Map<String, Any?> = server.users.users.find { it.uid == uid }?.let(server.users::infoOf) ?: mapOf("uid" to uid)

    /** The signed-in user: the app's session token is "t-<uid>-...". */
    private fun user(req: ApiRequest): Long =
        req.headers["token"]?.removePrefix("t-")?.substringBefore('-')?.toLongOrNull() ?: throw ApiError(401, "not signed in")

    private companion object {
        const val BLACKLIST = 1
    }
}

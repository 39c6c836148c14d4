// Part of the app's server stand-in (LocalServer): the users' decorations, each held as the config text a user
// set for a decor type (decorate/updateUserConfig) and handed back for the types asked (decorate/getUserDecor).
package localserver

import java.util.concurrent.ConcurrentHashMap

class DecorDesk(server: LocalServer) {
    /** The config text each user set, by uid, then decor type. */
    val configs = ConcurrentHashMap<Long, ConcurrentHashMap<Int, String>>()

    init {
        server.http("decorate/getUserDecor") { req ->
            val body = req.body ?: throw ApiError(400, "no body")
            val held = configs[body.get("uid").asLong].orEmpty()
            body.getAsJsonArray("types").map { it.asInt }.filter { it in held }
                .map { mapOf("type" to it, "config" to held.getValue(it)) }
        }
        server.http("decorate/updateUserConfig") { req ->
            val body = req.body ?: throw ApiError(400, "no body")
            val uid = body.get("uid")?.asLong ?: 0L
            if (uid == 0L) throw ApiError(401, "not signed in")
            configs.getOrPut(uid) { ConcurrentHashMap() }[body.get("type").asInt] = body.get("config").asString
            null
        }
    }
}

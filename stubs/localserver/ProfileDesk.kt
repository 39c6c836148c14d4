// Part of the app's server stand-in (LocalServer): the users' profiles (user/batchGetUserInfo), those of the
// directory's users and of the accounts signed up at account/login, and the countries users come from
// (config/getCountryConfig).
package localserver

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ProfileDesk(private val server: LocalServer) {
    /** The signed-up accounts' profiles, by uid; an account without one gets one at its first look-up: a man (gender 1) of
     *  18 under its account name (the sign-in asks nothing more). A gender of -1 is one not given yet. */
    val accounts = ConcurrentHashMap<Long, UserDirectory.User>()

    /** The country codes the server offers, in order; a flag is looked for at /files/flag_<code>.png. */
    val countries = CopyOnWriteArrayList<String>()

    init {
        server.http("user/batchGetUserInfo") { req ->
            val uids = req.body?.getAsJsonArray("uids")?.map { it.asLong } ?: throw ApiError(400, "no uids")
            uids.mapNotNull { uid -> server.users.users.find { it.uid == uid } ?: account(uid) }.map { u ->
                server.users.infoOf(u).apply {
                    // a man within the new-user days is a new customer (user config 159, flag 1)
                    if (u.gender == 1 && u.registeredDaysAgo <= UserDirectory.NEW_USER_DAYS) this["commonConfigInfo"] =
                        server.level.commonConfigOf(u.uid, mapOf(159 to mapOf("type" to 159, "intDataValue1" to 1)))
                }
            }
        }
        server.http("config/getCountryConfig") {
            mapOf("updateConfigDetais" to countries.mapIndexed { i, code ->
                mapOf("iconUrl" to server.fileUrl("flag_$code.png"), "name" to code, "resourceId" to i + 1, "version" to 1, "status" to 1, "hot" to 0)
            })
        }
    }

    private fun account(uid: Long): UserDirectory.User? = accounts[uid]
        ?: server.accounts.values.find { it.first == uid }?.let { (_, name) ->
            accounts.getOrPut(uid) { UserDirectory.User(uid, name, gender = 1, age = 18, registeredDaysAgo = 0) }
        }
}

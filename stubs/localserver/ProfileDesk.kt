// Part of the app's server stand-in (LocalServer): the users' profiles (user/batchGetUserInfo), those of the
// directory's users and of the accounts signed up at account/login.
package localserver

import java.util.concurrent.ConcurrentHashMap

class ProfileDesk(private val server: LocalServer) {
    /** The signed-up accounts' profiles, by uid; an account without one gets one at its first look-up: a man (gender 1) of
     *  18 under its account name (the sign-in asks nothing more). A gender of -1 is one not given yet. */
    val accounts = ConcurrentHashMap<Long, UserDirectory.User>()

    init {
        server.http("user/batchGetUserInfo") { req ->
            val uids = req.body?.getAsJsonArray("uids")?.map { it.asLong } ?: throw ApiError(400, "no uids")
            uids.mapNotNull { uid -> server.users.users.find { it.uid == uid } ?: account(uid) }.map(server.users::infoOf)
        }
    }

    private fun account(uid: Long): UserDirectory.User? = accounts[uid]
        ?: server.accounts.values.find { it.first == uid }?.let { (_, name) ->
            accounts.getOrPut(uid) { UserDirectory.User(uid, name, gender = 1, age = 18, registeredDaysAgo = 0) }
        }
}

// Part of the app's server stand-in (LocalServer): operation. The banners it runs, by type (operation/getBanners),
// and the daily sign-in activity (activity/getSignInActivityInfo): each day's rewards, and for each user the days
// signed in so far and the day of the last sign-in.
package localserver

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class OperationDesk(server: LocalServer, private val now: () -> Long = System::currentTimeMillis) {
    /** A banner of a type (10 splash, 17 home user list, ...) shown from [startTime] until [endTime] (ms). */
    data class Banner(val id: Long, val type: Int, val imgUrl: String, val jumpUrl: String,
                      val startTime: Long = 0, val endTime: Long = Long.MAX_VALUE, val clientJson: String? = null)

    val banners = CopyOnWriteArrayList<Banner>()

    @Volatile var signInActivityCode = 1

    /** The sign-in activity's days, day 1 first: each day's rewards (RewardDetailData fields). */
    val signInDays = CopyOnWriteArrayList<List<Map<String, Any>>>()

    /** Days each user has signed in (by uid), and the day (days since the epoch) they last did. */
    val signedInDays = ConcurrentHashMap<Long, Int>()
    val lastSignInDay = ConcurrentHashMap<Long, Long>()

    init {
        server.http("operation/getBanners") { req ->
            val types = req.body?.getAsJsonArray("types")?.map { it.asInt } ?: throw ApiError(400, "no types")
            types.map { type -> mapOf("type" to type, "banners" to banners.filter { it.type == type && it.endTime > now() }) }
        }
        server.http("activity/getSignInActivityInfo") { req ->
            val code = req.query["activityCode"]?.firstOrNull()?.toIntOrNull()
            if (code != signInActivityCode || signInDays.isEmpty()) throw ApiError(404, "no sign-in activity $code running")
            // the caller, from the session token account/login issued ("t-<uid>-...")
            val uid = req.headers["token"]?.removePrefix("t-")?.substringBefore('-')?.toLongOrNull() ?: throw ApiError(401, "not signed in")
            val today = now() / DAY_MS
            val signed = signedInDays[uid] ?: 0
            val signedToday = lastSignInDay[uid] == today
            // today's place in the cycle; once signed in, the next day opens at midnight
            val todayCount = if (signedToday) signed else signed + 1
            mapOf("activityId" to code, "todaySignInCnt" to todayCount, "todaySignInDay" to todayCount,
                "nextPeriodSignInTime" to (today + 1) * DAY_MS,
                "nextSignInSeconds" to if (signedToday) ((today + 1) * DAY_MS - now()) / 1000 else 0,
                "signInRewards" to signInDays.mapIndexed { i, rewards ->
                    mapOf("cnts" to i + 1, "alreadySignIn" to (if (i < signed) 1 else 0), "rewardPackageId" to i + 1, "signRewards" to rewards)
                },
                "rewardUserType" to 1, "end" to false)
        }
    }

    private companion object {
        const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}

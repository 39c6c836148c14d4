// Part of the app's server stand-in (LocalServer): the user search behind the home user list
// (es/search/getUserList). It filters the users it holds by the request (tab, gender, age, country,
// real-person checks, days since registering, distance) and pages the result.
package localserver

import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class UserDirectory(private val server: LocalServer, private val now: () -> Long = System::currentTimeMillis) {

    /** A user the server knows; [featured] users make up the Featured tab. */
    data class User(
        val uid: Long, val name: String, val gender: Int, val age: Int, val country: String = "",
        val registeredDaysAgo: Int = 365, val online: Boolean = false, val roomId: Long = 0,
        val genderVerified: Boolean = false, val avatarVerified: Boolean = false,
        val latitude: Double? = null, val longitude: Double? = null, val featured: Boolean = false,
    )

    val users = CopyOnWriteArrayList<User>()

    /** Every search body received, in order. */
    val searches = CopyOnWriteArrayList<JsonObject>()

    init {
        server.http("es/search/getUserList") { req -> search(req.body ?: throw ApiError(400, "no body")) }
    }

    fun search(body: JsonObject): Map<String, Any?> {
        searches.add(body)
        val tab = body.int("userListType") ?: throw ApiError(400, "no userListType")
        val gender = body.int("gender") ?: -1
        val minAge = body.int("minAge") ?: 0
        val maxAge = body.int("maxAge")?.takeIf { it > 0 } ?: Int.MAX_VALUE
        val country = body.str("countryCode")
        val minDays = body.int("minRegisterDate")
        val maxDays = body.int("maxRegisterDate")
        val lat = body.double("latitude")
        val lon = body.double("longitude")
        var found = users.filter { u ->
            (gender < 0 || u.gender == gender) && u.age in minAge..maxAge &&
                (country.isNullOrEmpty() || u.country.equals(country, ignoreCase = true)) &&
                (body.int("genderVerification") != 1 || u.genderVerified) &&
                (body.int("avatarVerification") != 1 || u.avatarVerified) &&
                (minDays == null || u.registeredDaysAgo >= minDays) && (maxDays == null || u.registeredDaysAgo <= maxDays)
        }
        found = when (tab) {
            TAB_ONLINE -> found.filter { it.online }
            TAB_NEW -> found.filter { it.registeredDaysAgo <= NEW_USER_DAYS }.sortedBy { it.registeredDaysAgo }
            TAB_NEARBY -> {
                if (lat == null || lon == null) throw ApiError(400, "no location")
                found.filter { it.latitude != null && it.longitude != null }.sortedBy { distanceKm(lat, lon, it) }
            }
            TAB_FEATURED -> found.filter { it.featured }
            else -> throw ApiError(400, "unknown userListType $tab")
        }
        // Nearby pages on from the last uid sent (searchAfter); the other tabs by page index.
        val start = if (tab == TAB_NEARBY) {
            body.str("searchAfter")?.toLongOrNull()?.let { after -> found.indexOfFirst { it.uid == after } + 1 } ?: 0
        } else (body.int("pageIndex") ?: 0) * PAGE_SIZE
        val page = found.drop(start).take(PAGE_SIZE)
        val hasNext = start + page.size < found.size
        return mapOf(
            "nextOffset" to start + page.size,
            "isEnd" to !hasNext,
            "hasNextPage" to hasNext,
            "searchAfter" to (page.lastOrNull()?.uid?.toString() ?: ""),
            "recommendUserInfos" to page.map { u ->
                val info = infoOf(u)
                if (tab == TAB_NEARBY) info["distanceText"] = "%.1fkm".format(distanceKm(lat!!, lon!!, u))
                mapOf("uid" to u.uid, "roomId" to u.roomId, "online" to (if (u.online) 1 else 0), "userInfo" to info)
            },
        )
    }

    /** [u] as the app's UserInfo reads it. */
    fun infoOf(u: User): MutableMap<String, Any?> = mutableMapOf("uid" to u.uid, "name" to u.name, "gender" to u.gender,
        "birthday" to birthdayOf(u.age), "country" to u.country, "commonConfigInfo" to server.level.commonConfigOf(u.uid))

    private fun birthdayOf(age: Int): Long = now() - (age * 365.25 * DAY_MS).toLong() - DAY_MS

    private fun distanceKm(lat: Double, lon: Double, u: User): Double {
        val dLat = Math.toRadians(u.latitude!! - lat)
        val dLon = Math.toRadians(u.longitude!! - lon)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat)) * cos(Math.toRadians(u.latitude)) * sin(dLon / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    private fun JsonObject.int(name: String): Int? = get(name)?.takeIf { !it.isJsonNull }?.asInt
    private fun JsonObject.double(name: String): Double? = get(name)?.takeIf { !it.isJsonNull }?.asDouble
    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    companion object {
        const val PAGE_SIZE = 20
        const val NEW_USER_DAYS = 7
        const val TAB_ONLINE = 0
        const val TAB_NEW = 1
        const val TAB_NEARBY = 2
        const val TAB_FEATURED = 3
        private const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}

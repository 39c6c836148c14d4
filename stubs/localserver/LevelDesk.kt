// Part of the app's server stand-in (LocalServer): levels. The server holds each user's VIP recharge level and
// SVIP level, and the level configs (level/getLevelConfigs): what each VIP recharge level unlocks and each SVIP
// level's privileges. A user's levels travel in the user info the server hands out (commonConfigInfo).
package localserver

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class LevelDesk(server: LocalServer) {
    /** Each user's VIP recharge level and SVIP level, by uid (0 when absent). */
    val vipLevels = ConcurrentHashMap<Long, Int>()
    val svipLevels = ConcurrentHashMap<Long, Int>()

    /** What each VIP recharge level unlocks, as the app reads it: level, recommendCountry, recommendGenderAuth, ... */
    val vipRechargeLevelConfigs = CopyOnWriteArrayList<Map<String, Any>>()

    /** Each SVIP level's privileges: level, name, colorfulNickname, ... */
    val svipConfigs = CopyOnWriteArrayList<Map<String, Any>>()

    init {
        server.http("level/getLevelConfigs") {
            mapOf("vipRechargeLevelConfigs" to vipRechargeLevelConfigs.toList(), "svipConfigs" to svipConfigs.toList())
        }
    }

    /** [uid]'s levels as a user info's commonConfigInfo carries them, by user config type, with [others] beside them. */
    fun commonConfigOf(uid: Long, others: Map<Int, Any> = emptyMap()): Map<String, Any> = mapOf(
        "orientationActivityTag" to false, "userUpdateBirthdayTimes" to 0,
        "userConfigValue" to others + mapOf(
            VIP_RECHARGE_LEVEL to configValue(VIP_RECHARGE_LEVEL, vipLevels[uid] ?: 0, ""),
            SVIP to configValue(SVIP, 1, (svipLevels[uid] ?: 0).toString()),
        ),
    )

    private fun configValue(type: Int, int1: Int, str1: String): Map<String, Any> =
        (1..9).associate { "intDataValue$it" to 0 } + mapOf("type" to type, "intDataValue1" to int1, "strDataValue1" to str1,
            "strDataValue2" to "", "strDataValue3" to "", "floatDataValue" to 0f, "configValue" to "", "expireTime" to 0, "ts" to 0)

    companion object {
        const val SVIP = 63
        const val VIP_RECHARGE_LEVEL = 148
    }
}

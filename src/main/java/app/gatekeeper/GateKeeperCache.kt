/*
 * Stores gate keepers per app id in concurrent maps; putGateKeepers replaces an app's whole set,
 * keeping the last entry for a duplicate name, and getGateKeepers returns a fresh list, or null
 * for an unknown app.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperCache {
    val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val map = ConcurrentHashMap<String, GateKeeper>()
        for (gateKeeper in gateKeeperList) {
            map[gateKeeper.name] = gateKeeper
        }
        gateKeepersByApp[appId] = map
    }

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        return gateKeepersByApp[appId]?.let { map ->
            ArrayList<GateKeeper>(map.size).apply {
                map.forEach { (_, value) -> add(value) }
            }
        }
    }
}

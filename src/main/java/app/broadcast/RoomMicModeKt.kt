/*
 * Picks the "mode" and "layout" entries out of a mic mode info map and compares two seat states.
 */
package app.broadcast

import com.lanlatix.weparty.module.room.data.RoomMicModeInfo

val Map<String, RoomMicModeInfo>.micModeInfo: RoomMicModeInfo?
    get() = get("mode")
val Map<String, RoomMicModeInfo>.layoutModeInfo: RoomMicModeInfo?
    get() = get("layout")

fun isSameMicSeat(a: UserMicStatus?, b: UserMicStatus?): Boolean {
    if (a == null && b == null) return true
    // index and uid are compared with equals but micStatus by reference (===).
    return a?.index == b?.index && a?.uid == b?.uid && a?.micStatus === b?.micStatus
}

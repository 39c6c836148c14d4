/*
 * Holds Fresco memory trimmables in a list and trims them all when a level passed to trimMemory
 * reaches a threshold.
 */
package memory.trim

import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.MemoryTrimmable
import com.facebook.common.memory.MemoryTrimmableRegistry

class MemoryTrimRegistry : MemoryTrimmableRegistry {
    @JvmField
    var trimmables = ArrayList<MemoryTrimmable>()

    fun trimMemory(level: Int) {
        // E.g. 50 gives OnAppBackgrounded, 20 gives low memory in foreground, and 5 gives null, so
        // nothing is trimmed.
        val trimType = when {
            level >= 40 -> MemoryTrimType.OnAppBackgrounded
            level >= 10 -> MemoryTrimType.OnSystemLowMemoryWhileAppInForeground
            else -> null
        }
        trimType?.let {
            trimmables.forEach { it.trim(trimType) }
        }
    }

    /**
     * Duplicates are kept; unregister removes one occurrence.
     */
    override fun registerMemoryTrimmable(trimmable: MemoryTrimmable) {
        trimmables.add(trimmable)
    }

    override fun unregisterMemoryTrimmable(trimmable: MemoryTrimmable) {
        trimmables.remove(trimmable)
    }
}

package memory.trim

import com.facebook.common.memory.MemoryTrimType
import trimmable.TrimRegistry
import trimmable.Trimmable

class MemoryTrimRegistry : TrimRegistry {
    @JvmField
    var trimmables = ArrayList<Trimmable>()

    fun trimMemory(level: Int) {
        // Levels 40 and above map to backgrounded and 10–39 to low memory. Below 10, nothing is
        // trimmed.
        val trimType = when {
            level >= 40 -> MemoryTrimType.OnAppBackgrounded
            level >= 10 -> MemoryTrimType.OnSystemLowMemoryWhileAppInForeground
            else -> null
        }
        trimType?.let {
            // Trimmed in registration order.
            trimmables.forEach { it.trim(trimType) }
        }
    }

    override fun registerTrimmable(trimmable: Trimmable) {
        trimmables.add(trimmable)
    }
}

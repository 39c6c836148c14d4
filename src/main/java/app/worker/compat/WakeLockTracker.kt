/*
 * Process-wide map from wake locks to strings whose keys are held weakly, so collected locks drop
 * out.
 */
package app.worker.compat

import android.os.PowerManager
import java.util.WeakHashMap

object WakeLockTracker {
    val wakeLocks = WeakHashMap<PowerManager.WakeLock, String>()
}

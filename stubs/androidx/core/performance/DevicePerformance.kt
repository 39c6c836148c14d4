// Stand-in for androidx.core:core-performance (not served here): the members the app calls.
package androidx.core.performance

import android.os.Build

/** The device's media performance class (an API level), or 0 when the device declares none. */
interface DevicePerformance {
    val mediaPerformanceClass: Int
}

/** Reads the class the device declares in its build properties. */
class DefaultDevicePerformance : DevicePerformance {
    override val mediaPerformanceClass: Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Build.VERSION.MEDIA_PERFORMANCE_CLASS else 0
}

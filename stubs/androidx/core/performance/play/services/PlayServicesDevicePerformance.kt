// Stand-in for androidx.core:core-performance-play-services (not served here). Play services'
// stored estimate can't be had, so the class the device declares is used.
package androidx.core.performance.play.services

import android.content.Context
import androidx.core.performance.DefaultDevicePerformance
import androidx.core.performance.DevicePerformance

class PlayServicesDevicePerformance(context: Context) : DevicePerformance by DefaultDevicePerformance()

package emulator

import android.content.Context
import android.hardware.SensorManager
import android.os.Build
import callback2.OnDone
import java.io.File

/**
 * Tells an emulator from a device by what the system reports: the build's fingerprint, model,
 * brand and hardware names that emulators use, their pipe files, and the absence of a light
 * sensor. onDone runs when an emulator is found.
 */
object EmulatorDetector {

    private val emulatorHardware = listOf("goldfish", "ranchu", "vbox86", "nox", "ttvm")
    private val emulatorFiles = listOf("/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so", "/system/bin/qemu-props")

    fun checkEmulator(context: Context, onDone: OnDone?): Boolean {
        val byBuild = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
            Build.PRODUCT.contains("sdk") || emulatorHardware.any { Build.HARDWARE.contains(it, ignoreCase = true) }
        val byFiles = emulatorFiles.any { File(it).exists() }
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        val noLightSensor = sensorManager != null && sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_LIGHT) == null
        // A missing light sensor alone is common on cheap devices, so it only counts with another sign.
        val isEmulator = byBuild || byFiles && noLightSensor
        if (isEmulator) {
            onDone?.onDone()
        }
        return isEmulator
    }
}

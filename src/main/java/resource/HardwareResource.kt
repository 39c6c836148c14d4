/*
 * Tracks which client holds one piece of hardware and at what priority. tryAcquire grants it only
 * while it is free or already held by the same client id, and releaseClient frees it only for that
 * holder, resetting priority to LOW. The audio and camera subclasses bind it to the microphone and
 * the camera.
 */
package resource

import com.lanlatix.weparty.hardware.Hardware
import com.lanlatix.weparty.hardware.HardwareClient
import com.lanlatix.weparty.hardware.HardwareClientId
import com.lanlatix.weparty.hardware.HardwarePriority

/**
 * One piece of hardware and its current holder; HardwareManager2 locks on it while granting.
 * Only the app's known clients (HardwareClientId) may hold it.
 */
abstract class HardwareResource(val hardware: Hardware) {

    var client: HardwareClient? = null
        private set

    private var priority = HardwarePriority.LOW

    open fun isPreemptible(): Boolean = false

    /**
     * Matches the id against the known client ids, not against the current holder.
     */
    fun hasClient(clientId: String): Boolean = HardwareClientId.values().any { it.id == clientId }

    fun isFree(): Boolean = client == null

    fun isAvailable(): Boolean = isFree()

    fun currentClient(): HardwareClient? = client

    fun currentPriority(): HardwarePriority = priority

    /**
     * A repeat call by the holder overwrites the priority, so A held at LOW and asking with HIGH
     * ends at HIGH. Any other client is refused whatever its priority.
     */
    fun tryAcquire(newClient: HardwareClient, newPriority: HardwarePriority = HardwarePriority.LOW): Boolean {
        val holder = client
        if (holder != null && holder.clientId != newClient.clientId) return false
        client = newClient
        priority = newPriority
        return true
    }

    fun releaseClient(clientId: String): Boolean {
        if (client?.clientId != clientId) return false
        client = null
        priority = HardwarePriority.LOW
        return true
    }
}

class AudioResource : HardwareResource(Hardware.MIC)

class CameraResource : HardwareResource(Hardware.CAMERA)

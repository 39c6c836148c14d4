/*
 * Drives HardwareManager through its HardwareRequester interface, using stub clients that always
 * report active and callbacks that record events as strings. The tests check that the MIC has one
 * owner at a time, that a waiter is granted it when the owner releases, that equal-priority
 * waiters are served in the order they asked, and that an unknown client id gets error code 2.
 * Grant callbacks are read only after the main looper idles.
 */
package com.lanlatix.weparty.hardware

import android.os.Looper
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HardwareManagerTest {

    /**
     * Takes its id and name from a HardwareClientId entry, unlike the anonymous "stranger" client
     * in unknownClientIsRefused.
     */
    private class Client(id: HardwareClientId) : HardwareClient(id.id, id.name) {
        override fun isActive() = true
    }

    private class Events : HardwareCallback {
        /**
         * Records callback order, e.g. "error2" for onError(2).
         */
        val seen = mutableListOf<String>()
        override fun onGranted() { seen += "granted" }
        override fun onPreempted() { seen += "preempted" }
        override fun onError(errorCode: Int) { seen += "error$errorCode" }
    }

    @Test
    fun micGoesToOneOwnerAndPassesOnWhenReleased() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val manager: HardwareRequester = HardwareManager()
        val room = Client(HardwareClientId.ROOM)
        val call = Client(HardwareClientId.CALL_1V1)
        val roomEvents = Events()
        val callEvents = Events()

        // Both requests use MIDDLE priority. The room asked first and is granted, while the call
        // waits and receives no callback at all, not even preempted.
        manager.acquire(room, HardwarePriority.MIDDLE, Hardware.MIC, roomEvents)
        manager.acquire(call, HardwarePriority.MIDDLE, Hardware.MIC, callEvents)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("granted"), roomEvents.seen)
        assertEquals(emptyList<String>(), callEvents.seen)
        // acquireAsync fails while the MIC has an owner.
        assertTrue(manager.acquireAsync(Hardware.MIC) is Result2.Failure)

        manager.release(room.clientId, Hardware.MIC)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("granted"), callEvents.seen)
        // The test expects the new owner to be visible through HardwareManager2.getResource as
        // well as through manager.
        assertEquals(call, HardwareManager2.getResource(Hardware.MIC)?.currentClient())

        manager.release(call.clientId, Hardware.MIC)
        assertTrue(manager.acquireAsync(Hardware.MIC, Hardware.CAMERA) is Result2.Success)
    }

    @Test
    fun waitersOfEqualPriorityGetTheMicInTheOrderTheyAsked() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val manager: HardwareRequester = HardwareManager()
        val room = Client(HardwareClientId.ROOM)
        val first = Events()
        val second = Events()
        manager.acquire(room, HardwarePriority.MIDDLE, Hardware.MIC, Events())
        manager.acquire(Client(HardwareClientId.CALL_1V1), HardwarePriority.MIDDLE, Hardware.MIC, first)
        // The sleep puts the second request strictly later in time than the first, so the two
        // waiters asked in a definite order.
        Thread.sleep(5)
        manager.acquire(Client(HardwareClientId.CALL_1V1), HardwarePriority.MIDDLE, Hardware.MIC, second)

        manager.release(room.clientId, Hardware.MIC)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("granted"), first.seen)
        assertEquals(emptyList<String>(), second.seen)
        // Both waiters use the CALL_1V1 id, so release is called once per request to leave the MIC
        // free.
        repeat(2) { manager.release(HardwareClientId.CALL_1V1.id, Hardware.MIC) }
    }

    @Test
    fun unknownClientIsRefused() {
        val events = Events()
        // "stranger" matches no HardwareClientId, and the error is recorded synchronously, before
        // any looper idle.
        HardwareManager().acquire(object : HardwareClient("stranger", "x") {
            override fun isActive() = true
        }, HardwarePriority.HIGH, Hardware.CAMERA, events)
        assertEquals(listOf("error2"), events.seen)
    }
}

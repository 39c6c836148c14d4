/*
 * Gives registered hardware resources (a CameraResource and an AudioResource by default) to
 * clients, one holder at a time, ordered by priority. A call to request either takes a resource at
 * once or adds a HardwareRequest to that hardware's priority queue. For a preemptible resource,
 * request may also make preemptIfLower release the current holder. Both release and preemption end
 * in drainQueue, which gives the freed resource to queued requests in comparator order. Each
 * resource object is the lock for its own acquire, release and drain. Grants and listener events
 * are posted to the main thread, while request reports its own errors directly.
 */
package com.lanlatix.weparty.hardware

import resource.AudioResource
import resource.CameraResource
import resource.HardwareResource
import android.os.Handler
import android.os.Looper
import java.util.Comparator
import java.util.PriorityQueue
import java.util.concurrent.ConcurrentHashMap

internal object HardwareManager2 {

    /**
     * One resource per Hardware key; registering another resource for the same key replaces the
     * first.
     */
    val resources: MutableMap<Hardware, HardwareResource> = ConcurrentHashMap()
    val pendingQueues: MutableMap<Hardware, PriorityQueue<HardwareRequest>> = ConcurrentHashMap()
    /**
     * Read by notifyGranted and notifyLost; a hardware with no entry produces no listener events.
     */
    val listeners: MutableMap<Hardware, Set<HardwareListener>> = ConcurrentHashMap()
    /**
     * Bound to the main looper, so posted callbacks run on the main thread whatever thread called
     * in.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs on first use of the object, so the default resources exist before any request.
     */
    init {
        registerDefaultResources()
    }

    fun registerDefaultResources() {
        registerResource(CameraResource())
        registerResource(AudioResource())
    }

    fun registerResource(resource: HardwareResource) {
        resources[resource.hardware] = resource
        // Registering also installs a fresh, empty queue for that hardware, dropping any requests
        // still pending for it; 11 is only the starting capacity.
        pendingQueues[resource.hardware] = PriorityQueue(11, PriorityComparator())
    }

    fun isClientValid(resource: HardwareResource, clientId: String): Boolean {
        return resource.hasClient(clientId)
    }

    fun request(
        hardware: Hardware,
        client: HardwareClient,
        priority: HardwarePriority,
        callback: HardwareCallback?
    ): Boolean {
        // Both early failures call onError on the caller's thread, not through mainHandler: code 1
        // when the hardware has no resource, code 2 when the resource does not know the client.
        // Nothing is queued in either case.
        val resource = resources[hardware]
        if (resource == null) {
            callback?.onError(1)
            return false
        }

        if (!isClientValid(resource, client.clientId)) {
            callback?.onError(2)
            return false
        }

        // Check, acquire and enqueue share the resource's monitor, so a concurrent release cannot
        // drain the queue between them.
        synchronized(resource) {
            // A busy preemptible resource is never taken directly; the request is queued instead.
            if (resource.isFree() || (!resource.isPreemptible() && resource.currentClient()?.clientId == client.clientId)) {
                // If tryAcquire fails, the request falls through to the queue instead of failing.
                if (resource.tryAcquire(client)) {
                    grant(hardware, client, callback)
                    return true
                }
            }

            val request = HardwareRequest(hardware, client, priority, callback)
            pendingQueues.getOrPut(hardware) { PriorityQueue() }.add(request)

            // Only a strictly higher priority starts preemption; an equal one waits.
            // preemptIfLower then tests the head of the queue, which may be a different request.
            if (resource.isPreemptible() && priority > resource.currentPriority()) {
                preemptIfLower(hardware)
            }

            // A queued request returns false now and is not yet granted; drainQueue may grant it
            // later through its callback.
            return false
        }
    }

    /**
     * Null or empty ids are ignored, and the queue is drained only when releaseClient returns
     * true.
     */
    fun release(hardware: Hardware, clientId: String?) {
        if (clientId.isNullOrEmpty()) return
        val resource = resources[hardware] ?: return
        synchronized(resource) {
            if (resource.releaseClient(clientId)) {
                // drainQueue locks the same monitor again; JVM monitors are reentrant, so this
                // does not deadlock.
                drainQueue(hardware)
            }
        }
    }

    fun getResource(hardware: Hardware): HardwareResource? {
        return resources[hardware]
    }

    fun grant(hardware: Hardware, client: HardwareClient, callback: HardwareCallback?) {
        // Posting delays onGranted until after the caller's lock is released, even when grant runs
        // on the main thread.
        callback?.let { cb -> mainHandler.post { cb.onGranted() } }
        notifyGranted(hardware)
    }

    /**
     * Runs inside request's lock. Example: a head priorityValue of 5 against a holder priority of
     * 3 releases the holder, so drainQueue can hand the resource on.
     */
    fun preemptIfLower(hardware: Hardware) {
        val resource = resources[hardware] ?: return
        if (!resource.isPreemptible()) return

        val currentClient = resource.currentClient() ?: return
        val highestPending = pendingQueues[hardware]?.peek() ?: return

        if (highestPending.priorityValue > resource.currentPriority().priority) {
            // The holder gives up the resource here; drainQueue then grants it to the waiting
            // request.
            if (resource.releaseClient(currentClient.clientId)) {
                drainQueue(hardware)
            }
        }
    }

    /**
     * The loop runs only while the resource is free, so it stops after the first successful grant.
     * A polled request whose tryAcquire fails is dropped without any callback. If the resource is
     * still free at the end, listeners get onHardwareReleased.
     */
    fun drainQueue(hardware: Hardware) {
        val queue = pendingQueues[hardware] ?: return
        val resource = resources[hardware] ?: return

        synchronized(resource) {
            while (queue.isNotEmpty() && resource.isFree()) {
                val request = queue.poll() ?: continue
                if (resource.tryAcquire(request.client)) {
                    grant(hardware, request.client, request.callback)
                }
            }
            if (resource.isFree()) {
                notifyLost(hardware)
            }
        }
    }

    /**
     * The listener set is read when the call is made; the posted task then calls
     * onHardwareInterrupted on each listener.
     */
    fun notifyGranted(hardware: Hardware) {
        val list = listeners[hardware] ?: return
        mainHandler.post {
            list.forEach { it.onHardwareInterrupted(hardware) }
        }
    }

    fun notifyLost(hardware: Hardware) {
        val list = listeners[hardware] ?: return
        mainHandler.post {
            list.forEach { it.onHardwareReleased(hardware) }
        }
    }

    private fun reportPreempted(callback: HardwareCallback) {
        callback.onPreempted()
    }

    private fun reportError(callback: HardwareCallback, errorCode: Int) {
        callback.onError(errorCode)
    }

    /**
     * Unlike the errors in request, this one reaches the callback later on the main thread; a null
     * callback posts nothing.
     */
    fun postError(hardware: Hardware, client: HardwareClient, callback: HardwareCallback?, errorCode: Int) {
        callback?.let { cb -> mainHandler.post { reportError(cb, errorCode) } }
    }

    fun postPreempted(hardware: Hardware, currentClient: HardwareClient, callback: HardwareCallback?) {
        callback?.let { cb -> mainHandler.post { reportPreempted(cb) } }
    }

    /**
     * Queues built in registerResource use this ordering, so peek and poll return the
     * highest-priority request.
     */
    class PriorityComparator : Comparator<HardwareRequest> {
        override fun compare(r1: HardwareRequest, r2: HardwareRequest): Int {
            // Higher priorityValue comes first; equal values fall back to the longer elapsedTime
            // (the older request), so 5 beats 3 and ties stay first-come.
            val priorityDiff = r2.priorityValue.compareTo(r1.priorityValue)
            if (priorityDiff != 0) return priorityDiff
            return r2.elapsedTime.compareTo(r1.elapsedTime)
        }
    }
}

/*
 * Keeps one request queue and at most one consumer per effect type, and hands queues to a
 * swappable dispatcher. Enqueuing creates the type's queue on first use, adds the request and
 * dispatches that queue. Registering a consumer wires its finish callback back into the dispatcher
 * and dispatches any waiting queue.
 */
package com.lanlatix.weparty.module.room.effect.manager

import androidx.annotation.MainThread
import app.effect.queue.RequestQueue
import dispatch.DirectDispatcher
import dispatch.EffectDispatcher

class FullScreenEffectManager : EffectRegistry {

    override val channels = mutableMapOf<EffectType, RequestQueue>()
    override val consumers = mutableMapOf<EffectType, EffectConsumer<*>>()

    /**
     * Starts as a DirectDispatcher bound to this manager. The view model replaces it when the play
     * mode changes.
     */
    private var dispatcher: EffectDispatcher = createDispatcher()

    @MainThread
    fun enqueueRequest(request: EffectRequest) {
        val channel = getOrCreateChannel(request.type)
        channel.enqueue(request)
        // The dispatcher is asked to run on every enqueue, including when no consumer for the type
        // is registered yet.
        dispatcher.dispatch(channel)
    }

    fun setDispatcher(newDispatcher: EffectDispatcher) {
        dispatcher.stop()
        dispatcher = newDispatcher
        dispatcher.start()
    }

    fun dispatchConsumer(consumer: EffectConsumer<*>) {
        dispatcher.dispatchConsumer(consumer)
    }

    @MainThread
    fun unregisterConsumer(consumer: EffectConsumer<*>) {
        // Removes the entry only if this exact consumer still owns the type. A late unregister of
        // a replaced consumer leaves the newer one in place.
        if (consumers[consumer.type] == consumer) {
            consumers.remove(consumer.type)
        }
    }

    @MainThread
    fun registerConsumer(consumer: EffectConsumer<*>) {
        // 绑定回调方法
        consumers[consumer.type] = consumer
        // A later registration for the same type overwrites the map entry. The earlier consumer
        // keeps its callback.
        consumer.setCallback { finishedConsumer ->
            dispatchConsumer(finishedConsumer)
        }
        // 触发消费
        val channel = channels[consumer.type]
        if (channel != null) {
            dispatcher.dispatch(channel)
        }
    }

    @MainThread
    fun clearChannel(type: EffectType) {
        channels[type]?.clear()
    }

    private fun getOrCreateChannel(type: EffectType): RequestQueue {
        // The queue is created by the type itself, and only once per type while the map holds it.
        return channels.getOrPut(type) { type.createChannel() }
    }

    private fun createDispatcher(): EffectDispatcher {
        return DirectDispatcher(this)
    }

    fun reset() {
        dispatcher.stop()
        // The fresh dispatcher is not started here, unlike in setDispatcher.
        dispatcher = createDispatcher()
        // 解绑所有消费者的回调
        consumers.values.forEach { consumer ->
            consumer.setCallback(null)
        }
        // Callbacks are set to null above before the consumers are dropped from the map.
        consumers.clear()
        channels.clear()
    }
}

package dispatch

import app.effect.queue.RequestQueue
import com.lanlatix.weparty.module.room.effect.manager.EffectConsumer
import com.lanlatix.weparty.module.room.effect.manager.EffectRegistry

/**
 * Hands the queued full-screen effect requests of a registry to its consumers: a request of a type
 * goes to that type's consumer once it has completed the one before.
 */
abstract class EffectDispatcher(protected val registry: EffectRegistry) {

    /** A request joined this queue, or its consumer was just registered. */
    abstract fun dispatch(channel: RequestQueue)

    /** This consumer finished its request: feed it the next one of its type. */
    fun dispatchConsumer(consumer: EffectConsumer<*>) {
        registry.channels[consumer.type]?.let { dispatch(it) }
    }

    /** Becomes the registry's dispatcher: requests held meanwhile are handed on. */
    open fun start() {
        registry.channels.values.toList().forEach { dispatch(it) }
    }

    open fun stop() {}

    /** Gives the head of the queue to its type's consumer if there is one and it is free. */
    protected fun deliver(channel: RequestQueue) {
        val consumer = registry.consumers[channel.type] ?: return
        if (!consumer.isCompleted) return
        channel.poll()?.let { consumer.acceptRequest(it) }
    }
}

package dispatch

import app.effect.queue.RequestQueue
import com.lanlatix.weparty.module.room.effect.manager.EffectRegistry

/**
 * Low-power play (an effect source holds the screen): requests wait in their queues, with no time
 * limit, until a direct dispatcher takes over and hands them on.
 */
class DelayedDispatcher(registry: EffectRegistry) : EffectDispatcher(registry) {
    override fun dispatch(channel: RequestQueue) {}
}

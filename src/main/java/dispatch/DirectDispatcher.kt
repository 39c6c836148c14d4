package dispatch

import app.effect.queue.RequestQueue
import com.lanlatix.weparty.module.room.effect.manager.EffectRegistry

/** Normal play: a request goes to its free consumer at once. */
class DirectDispatcher(registry: EffectRegistry) : EffectDispatcher(registry) {
    override fun dispatch(channel: RequestQueue) = deliver(channel)
}

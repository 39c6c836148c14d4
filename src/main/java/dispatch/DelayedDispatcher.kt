package dispatch

import android.os.Handler
import android.os.Looper
import app.effect.queue.RequestQueue
import com.lanlatix.weparty.module.room.effect.manager.EffectRegistry

/**
 * Low-power play: each hand-over waits [DELAY_MS] on the main thread, so effects come spaced out;
 * stop() drops the hand-overs still waiting (their requests stay queued).
 */
class DelayedDispatcher(registry: EffectRegistry) : EffectDispatcher(registry) {
    private val handler = Handler(Looper.getMainLooper())

    override fun dispatch(channel: RequestQueue) {
        handler.postDelayed({ deliver(channel) }, DELAY_MS)
    }

    override fun stop() {
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val DELAY_MS = 3000L
    }
}

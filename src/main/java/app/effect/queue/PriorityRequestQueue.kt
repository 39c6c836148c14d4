/*
 * Holds effect requests of one EffectType sorted by descending count, so poll takes the highest
 * count first.
 */
package app.effect.queue

import com.lanlatix.weparty.module.room.effect.manager.EffectRequest
import com.lanlatix.weparty.module.room.effect.manager.EffectType

class PriorityRequestQueue(override val type: EffectType) : RequestQueue {
    private val requests = ArrayDeque<EffectRequest>()

    override fun size(): Int = requests.size

    override fun clear() = requests.clear()

    override fun hasNext(): Boolean = requests.isNotEmpty()

    override fun poll(): EffectRequest? = requests.removeFirstOrNull()

    override fun enqueue(request: EffectRequest) {
        // 插到第一个 count 更小的请求之前，count 相同时保持先来先出
        val index = requests.indexOfFirst { it.count < request.count }
        // For counts [5, 3], a new 3 finds no smaller entry (index -1) and is appended; a new 4
        // lands at index 1.
        if (index == -1) {
            requests.addLast(request)
        } else {
            requests.add(index, request)
        }
    }
}

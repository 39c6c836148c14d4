package app.effect.queue

import com.lanlatix.weparty.module.room.effect.manager.EffectRequest
import com.lanlatix.weparty.module.room.effect.manager.EffectType

/**
 * 接口RequestQueue为效果请求队列的基本接口。
 */
interface RequestQueue {
    /**
     * The effect category this queue holds. poll returns null when the queue is empty, so callers
     * need not check hasNext first.
     */
    val type: EffectType
    
    /**
     * 返回当前请求队列中的请求数量。
     *
     * @return 当前请求队列中的请求数量
     */
    fun size(): Int
    
    /**
     * 清空请求队列。
     *
     * 该函数会清空请求队列中的所有请求，使请求队列变为空。
     */
    fun clear()
    
    /**
     * 判断请求队列是否有下一个请求。
     *
     * @return 如果请求队列不为空则返回true，否则返回false。
     */
    fun hasNext(): Boolean
    
    /**
     * 从请求队列中取出一个请求。
     * @return 如果请求队列中有请求，则返回下一个请求；否则返回null。
     */
    fun poll(): EffectRequest?
    
    /**
     * 将效果请求添加到请求队列中。
     *
     * @param request 效果请求对象，用于请求效果。
     */
    fun enqueue(request: EffectRequest)
}

/*
 * Static hooks callable from Java as plain static methods; none reads or keeps any state.
 */
package app.stubs

/**
 * 空实现的钩子集合：各方法不做任何处理，直接返回 null、false 或传入的对象。
 */
object StubHelper {
    @JvmStatic
    fun isEnabled(): Boolean {
        // Always false, so any caller gated on this skips its enabled path.
        return false
    }

    @JvmStatic
    fun resolveNull(key: String?): Any? {
        return null
    }

    @JvmStatic
    fun resolveNullWithKey(result: Any?, key: String?): Any? {
        return null
    }

    @JvmStatic
    fun checkThrowable(result: Any?, th: Throwable) {
    }

    @JvmStatic
    fun noOp(result: Any?) {
    }

    @JvmStatic
    fun wrapRunnable(r: Runnable?, methodName: String?): Runnable? {
        // Hands back the same Runnable, null included, and ignores methodName.
        return r
    }
}

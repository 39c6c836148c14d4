/*
 * Handle a caller keeps so it can stop one in-flight request through close.
 */
package app.svga.fetch

/**
 * 请求句柄：用于关闭单个请求
 */
interface Cancellable {
    fun close()
}

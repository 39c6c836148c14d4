/*
 * fetch starts a request for the context's address and returns a handle to cancel it. A malformed
 * address may be thrown directly instead of reported through the callback.
 */
package app.svga.fetch

import com.opensource.svgaplayer.producer.ProducerContext
import java.net.MalformedURLException

/**
 * 网络拉取抽象：
 * - 根据 ProducerContext 的请求地址拉取数据流
 * - 通过回调返回输入流或报告失败，返回的句柄可用于取消请求
 */
interface NetworkFetcher {
    @Throws(MalformedURLException::class)
    fun fetch(context: ProducerContext, fetchCallback: FetchCallback): Cancellable
}

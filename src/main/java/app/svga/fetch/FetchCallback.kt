package app.svga.fetch

import java.io.InputStream

/**
 * 拉取结果回调：
 * - onStart: 请求开始，参数为请求地址。
 * - onSuccess(InputStream): 拉取成功，返回下载到的原始数据流。
 * - onFailure(Throwable): 请求或读取失败，携带异常信息。
 * - onProgress: 下载进度。
 */
interface FetchCallback {
    fun onSuccess(stream: InputStream?)
    fun onFailure(e: Throwable)
    /**
     * Whole percentages, sent only when the total length is known.
     */
    fun onProgress(progress: Int)
    fun onStart(url: String?)
}

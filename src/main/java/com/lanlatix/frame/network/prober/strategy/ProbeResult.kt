/*
 * Holds the outcome of one host probe. The factories leave error null on success and set it on
 * failure, but the constructor itself does not enforce this pairing.
 */
package com.lanlatix.frame.network.prober.strategy

import com.lanlatix.frame.network.data.HostError

/**
 * 主机探测结果。
 *
 * @param isSuccess 探测是否成功
 * @param error 失败时的错误类型，成功时为 null
 * @param responseTimeMs 探测耗时（毫秒）
 */
data class ProbeResult(
    val isSuccess: Boolean,
    val error: HostError? = null,
    val responseTimeMs: Long = 0
) {
    companion object {
        fun success(responseTimeMs: Long) = ProbeResult(
            isSuccess = true,
            responseTimeMs = responseTimeMs
        )

        fun failure(error: HostError, responseTimeMs: Long) = ProbeResult(
            isSuccess = false,
            error = error,
            responseTimeMs = responseTimeMs
        )
    }
}

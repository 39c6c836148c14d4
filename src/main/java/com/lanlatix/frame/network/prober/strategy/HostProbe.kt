package com.lanlatix.frame.network.prober.strategy

/**
 * 主机探测策略接口。
 */
interface HostProbe {
    /**
     * 策略名称，用于日志。
     */
    val name: String

    /**
     * 对指定主机进行连通性探测。
     *
     * @param host 待探测的主机地址（不含协议前缀）
     * @param probeUrl 探测地址，可能为 null
     * @return 探测结果，成功或失败（附带错误类型）；无法探测时为 null
     */
    fun probe(host: String, probeUrl: String?): ProbeResult?
}

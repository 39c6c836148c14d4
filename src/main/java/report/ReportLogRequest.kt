package report

/**
 * One download's traffic record: built by the download manager (url, host, size, time taken,
 * protocol, TLS version, CDN id, error) and reported by the storage repository as a TRAFFIC
 * net-monitor event.
 */
data class ReportLogRequest(
    val uri: String,
    val host: String,
    val amount: Long,
    var duration: Long,
    val protocol: String,
    val newVersion: String?,
    val xAmzCfId: String?,
    var errorMsg: String? = null
)

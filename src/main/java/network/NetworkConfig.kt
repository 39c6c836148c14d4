package network

/**
 * Where and as whom the device-risk SDK talks to its service: the app id and channel it reports
 * under, its host and backup hosts, and whether it may run.
 */
interface NetworkConfig {
    val appId: Int
    val channel: String
    val baseUrl: String
    val backupUrls: List<String>
    val isEnabled: Boolean
}

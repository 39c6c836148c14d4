package config

/**
 * What TCTuringManager hands the device-risk SDK at start: whether it may run, the app id and
 * channel it reports under, the user id, and the items it collects.
 */
interface TCTuringConfig {
    fun isEnabled(): Boolean
    fun getAppId(): Int
    fun getChannel(): String
    fun getId(): String
    fun getItems(): List<String>
}

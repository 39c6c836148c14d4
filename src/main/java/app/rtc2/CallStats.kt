package app.rtc2

/**
 * Channel statistics an engine reports when leaving: duration in seconds, audio send/receive
 * rates in kbit/s and delays in ms.
 */
class CallStats(
    val totalDuration: Int,
    val txAudioKBitRate: Int,
    val rxAudioKBitRate: Int,
    val lastmileDelay: Int,
    val gatewayRtt: Int
)

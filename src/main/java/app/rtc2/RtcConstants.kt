/*
 * Exposes engine-specific numeric values: channel, audio and video profile codes, and mappings for
 * roles, stream types, network type and stream setup.
 */
package app.rtc2

interface RtcConstants {
    val channelProfile: Int
    val audioProfile: Int
    val audioScenario: Int
    val videoProfile: Int
    fun getRoleOrdinal(role: Int): Int
    fun getClientRole(): Int
    fun getStreamType(mode: Int): Int
    fun getNetworkType(): Int
    fun configureStream(streamName: String, enableAudio: Boolean, enableVideo: Boolean, profile: Int): Int
}

package com.lanlatix.frame.media

/**
 * Channel profile handed to the engine as profile: a call between equals, or a live room with
 * broadcasters and an audience.
 */
enum class ChannelProfile(val profile: Int) {
    COMMUNICATION(0),
    LIVE_BROADCASTING(1)
}

/**
 * Which system volume the engine uses: chosen by the engine, media volume, or call volume.
 */
enum class SystemVolumeType(val type: Int) {
    AUTO(0),
    MEDIA(1),
    VOIP(2)
}

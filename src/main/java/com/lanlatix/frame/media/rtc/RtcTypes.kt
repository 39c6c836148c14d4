/*
 * Engine-neutral enums for RTC role, error kind and origin, raw audio frame access, and connection
 * state with its reason. None of them carries a numeric code, so anything that relies on ordinal
 * or values() order depends on the declaration order here.
 */
package com.lanlatix.frame.media.rtc

enum class RtcRole {
    BROADCASTER,
    AUDIENCE
}

/**
 * The app's own error kinds that engine error codes are mapped to.
 */
enum class WeNextRtcError {
    ERR_UNDO,
    ERR_JOIN_CHANNEL,
    ERR_MIC,
    ERR_SPEAKER,
    ERR_CAPTURE_SCREEN
}

/**
 * Where an error came from.
 */
enum class RtcErrorPath {
    COMMON,
    JOIN_CHANNEL
}

enum class RawAudioFrameOpMode {
    READ_ONLY,
    WRITE_ONLY,
    READ_WRITE
}

enum class ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    FAILED
}

enum class ConnectionReason {
    CONNECTING,
    JOIN_SUCCESS,
    INTERRUPTED,
    BANNED_BY_SERVER,
    JOIN_FAILED,
    LEAVE_CHANNEL,
    INVALID_APP_ID,
    INVALID_CHANNEL_NAME,
    INVALID_TOKEN,
    TOKEN_EXPIRED,
    REJECTED_BY_SERVER,
    SETTING_PROXY_SERVER,
    RENEW_TOKEN,
    CLIENT_IP_ADDRESS_CHANGED,
    KEEP_ALIVE_TIMEOUT,
    SAME_UID_LOGIN,
    TOO_MANY_BROADCASTERS
}

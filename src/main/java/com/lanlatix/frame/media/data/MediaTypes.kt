package com.lanlatix.frame.media.data

/**
 * RTC vendors; type is a bit, so a set of supported vendors fits in one byte.
 */
enum class RtcType(val type: Int) {
    AGORA_RTC(1),
    T_RTC(2),
    VOLC_RTC(4),
    ZEGO_RTC(8)
}

enum class MediaMusicPlayState {
    PLAY,
    PAUSE,
    STOP
}

/**
 * Why the music state changed, as the engines report it.
 */
enum class MediaMusicReason {
    UNKNOWN,
    CAN_NOT_OPEN,
    TOO_FREQUENT_CALL,
    INTERRUPTED_EOF,
    ONE_LOOP_COMPLETED,
    ALL_LOOPS_COMPLETED,
    START_NEW_LOOP,
    STARTED_BY_USER,
    STOPPED_BY_USER,
    PAUSED_BY_USER,
    RESUMED_BY_USER
}

enum class MediaShareSystemAudioState {
    START,
    STOP
}

/**
 * Audio output route; value is the route code the engines report.
 */
enum class AudioRouter(val value: Int) {
    DEFAULT(-1),
    HEADSET(0),
    EARPIECE(1),
    HEADSET_NO_MIC(2),
    SPEAKERPHONE(3),
    LOUDSPEAKER(4),
    BLUETOOTH(5);

    companion object {
        fun fromValue(value: Int): AudioRouter = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}

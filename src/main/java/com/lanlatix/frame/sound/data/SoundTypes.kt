package com.lanlatix.frame.sound.data

/**
 * SOUND is a short effect, MUSIC a longer track.
 */
enum class SoundType {
    SOUND,
    MUSIC
}

/**
 * priority is the stream priority handed to SoundPool; higher wins.
 */
enum class SoundPriority(val priority: Int) {
    NORMAL(0),
    HIGH(1)
}

/**
 * Which backend plays a sound.
 */
enum class PlayerType {
    MEDIA_SDK,
    SOUND_POOL,
    SYSTEM_MEDIA
}

enum class PlayStatus {
    PLAY,
    PAUSE,
    RESUME,
    STOP
}

enum class SoundLoadStatus {
    LOADING,
    SUCCESS,
    FAILED
}

enum class PrepareStatus {
    PREPARING,
    SUCCESS,
    FAILED
}

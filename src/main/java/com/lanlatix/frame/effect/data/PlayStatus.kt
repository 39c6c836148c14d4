package com.lanlatix.frame.effect.data

/** Where an effect queue stands: playing, paused (entities queue up), or stopped (entities refused). */
enum class PlayStatus {
    PLAY,
    PAUSE,
    STOP,
}

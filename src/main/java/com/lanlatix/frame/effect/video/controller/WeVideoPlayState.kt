/*
 * Playback states with integer codes; fromState looks up a code and falls back to UNKNOW for null
 * or unmatched values.
 */
package com.lanlatix.frame.effect.video.controller

enum class WeVideoPlayState(val state: Int) {
    UNKNOW(0),
    IDLE(1),
    BUFFERING(2),
    READY(3),
    ENDED(4);

    companion object {
        private val stateMap = entries.associateBy(WeVideoPlayState::state)

        fun fromState(state: Int?) = stateMap[state] ?: UNKNOW
    }
}

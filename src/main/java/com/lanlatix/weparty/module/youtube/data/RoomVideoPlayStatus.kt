/*
 * Maps each room video playback state to an integer code and label.
 */
package com.lanlatix.weparty.module.youtube.data

enum class RoomVideoPlayStatus(val status: Int, val desc: String) {
    STOP(0, "idle"),
    PLAYING(1, "playing"),
    PAUSE(2, "pause");

    companion object
}

package com.lanlatix.frame.effect.view

/**
 * Which player a WeAnimView plays a file with: SVGA, VAP alpha video, plain MP4, or the Tencent effect player.
 * value is the name the effect stat reports.
 */
enum class AnimViewType(val value: String) {
    SVGA("svga"),
    VAP("vap"),
    MP4("mp4"),
    TC("tc"),
}

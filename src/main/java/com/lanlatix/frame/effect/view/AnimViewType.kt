package com.lanlatix.frame.effect.view

/** Which player a WeAnimView plays a file with: SVGA, VAP alpha video, plain MP4, or the Tencent effect player. */
enum class AnimViewType {
    SVGA,
    VAP,
    MP4,
    TC,
}

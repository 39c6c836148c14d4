package com.lanlatix.frame.effect.data

/** What an animation view shows once playback ends: the last frame, the first frame, or nothing. */
enum class AnimFillMode { Forward, Backward, Clear }

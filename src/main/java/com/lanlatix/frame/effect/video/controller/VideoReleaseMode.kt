package com.lanlatix.frame.effect.video.controller

/** Whether a video player is released when its view detaches, or only pauses until released by hand. */
enum class VideoReleaseMode { AUTO_RELEASE_ON_DETACH, MANUAL_RELEASE }

package com.lanlatix.frame.effect.video.controller

/** How a video is fitted into its view. */
enum class VideoViewResizeMode { Fit, Fill, FixedWidth, FixedHeight, Zoom }

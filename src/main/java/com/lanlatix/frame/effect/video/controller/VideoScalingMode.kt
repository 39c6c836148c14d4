/*
 * Two ways of fitting video into its view, each tagged with an integer code.
 */
package com.lanlatix.frame.effect.video.controller

enum class VideoScalingMode(val mode: Int) {
    ScaleToFit(0x01),
    ScaleToFitWithCropping(0x02);

    companion object {
        private val modeMap = entries.associateBy(VideoScalingMode::mode)
    }
}

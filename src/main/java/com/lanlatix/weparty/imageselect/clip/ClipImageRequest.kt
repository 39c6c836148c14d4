/*
 * Bundles the source path, target path and clip settings passed to launch.
 */
package com.lanlatix.weparty.imageselect.clip

data class ClipImageRequest(
    val inputPath: String,
    val outputPath: String,
    val clipParamData: ClipParamData
)

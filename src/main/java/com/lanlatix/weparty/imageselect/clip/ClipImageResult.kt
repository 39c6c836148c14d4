/*
 * Carries the result code and both paths handed to ClipImageLauncher.onResult.
 */
package com.lanlatix.weparty.imageselect.clip

data class ClipImageResult(
    val resultCode: Int,
    val inputPath: String,
    val outputPath: String
)

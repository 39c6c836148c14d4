/*
 * Starts ClipImageActivity with the crop settings and image paths as intent extras, then wraps its
 * result code with those same paths in a ClipImageResult.
 */
package com.lanlatix.weparty.imageselect.clip

import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.util.ScreenUtils
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Avatar preset: square crop with a 1.0 ratio and high quality on.
 */
val avatarClipParam: ClipParamData by lazy {
    ClipParamData(ScreenUtils.dpToPx(10f),1.0,true)
}

class ClipImageContract : ActivityResultContract<ClipImageRequest, ClipImageResult>() {

    // Paths remembered from the last createIntent call
    private var inputPath: String = ""
    private var outputPath: String = ""

    /**
     * The returned intent is ignored and the paths come from the latest createIntent call, so
     * overlapping launches on one instance would share paths.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ClipImageResult {
        return ClipImageResult(resultCode, inputPath, outputPath)
    }

    override fun createIntent(context: Context, input: ClipImageRequest): Intent {
        inputPath = input.inputPath
        outputPath = input.outputPath
        return Intent(context, ClipImageActivity::class.java).apply {
            putExtra("horizontal_padding", input.clipParamData.clipViewHorizontalPaddingDp)
            putExtra("width_height_ratio", input.clipParamData.clipWidthHeightRatio)
            putExtra("image_path", input.inputPath)
            putExtra("output_image_path", input.outputPath)
            putExtra("extra_high_quality", input.clipParamData.useHighQuality)
        }
    }
}

package com.lanlatix.weparty.imageselect.clip

import android.content.Context
import android.content.Intent
import app.activityresult.IntentResultContract

class ClipImageContract : IntentResultContract<ClipImageRequest, ClipImageResult>() {

    // Paths remembered from the last createIntent call
    private var inputPath: String = ""
    private var outputPath: String = ""

    /**
     * The returned intent is ignored. The paths come from the latest createIntent call, so a
     * result always reports the most recent request.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ClipImageResult {
        return ClipImageResult(resultCode, inputPath, outputPath)
    }

    override fun createIntent(context: Context, input: ClipImageRequest): Intent {
        inputPath = input.inputPath
        outputPath = input.outputPath
        return Intent(context, ClipImageActivity::class.java).apply {
            // Extra keys are plain strings; the receiving activity must read the same names.
            putExtra("horizontal_padding", input.clipParamData.clipViewHorizontalPaddingDp)
            putExtra("width_height_ratio", input.clipParamData.clipWidthHeightRatio)
            putExtra("image_path", input.inputPath)
            putExtra("output_image_path", input.outputPath)
            putExtra("extra_high_quality", input.clipParamData.useHighQuality)
        }
    }
}

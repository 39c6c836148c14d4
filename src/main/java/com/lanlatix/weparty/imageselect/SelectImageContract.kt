/*
 * Converts a SelectImageRequest into an Intent for ImageSelectActivity, and reads that activity's
 * reply Intent back into a SelectImageResult. Each request field goes into its own string-keyed
 * extra. Parsing reads a different set of keys (select_image_path, select_image_uri,
 * select_images) beside the echoed source, media type and position.
 */
package com.lanlatix.weparty.imageselect

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lanlatix.weparty.imageselect.model.LocalMedia
import com.lanlatix.weparty.imageselect.model.MediaType

internal class SelectImageContract : ActivityResultContract<SelectImageRequest, SelectImageResult>() {

    override fun createIntent(context: Context, input: SelectImageRequest): Intent {
        val intent = Intent(context, ImageSelectActivity::class.java)
        intent.putExtra("source", input.source)
        intent.putExtra("key_max_num", input.maxNum)
        intent.putExtra("key_clip_param_data", input.clipParamData)
        intent.putExtra("key_media_type", input.mediaType)
        intent.putExtra("key_gif_option", input.gifOpt)
        intent.putExtra("show_mes_tip", input.mesTip)
        intent.putExtra("cover_expire_time", input.coverExpireTime)
        intent.putExtra("from_position", input.fromPosition)
        // The safe cast turns any list that is not an ArrayList into null, so that list is not
        // passed to the activity.
        intent.putParcelableArrayListExtra("selected_media_list", input.selectedLocalMedia as? ArrayList<LocalMedia>)
        intent.putExtra("video_max_second", input.videoMaxSecond)
        intent.putExtra("image_min_size", input.imageMinSize)
        intent.putExtra("top_tips_string", input.topTipsString)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SelectImageResult {
        val source = intent?.getStringExtra("source") ?: ""
        // The result falls back to MediaType.ALL when the extra is missing or is not a MediaType.
        // This differs from the IMAGE default in the request.
        val mediaType = (intent?.getSerializableExtra("key_media_type") as? MediaType) ?: MediaType.ALL
        val key_path = intent?.getStringExtra("select_image_path")
        val key_uri = intent?.getStringExtra("select_image_uri")
        val selectImages = intent?.getParcelableArrayListExtra<LocalMedia>("select_images")
        // This is null when there is no reply Intent, and -1 when the Intent lacks the key.
        val fromPosition = intent?.getIntExtra("from_position", -1)

        // Path and uri are dropped unless resultCode is RESULT_OK. Source, media type and the
        // selected list pass through whatever the code.
        return SelectImageResult(
            source,
            resultCode,
            if (resultCode == RESULT_OK) key_path else null,
            if (resultCode == RESULT_OK) key_uri else null,
            mediaType,
            selectImages,
            fromPosition = fromPosition
        )
    }
}

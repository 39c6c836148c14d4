/*
 * Builds the intent that starts video selection and turns the returned intent back into a
 * VideoSelectResult. On Android 13 and later it opens the system picker filtered to video. Earlier
 * versions open the app's own selection activity instead. The picker path cannot carry the request
 * source through the intent, so createIntent stores it and parseResult reads it back. The activity
 * path passes it as an extra both ways.
 */
package com.lanlatix.weparty.videoselect

import androidx.activity.result.contract.ActivityResultContract
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore.ACTION_PICK_IMAGES
import com.lanlatix.frame.util.AppUtil
import resource.ResourceResolver

class VideoSelectContract : ActivityResultContract<VideoSelectRequest, VideoSelectResult>() {
    /**
     * Bridges createIntent and parseResult on the picker path only. Each picker launch overwrites
     * it with the newest request's source.
     */
    private var pendingSource: String = ""
    override fun parseResult(resultCode: Int, intent: Intent?): VideoSelectResult {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            VideoSelectResult(
                pendingSource,
                resultCode,
                if (resultCode == RESULT_OK) intent?.data?.let { ResourceResolver.getFilePath(AppUtil.appContext.contentResolver, it) } else null,
                if (resultCode == RESULT_OK) intent?.data?.toString() else null
            )
        else {
            // The selection activity returns source, path and uri as extras. takeIf drops path and
            // uri unless resultCode is RESULT_OK, while source is kept either way.
            VideoSelectResult(
                intent?.getStringExtra("key_source") ?: "",
                resultCode,
                intent?.getStringExtra("key_video_path").takeIf { resultCode == RESULT_OK },
                intent?.getStringExtra("key_video_uri").takeIf { resultCode == RESULT_OK },
            )
        }
    }

    override fun createIntent(context: Context, input: VideoSelectRequest): Intent {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent(ACTION_PICK_IMAGES).apply { pendingSource = input.source; type = "video/*" }
        } else {
            Intent(context, VideoSelectActivity::class.java).apply {
                putExtra("key_source", input.source)
            }
        }
        return intent
    }
}

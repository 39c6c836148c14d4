/*
 * Converts a SelectPreviewRequest into extras for SelectPreviewActivity, and that activity's reply
 * into a SelectPreviewResult. The extra keys must match the ones the activity reads and writes.
 * Only a RESULT_OK reply carries path, uri and preview type.
 */
package com.lanlatix.weparty.imageselect.selectpreview

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

class SelectPreviewContract : ActivityResultContract<SelectPreviewRequest, SelectPreviewResult>() {

    override fun parseResult(resultCode: Int, intent: Intent?): SelectPreviewResult {
        // The intent is null after cancel or back, giving source "" and null path and uri.
        val source = intent?.getStringExtra("source") ?: ""
        val path = intent?.getStringExtra("select_path")
        val uri = intent?.getStringExtra("select_uri")
        // Any missing or unknown type name reads as IMAGE.
        val previewType = when (intent?.getStringExtra("key_preview_type")) {
            "VIDEO" -> SelectPreviewType.VIDEO
            else -> SelectPreviewType.IMAGE
        }
        // For example, RESULT_CANCELED yields null path, uri and previewType even if extras were
        // present.
        return SelectPreviewResult(
            source = source,
            resultCode = resultCode,
            path = if (resultCode == Activity.RESULT_OK) path else null,
            uri = if (resultCode == Activity.RESULT_OK) uri else null,
            previewType = if (resultCode == Activity.RESULT_OK) previewType else null
        )
    }

    override fun createIntent(context: Context, input: SelectPreviewRequest): Intent {
        return Intent(context, SelectPreviewActivity::class.java).apply {
            putExtra("source", input.source)
            putExtra("select_path", input.path)
            putExtra("select_uri", input.uri)
            putExtra("key_show_confirm", input.showConfirm)
            // Sent as the enum name, which the activity compares with "VIDEO".
            putExtra("key_preview_type", input.previewType.name)
        }
    }
}

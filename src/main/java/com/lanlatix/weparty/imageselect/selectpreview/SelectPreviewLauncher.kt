/*
 * Registers SelectPreviewContract with the given registry when the owner is created and passes
 * each result to the subclass's onResult. The observer must be added to the owner's lifecycle
 * before launch is called, or the lateinit launcher is read uninitialized and throws.
 */
package com.lanlatix.weparty.imageselect.selectpreview

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class SelectPreviewLauncher(private val registry: ActivityResultRegistry) : DefaultLifecycleObserver {
    /**
     * Assigned only in onCreate.
     */
    private lateinit var selectPreviewLauncher: ActivityResultLauncher<SelectPreviewRequest>

    override fun onCreate(owner: LifecycleOwner) {
        selectPreviewLauncher = registry.register(
            "SelectPreview",
            owner,
            SelectPreviewContract()
        ) {
            onResult(it)
        }
    }

    /**
     * The defaults match those the activity applies to missing extras: empty source, confirm
     * shown, IMAGE.
     */
    fun launch(path: String?, uri: String?, source: String = "", showConfirm: Boolean = true, previewType: SelectPreviewType = SelectPreviewType.IMAGE) {
        selectPreviewLauncher.launch(
            SelectPreviewRequest(
                source = source,
                path = path,
                uri = uri,
                showConfirm = showConfirm,
                previewType = previewType
            )
        )
    }

    /**
     * Receives every result, including cancels, which carry null path and uri.
     */
    abstract fun onResult(result: SelectPreviewResult)
}

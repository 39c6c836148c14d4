/*
 * Registers a video-select launcher when the observed lifecycle reaches onCreate, under a fixed
 * key, and hands each parsed result to the subclass through deliverResult. launch depends on that
 * registration, because selectImageLauncher is lateinit and is only assigned in onCreate.
 */
package com.lanlatix.weparty.videoselect

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class BaseVideoSelectLauncher(private val registry: ActivityResultRegistry) : DefaultLifecycleObserver {
    lateinit var selectImageLauncher: ActivityResultLauncher<VideoSelectRequest>

    fun launch(source: String = "") {
        selectImageLauncher.launch(VideoSelectRequest(1, source))
    }

    override fun onCreate(owner: LifecycleOwner) {
        selectImageLauncher = registry.register("VideoSelect", owner, VideoSelectContract()) {
            deliverResult(it.source, it.resultCode, it.path, it.uri)
        }
    }

    abstract fun deliverResult(source: String, resultCode: Int, path: String?, uri: String?)
}

/*
 * Wraps an activity-result registration for an image clipping screen in a lifecycle observer.
 * onCreate registers ClipImageContract under registerKey and stores the launcher. launch packs the
 * paths and clip settings into a ClipImageRequest, and each ClipImageResult is unpacked and passed
 * to the subclass's onResult. The observer must be added to a lifecycle before launch is called,
 * and onDestroy unregisters the launcher.
 */
package com.lanlatix.weparty.imageselect.clip

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class ClipImageLauncher(
    registry: ActivityResultRegistry,
    private val registerKey: String = "ClipImage"
) : DefaultLifecycleObserver {

    private val registry: ActivityResultRegistry = registry
    /**
     * Set only in onCreate, so calling launch or reaching onDestroy before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launcher: ActivityResultLauncher<ClipImageRequest>

    abstract fun onResult(resultCode: Int, inputPath: String, outputPath: String)

    fun launch(inputPath: String, outputPath: String, clipParamData: ClipParamData) {
        launcher.launch(ClipImageRequest(inputPath, outputPath, clipParamData))
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Registration happens in onCreate because the registry rejects lifecycle-bound
        // registrations made once the owner is STARTED.
        launcher = registry.register(registerKey, owner, ClipImageContract(), ::handleResult)
    }

    private fun handleResult(result: ClipImageResult) {
        onResult(result.resultCode, result.inputPath, result.outputPath)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        launcher.unregister()
    }
}

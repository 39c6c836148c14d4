/*
 * Lets a screen pick media through ImageSelectActivity, tied to a lifecycle owner and an
 * ActivityResultRegistry. onCreate must run first: it registers the select launcher and a
 * ClipImageLauncher under derived keys. launch() builds a SelectImageRequest. The reply goes
 * through onLaunchResult, which on Android 13+ for images sends the picked path to cropping first.
 * The crop callback then reports the cropped file. Both routes end in the abstract onResult, which
 * subclasses implement.
 */
package com.lanlatix.weparty.imageselect

import android.app.Activity.RESULT_OK
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUriProvider
import com.lanlatix.weparty.imageselect.clip.ClipImageLauncher
import com.lanlatix.weparty.imageselect.clip.ClipParamData
import com.lanlatix.weparty.imageselect.clip.MesTipData
import com.lanlatix.weparty.imageselect.clip.avatarClipParam
import com.lanlatix.weparty.imageselect.model.LocalMedia
import com.lanlatix.weparty.imageselect.model.MediaType
import com.lanlatix.weparty.storage.file.FilePath
import java.io.File

internal abstract class SelectImageLauncher(
    private val registry: ActivityResultRegistry,
    private val registerKey: String = "SelectImage"
) : DefaultLifecycleObserver {

    /**
     * This is assigned in onCreate, so calling launch or onDestroy before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launcher: ActivityResultLauncher<SelectImageRequest>
    /**
     * Source and mediaType are kept from the last selection result so that the later crop callback
     * can report them. The crop result itself does not carry them.
     */
    private var source = ""
    private var mediaType = MediaType.ALL

    // 选择图片参数
    fun launch(
        source: String = "",
        clipParamData: ClipParamData? = avatarClipParam,
        mediaType: MediaType = MediaType.IMAGE,
        gifOpt: Boolean? = false,
        mesTip: MesTipData? = null,
        maxNum: Int = 1,
        coverExpireTime: Long = 0L,
        fromPosition: Int? = null,
        selectedLocalMedia: List<LocalMedia>? = null,
        videoMaxSecond: Int? = null,
        imageMinSize: Int? = null,
        topTipsString: CharSequence? = null,
    ) {
        // Defaults here differ from SelectImageRequest's own. clipParamData defaults to
        // avatarClipParam instead of null, and coverExpireTime to 0L instead of null.
        launcher.launch(
            SelectImageRequest(
                maxNum,
                source,
                clipParamData,
                mediaType,
                gifOpt,
                mesTip,
                coverExpireTime,
                fromPosition,
                selectedLocalMedia,
                videoMaxSecond,
                imageMinSize,
                topTipsString,
            )
        )
    }

    private fun onLaunchResult(clipImageObserver: ClipImageLauncher, imageInfo: SelectImageResult) {
        source = imageInfo.source
        val resultCode = imageInfo.resultCode
        val path = imageInfo.path
        val uri = imageInfo.uri
        val clipParamData = imageInfo.clipParamData
        mediaType = imageInfo.mediaType
        // Cropping happens only when all of these hold: API level 33 or higher, an IMAGE media
        // type, a non-empty path and non-null clip params. Every other case reports the selection
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (mediaType == MediaType.IMAGE) {
                // Android 13及以上，先裁剪图片再返回结果
                if (path.isNullOrEmpty() || clipParamData == null) {
                    onResult(source, resultCode, path, uri, mediaType, imageInfo.mediaInfos, imageInfo.fromPosition)
                    return
                }
                // The crop output goes in FilePath.clipImagePath, named by the current millisecond
                // time, for example 1234567890123.jpg.
                val clipPath = File(FilePath.clipImagePath, System.currentTimeMillis().toString() + ".jpg").absolutePath
                // Nothing is reported here. The result arrives later through the clip observer's
                // onResult built in onCreate.
                clipImageObserver.launch(path, clipPath, clipParamData)
            } else {
                onResult(source, resultCode, path, uri, mediaType, imageInfo.mediaInfos, imageInfo.fromPosition)
            }
        } else {
            onResult(source, resultCode, path, uri, mediaType, imageInfo.mediaInfos, imageInfo.fromPosition)
        }
    }

    abstract fun onResult(source: String, resultCode: Int, path: String?, uri: String?, mediaType: MediaType = MediaType.IMAGE, selectImages: List<LocalMedia>? = null, fromPosition: Int? = null)


    override fun onCreate(owner: LifecycleOwner) {
        // The clip launcher's key is this launcher's key plus "ClipImage", for example
        // "SelectImageClipImage" with the default key.
        val clipImageObserver = object : ClipImageLauncher(registry, "${registerKey}ClipImage") {
            override fun onResult(resultCode: Int, inputPath: String, outputPath: String) {
                // A cancelled or failed crop produces no onResult call at all, so the subclass
                // hears nothing for that selection.
                if (resultCode != RESULT_OK) {
                    return
                }
                // The cropped file's uri comes from FileUriProvider. selectImages and fromPosition
                // are left at their null defaults.
                this@SelectImageLauncher.onResult(
                    source,
                    resultCode,
                    outputPath,
                    uri = FileUriProvider.getUri(AppUtil.appContext, File(outputPath))?.toString(),
                    mediaType = mediaType
                )
            }
        }
        owner.lifecycle.addObserver(clipImageObserver)
        // AndroidX throws if register with a LifecycleOwner is called once the owner is STARTED,
        // which is why this runs in onCreate.
        launcher = registry.register(registerKey, owner, SelectImageContract()) { onLaunchResult(clipImageObserver, it) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        launcher.unregister()
    }
}

/*
 * Plays a one-off animation effect inside a FrameLayout, loading it from an app asset, a local
 * file or a URL. Each entry point cancels any pending load and launches a new one on a
 * UI-dispatched scope, which turns the source into a local file path by copying the asset into the
 * cache or downloading the URL. It then picks a player type from the file extension and MP4 box
 * contents, detaches the helpers of every other type and hands the file, config and wrapped
 * listener to the matching helper. Playback pauses and resumes with the lifecycle owner bound when
 * the view is attached to a window, and detaching cancels loading and drops that binding. A shared
 * registry in the companion object tracks which effect URI each attached view is showing.
 */
package com.lanlatix.frame.effect.view

import android.content.Context
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.effect.dynamic.AnimExtraConfig
import app.effect.dynamic.DynamicAnimSource
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.RemoteFetcher
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.download.task.ResType
import com.lanlatix.frame.effect.R
import com.lanlatix.frame.effect.stat.EffectStatEvent
import com.lanlatix.frame.effect.video.Mp4BoxSearch
import com.lanlatix.frame.effect.video.Mp4BoxType
import com.lanlatix.frame.effect.view.helper.EffectAnimViewHelper
import com.lanlatix.frame.effect.view.helper.TCAnimViewHelper
import com.lanlatix.frame.effect.view.helper.VideoAnimViewHelper
import com.lanlatix.frame.effect.view.helper.WeSVGAAnimViewHelper
import com.lanlatix.frame.effect.view.helper.WeVapAnimViewHelper
import com.lanlatix.frame.storage.constant.StorageFileWriteError
import com.lanlatix.frame.storage.file.getCacheFilePath
import com.lanlatix.frame.storageService
import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

open class WeAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), EffectLoader {
    companion object {
        /**
         * Keyed by System.identityHashCode of each attached view, with its effect URI or "" as the
         * value; entries are added on attach, removed on detach and updated by setFileInner only
         * while the view is registered.
         */
        private val viewUris = ConcurrentHashMap<Int, String>()
        val effectUriMap: Map<String, Int>
            get() {
                // Counts attached views per URI, e.g. two views showing "a.svga" and one with
                // nothing loaded give {"a.svga"=2, ""=1}.
                return viewUris.values.groupingBy { it }.eachCount()
            }

        val viewCount: Int
            get() {
                return viewUris.size
            }
    }
    /**
     * The source the caller passed (asset name, URL or fromUri) when there is one, else the file
     * path; used for logs, stats and the registry.
     */
    private var effectUri: String? = null
    /**
     * Replaced by applyAttributes, setConfig and setMute, and copied into a helper in
     * setFileInner; only setMute also pushes its change straight to the current helper.
     */
    private var config: AnimExtraConfig = AnimExtraConfig()
    private var animScope: CoroutineScope? = null
    private var startJob: Job? = null
    /**
     * First nonzero size seen by resizeView; every ratio scales from it, so with a base of
     * 200x100, ratio 1.5 gives 300x150 and a later ratio 0.5 gives 100x50 rather than 150x75.
     */
    private var baseWidth: Int = 0
    private var baseHeight: Int = 0

    /**
     * SupervisorJob keeps one failed load from cancelling the scope, and the scope is rebuilt
     * lazily after releaseAnimScope so a reattached view can load again.
     */
    private fun getAnimScope(): CoroutineScope {
        return animScope ?: CoroutineScope(SupervisorJob() + Dispatcher.uiDispatcher).also {
            animScope = it
        }
    }

    private fun releaseAnimScope() {
        animScope?.cancel()
        animScope = null
    }

    private var animViewType: AnimViewType? = null
    /**
     * After switchHelper runs, this holds only the helper of the type being played, because all
     * other types are detached and removed.
     */
    private val helpers = mutableMapOf<AnimViewType, EffectAnimViewHelper>()
    private var listener: EffectViewListener? = null

    /**
     * Wraps the caller's listener so every error is logged and reported as a play stat before
     * being forwarded.
     */
    private val innerListener = object : EffectViewListener {

        override fun onError(errorCode: String) {
            super.onError(errorCode)
            AppBase.instance.logger.error(
                "tag_effect_anim_view",
                "onPlayError:$errorCode, effectUri:$effectUri, animViewType:$animViewType"
            )
            EffectStatEvent(EffectStatEvent.Action.PLAY).also {
                it.type.withValue(animViewType?.value)
                // A non-numeric error code is reported with a null code.
                it.code.withValue(errorCode.toIntOrNull())
                it.uri.withValue(effectUri)
            }.report()
            listener?.onError(errorCode)

            // On TC error -10006, delete the cached effect file if it exists
            if (animViewType == AnimViewType.TC) {
                if (errorCode == "-10006") {
                    // The cached file's path is resolved like the loaders store it: URLs map to
                    // their cache path, absolute paths are used as they are, and anything else is
                    // treated as an asset name and mapped the way cacheAssetFile maps it.
                    effectUri.let { effect ->
                        if (!effect.isNullOrEmpty()) {
                            val path = if (!effect.startsWith("http://") && !effect.startsWith("https://")) {
                                if (effect.startsWith(File.separator)) {
                                    effect
                                } else {
                                    toAssetUri(effect).toString().getCacheFilePath()
                                }
                            } else {
                                effect.getCacheFilePath()
                            }
                            // Runs on the background dispatcher in a scope not tied to this view,
                            // so the deletion is not cancelled when the view detaches.
                            CoroutineScope(Dispatcher.backgroundDispatcher).launch {
                                val file = storageService.getStorageFile().createFile(path)
                                if (file.exists()) {
                                    AppBase.instance.logger.error("tag_effect_anim_view", "TCEffect play error\uff0cfile exist, effectUri: $effect, path:$path, size:${File(path).length()}")
                                    file.delete()
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onPlayStart() {
            super.onPlayStart()
            listener?.onPlayStart()
        }

        override fun onPlayEnd() {
            super.onPlayEnd()
            listener?.onPlayEnd()
        }

    }

    init {
        if (attrs != null) {
            initFromAttributes(attrs)
        }
    }

    private fun initFromAttributes(attrs: AttributeSet) {
        // Skipped in layout preview, where the style attributes are not read.
        if (isInEditMode) {
            return
        }
        val context = context
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.WeAnimView, 0, 0
        ).apply {
            applyAttributes(this, context)
            // The TypedArray is recycled right after use and must not be touched afterwards.
            recycle()
        }
    }

    open fun applyAttributes(typedArray: TypedArray, context: Context) {
        // Without the attributes, loopCount is -1 and autoPlay is true.
        val loopCount = typedArray.getInt(R.styleable.WeAnimView_loopCount, -1)
        val autoPlay = typedArray.getBoolean(R.styleable.WeAnimView_autoPlay, true)
        config = config.copy(
            loopCount = loopCount,
            autoPlay = autoPlay,
        )
    }

    private var lifecycleOwner: LifecycleOwner? = null
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    private fun bindLifecycle() {
        // Prefers the view tree's lifecycle owner, falls back to the context, and binds nothing
        // when neither exists; the equality check keeps repeated attaches from registering a
        // second observer on the same owner.
        val owner = findViewTreeLifecycleOwner() ?: (context as? LifecycleOwner) ?: return
        if (lifecycleOwner == owner) {
            return
        }
        removeLifecycleObserver()
        lifecycleOwner = owner
        lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                removeLifecycleObserver()
            }

            override fun onPause(owner: LifecycleOwner) {
                // Pausing calls the helper's stop(), while stopPlayback calls stopPlay().
                pausePlayback()
            }

            override fun onResume(owner: LifecycleOwner) {
                // Playback restarts on resume only when autoPlay is on.
                if (config.autoPlay) {
                    resumePlayback()
                }
            }

        }
        owner.lifecycle.addObserver(lifecycleObserver as DefaultLifecycleObserver)
    }

    private fun removeLifecycleObserver() {
        lifecycleOwner?.let{
            lifecycleObserver?.let {
                lifecycleObserver ->
                it.lifecycle.removeObserver(lifecycleObserver)
            }
        }
        lifecycleOwner = null
        lifecycleObserver = null
    }

    /**
     * Always builds a new helper; reuse of an existing one happens in switchHelper.
     */
    private fun getHelper(type: AnimViewType): EffectAnimViewHelper {
        return when (type) {
            AnimViewType.SVGA -> WeSVGAAnimViewHelper()
            AnimViewType.VAP -> WeVapAnimViewHelper()
            AnimViewType.MP4 -> VideoAnimViewHelper()
            AnimViewType.TC -> TCAnimViewHelper()
        }
    }

    private fun toAssetUri(path: String): Uri {
        return Uri.parse("file:///android_asset/$path")
    }

    private fun cancelStartJob() {
        startJob?.cancel()
        startJob = null
    }

    /**
     * Keeps at most one load in flight: a new set call cancels the older one, so a slow download
     * of an earlier URL cannot replace a newer source.
     */
    private fun startJob(block: suspend CoroutineScope.() -> Unit) {
        cancelStartJob()
        startJob = getAnimScope().launch {
            block()
        }
    }

    private fun switchHelper(playType: AnimViewType) {
        // Other types are detached and removed rather than hidden; a helper already present for
        // this type is shown again and its view is reused.
        val hideTypes = AnimViewType.entries.filter { it != playType }
        hideTypes.forEach {
            removeHelper(it)
        }
        val helper = helpers[playType]
        if (helper != null) {
            helper.show()
            return
        }
        val newHelper = getHelper(playType)
        // The helper's view fills the whole frame.
        addView(newHelper.createView(context), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        helpers[playType] = newHelper
    }

    private fun removeHelper(hideType: AnimViewType) {
        val helper = helpers[hideType]
        if (helper != null) {
            helper.detach()
            helpers.remove(hideType)
        }
    }

    open val ramOccupation: Long?
        get() {
            return animViewType?.let {
                helpers[it]?.getPlayPosition()
            }
        }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindLifecycle()
        // Registers this view with its current URI, or "" when nothing is loaded.
        viewUris[System.identityHashCode(this)] = effectUri ?: ""
        animViewType?.let {
            helpers[it]?.onAttachedToWindow()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeLifecycleObserver()
        viewUris.remove(System.identityHashCode(this))
        cancelStartJob()
        // Cancelling the scope stops any running load; the next set call builds a new scope.
        releaseAnimScope()
        helpers[animViewType]?.onDetachedFromWindow()
    }

    open fun stopPlayback() {
        animViewType?.let {
            helpers[it]?.stopPlay()
        }
    }

    open fun pausePlayback() {
        animViewType?.let {
            helpers[it]?.stop()
        }
    }

    open fun resumePlayback() {
        animViewType?.let {
            helpers[it]?.startPlay()
        }
    }

    /**
     * Matches extensions case-insensitively. For ".mp4" the file is searched for VAP and TC boxes:
     * with a license either box selects TC, without one a VAP box selects VAP, and a file with
     * neither box plays as plain MP4. Other extensions return null, which setFileInner treats as
     * unplayable.
     */
    private suspend fun detectAnimViewType(filePath: String): AnimViewType? =
        withContext(Dispatcher.backgroundDispatcher) {
            when {
                filePath.endsWith(".svga", true) -> {
                    AnimViewType.SVGA
                }

                filePath.endsWith(".tcmp4", true) -> {
                    AnimViewType.TC
                }

                filePath.endsWith(".mp4", true) -> {
                    val mp4BoxType = Mp4BoxSearch.findBoxType(filePath, Mp4BoxType.VAP, Mp4BoxType.TC)
                    when {
                        mp4BoxType == Mp4BoxType.VAP && TCEffectManager.isLicensed -> AnimViewType.TC
                        mp4BoxType == Mp4BoxType.TC && TCEffectManager.isLicensed -> AnimViewType.TC
                        mp4BoxType == Mp4BoxType.VAP -> AnimViewType.VAP
                        else -> AnimViewType.MP4
                    }
                }

                else -> {
                    null
                }
            }
        }

    override fun setAsset(assetName: String?, dynamicProvider: DynamicAnimSource?) {
        startJob {
            AppBase.instance.logger.d("WeAnimView", "setAsset, assetName: $assetName")
            // A null or empty asset name clears playback the same way an empty file path does.
            if (assetName.isNullOrEmpty()) {
                setFileInner(null, null, null)
                return@startJob
            }
            // The asset copy reads and writes files, so it runs on the background dispatcher; an
            // empty result clears playback.
            val filePath = withContext(Dispatcher.backgroundDispatcher) {
                assetName.cacheAssetFile()
            }
            setFileInner(filePath, dynamicProvider, assetName)
        }
    }

    open fun preloadAsset(assetName: String) {
        CoroutineScope(Dispatcher.backgroundDispatcher).launch {
            assetName.cacheAssetFile()
        }
    }

    override fun setFile(filePath: String?, dynamicProvider: DynamicAnimSource?, fromUri: String?) {
        startJob {
            setFileInner(filePath, dynamicProvider, fromUri)
        }
    }

    override fun setUrl(url: String?, dynamicProvider: DynamicAnimSource?, resType: ResType) {
        startJob {
            AppBase.instance.logger.d("WeAnimView", "setUrl, url: $url")
            if (url.isNullOrEmpty()) {
                setFileInner(null, null, null)
                return@startJob
            }
            // The download runs off the main thread; a failed download leaves filePath null, which
            // stops playback and clears the current effect.
            val downloadRlt = withContext(Dispatcher.backgroundDispatcher) {
                downloadManager.downloadResource(url, resType = resType)
            }
            val filePath = with(downloadRlt) {
                if (this is Result2.Success) {
                    this.data.use()
                } else {
                    null
                }
            }
            setFileInner(filePath, dynamicProvider, url)
        }
    }

    open fun setConfig(config: AnimExtraConfig) {
        this.config = config
        // The ratio is applied as soon as the config is set, while the rest of the config reaches
        // a helper only on the next file load.
        setRatio(config.ratio)
    }

    open fun setMute(mute: Boolean) {
        config = config.copy(mute = mute)
        animViewType?.let {
            helpers[it]?.setMute(mute)
        }
    }

    open fun setListener(listener: EffectViewListener?) {
        this.listener = listener
    }

    private suspend fun setFileInner(filePath: String?, dynamicProvider: DynamicAnimSource?, fromUri: String?) {
        AppBase.instance.logger.d("WeAnimView", "setFile, filePath: $filePath")
        // Stops the current helper and clears the type and URI but keeps the helper's view in the
        // layout.
        if (filePath.isNullOrEmpty()) {
            stopPlayback()
            animViewType = null
            effectUri = null
            return
        }
        val detectType = withContext(Dispatcher.backgroundDispatcher) {
            detectAnimViewType(filePath)
        }
        // effectUri is set before the type check, so an unplayable file still updates the registry
        // before being cleared below.
        effectUri = fromUri ?: filePath
        val viewId = System.identityHashCode(this@WeAnimView)
        // Only a view already registered by onAttachedToWindow is updated, so a detached view is
        // not added here.
        if (viewUris.containsKey(viewId)) {
            viewUris[viewId] = effectUri ?: ""
        }
        AppBase.instance.logger.d("WeAnimView", "setFile, animViewType:$detectType, effectUri:$effectUri")
        if (detectType == null) {
            stopPlayback()
            animViewType = null
            effectUri = null
            return
        }
        animViewType = detectType
        switchHelper(detectType)
        val helper = helpers[detectType]
        helper?.let {
            // Config and listener are set before the file so they are in place when the helper
            // receives it.
            it.applyConfig(config)
            it.setListener(innerListener)
            it.setFile(filePath, dynamicProvider)
        }
    }

    private fun setRatio(ratio: Float) {
        // Before the first layout the size is zero, so resizing waits for a global layout with a
        // nonzero size and then removes its own listener.
        if (width != 0 &&
            height != 0) {
            resizeView(width, height, ratio)
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val currentWidth = width
                    val currentHeight = height
                    if (currentWidth != 0 &&
                        currentHeight != 0) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        resizeView(currentWidth, currentHeight, ratio)
                    }
                }
            })
        }
    }

    private fun resizeView(currentWidth: Int, currentHeight: Int, ratio: Float) {
        if (baseWidth == 0) {
            baseWidth = currentWidth
        }
        if (baseHeight == 0) {
            baseHeight = currentHeight
        }
        val layoutParams = layoutParams
        layoutParams.width = (baseWidth * ratio).toInt()
        layoutParams.height = (baseHeight * ratio).toInt()
        this.layoutParams = layoutParams
    }

    // Copies the asset into the file cache once; returns the cached path, or "" if saving failed
    private suspend fun String.cacheAssetFile(): String = suspendCancellableCoroutine { continuation ->
        val assetUri = toAssetUri(this)
        // When the cached file already exists its path is returned without copying the asset
        // again.
        var path = assetUri.toString().getCacheFilePath()
        val file = storageService.getStorageFile().createFile(path)
        if (!file.exists()) {
            val saveRlt = file.save(object : RemoteFetcher {
                override fun fetch(savePath: String): Result2<Any> {
                    // The copy runs inside the storage file's fetcher, which writes the asset
                    // stream to the save path it is given.
                    val stream = AppUtil.appContext.assets.open(this@cacheAssetFile)
                    return if (FileUtils.writeStreamToPath(stream, savePath)) {
                        Result2.Success(savePath)
                    } else {
                        Result2.Failure(StorageFileWriteError(""))
                    }
                }
            })
            path = if (saveRlt is Result2.Success<*>) {
                saveRlt.data as String
            } else {
                ""
            }
        }
        // A cancelled caller is not resumed; the cached file stays on disk for the next request.
        if (continuation.isActive) {
            continuation.resume(path)
        }
    }
}

/*
 * Loads network images into a Fresco drawee after first turning the URL into a size-specific one
 * through imageService, and also clips the view to a circle or rounded rectangle, draws an
 * optional border and limits animation playback. Public URL setters record a PendingResizeRequest
 * through enqueueLoad. loadImage then resolves a target size from explicit ResizeOptions or from
 * the view and parent dimensions, waits for a pre-draw pass if no size is known yet, and builds a
 * controller. requestState stores a key made of URL, size, blur and flags, so that repeated
 * loadImage calls from attach, size changes and pre-draw do not restart a request that is already
 * loading or loaded. setImageURI and setActualImageResource skip this path and go through
 * setImageWithBlur, which clears the pending state.
 */
package com.lanlatix.frame.image.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.view.doOnPreDraw
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.image.imageService
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.weparty.frame.image.R
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import app.commonui.resources.ResourceHelper

/**
 * A drawee view whose URL loads are deferred until a usable size is known, and which are
 * deduplicated by request key; all URI-based loads instead go straight to Fresco.
 */
open class NetworkImageView : SimpleDraweeView {

    // 动画监听器接口
    interface AnimationListener

    // 图片加载回调
    interface ImageLoadCallback {
        /**
         * Runs from onFinalImageSet, and also runs without a new request when loadImage finds that
         * the same key is already loaded.
         */
        fun onSuccess()

        /**
         * Runs on a controller failure, and also when imageService returns an empty resized URL,
         * in which case no request is sent at all.
         */
        fun onFailure()
    }

    /**
     * Input from the latest enqueueLoad call; it is stored only for a non-empty URI, so a null
     * field makes loadImage return at once.
     */
    private data class PendingResizeRequest(
        val uri: Uri,
        val options: ResizeOptions?,
        val blurRadius: Int,
        val reload: Boolean
    )

    /**
     * isReady is true only when both width and height are positive, and only a ready spec lets
     * loadImage build a request.
     */
    private data class ResizeSpec(
        val width: Int,
        val height: Int,
        val resizeOptions: ResizeOptions?,
        val isReady: Boolean
    )

    /**
     * Tracks the single request this view last started. requestKey is compared whole, so any
     * change in URL, size, blur or flags counts as a different request.
     */
    data class ImageRequestState(
        val phase: Phase = Phase.IDLE,
        val requestKey: String? = null,
        val optUrl: String? = null,
        val requestSize: String = "origin"
    ) {
        enum class Phase {
            IDLE,
            LOADING,
            LOADED
        }

        fun markLoaded(): ImageRequestState {
            // A state with no key, such as the IDLE state that setImageWithBlur sets, stays IDLE
            // after a successful load, so later dedup checks never match it.
            return if (!requestKey.isNullOrEmpty()) copy(phase = Phase.LOADED) else ImageRequestState()
        }

        fun reset(): ImageRequestState {
            return ImageRequestState()
        }

        /**
         * Returns true only while this exact key is in flight; onFailure resets to IDLE, so a
         * failed key can be requested again.
         */
        fun isLoading(targetRequestKey: String): Boolean {
            return phase == Phase.LOADING && requestKey == targetRequestKey
        }

        fun isLoaded(targetRequestKey: String): Boolean {
            return phase == Phase.LOADED && requestKey == targetRequestKey
        }

        companion object {
            /**
             * requestSize holds the text from describeResize, for example "200x100" or "origin";
             * onFinalImageSet only logs it.
             */
            fun loading(requestKey: String, optUrl: String, requestSize: String): ImageRequestState {
                return ImageRequestState(Phase.LOADING, requestKey, optUrl, requestSize)
            }
        }
    }

    /**
     * Kept across later loads until another callback replaces it, so it also fires for loads
     * started through other setters.
     */
    private var callback: ImageLoadCallback? = null
    private var currentUrl: String? = null
    private var resizeOptions: ResizeOptions? = null
    private var pendingRequest: PendingResizeRequest? = null
    private var blurRadius: Int = 0
    private var reload: Boolean = false
    private var waitingForSize = false
    private var forceStaticImage = false
    private var disableMemoryCache = false
    /**
     * A negative value means loop without end; otherwise playback stops after this many full
     * passes.
     */
    private var loopCount: Int = -1
    /**
     * A negative value disables the frame stop; otherwise it is compared with frameNumber + 1 in
     * the animation listener.
     */
    private var playToFrame: Int = -1
    private var currentLoop: Int = 0
    /**
     * Rebuilt in onMeasure from the current rounding params, and used in onDraw both to clip the
     * canvas and to draw the border.
     */
    private var clipPath: Path? = null
    private var borderPaint: Paint? = null
    /**
     * Set only by setImageURI(Uri?, Boolean), and it stays set for every later load in this view.
     */
    private var adjustAspectRatio: Boolean = false
    private var animatable: AnimatedDrawable2? = null

    private var resolvedWidth: Int = 0
    private var resolvedHeight: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(context, attrs)
    }

    /**
     * Shared by both load paths. It updates requestState, fires the callback, adjusts aspectRatio
     * and sets up frame and loop limits on animated results.
     */
    private val controllerListener = object : BaseControllerListener<ImageInfo>() {
        override fun onFailure(id: String?, throwable: Throwable?) {
            // Returning to IDLE clears the LOADING key, so the next attach, size change or enqueue
            // is allowed to retry the same request.
            requestState = requestState.reset()
            callback?.onFailure()
            AppBase.instance.getLogger().d(TAG_LOG, "${viewTag()} fail, url:${displayUrl(currentUrl)}, throwable:$throwable")
        }

        override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, anim: Animatable?) {
            requestState = requestState.markLoaded()
            if (AppBase.instance.isDebug()) {
                val requestSize = requestState.requestSize
                val resultSize = if (imageInfo != null) "${imageInfo.width}x${imageInfo.height}" else "unknown"
                AppBase.instance.getLogger().d(
                    TAG_LOG,
                    "${viewTag()} success, url:${displayUrl(currentUrl)}, size:$requestSize, result:$resultSize"
                )
            }
            callback?.onSuccess()
            if (imageInfo != null) {
                if (adjustAspectRatio) {
                    // Width divided by height, so a 400x200 result gives an aspectRatio of 2.0.
                    aspectRatio = 1.0f * imageInfo.width / imageInfo.height
                }
            }
            if (anim == null) {
                animatable = null
                return
            }
            if (anim is AnimatedDrawable2) {
                animatable = anim
                // The loop counter restarts for each new final image, because the listener below
                // counts passes of this drawable only.
                currentLoop = 0
                val totalFrames = anim.frameCount
                val listener = object : BaseAnimationListener() {
                    override fun onAnimationFrame(drawable: Drawable, frameNumber: Int) {
                        super.onAnimationFrame(drawable, frameNumber)
                        resetAnimationState()
                        // frameNumber counts from zero, so playToFrame 3 stops when frame 2 is
                        // shown (3 <= 2 + 1). playToFrame 0 stops on the first frame callback.
                        if (playToFrame >= 0 && playToFrame <= frameNumber + 1) {
                            anim.stop()
                        } else if (frameNumber == totalFrames - 1) {
                            currentLoop++
                            if (loopCount < 0) {
                                return
                            }
                            if (currentLoop >= loopCount) {
                                anim.stop()
                            }
                            resetAnimationState()
                        }
                    }

                    override fun onAnimationReset(drawable: Drawable) {
                        super.onAnimationReset(drawable)
                        resetAnimationState()
                    }
                }
                anim.setAnimationListener(listener)
            }
        }

        // Applies the same aspect-ratio rule to progressive or intermediate results, so the view
        // can resize before the final image arrives.
        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
            super.onIntermediateImageSet(id, imageInfo)
            if (imageInfo != null) {
                if (adjustAspectRatio) {
                    aspectRatio = 1.0f * imageInfo.width / imageInfo.height
                }
            }
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Layout previews skip the styled attributes, so loopCount and playToFrame stay at -1.
        if (isInEditMode) return
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.NetworkImageView, 0, 0)
        loopCount = typedArray.getInt(R.styleable.NetworkImageView_loopCount, -1)
        playToFrame = typedArray.getInt(R.styleable.NetworkImageView_playToFrame, -1)
    }

    open fun setAnimationListener(listener: AnimationListener) {
    }

    /**
     * With no rounding params, only a request for a circle creates them; a false value then
     * changes nothing. clipPath picks up the change only on the next onMeasure.
     */
    open fun setIsAsCircle(isCircle: Boolean) {
        getHierarchy()?.let {
            val params = it.getRoundingParams()
            if (params == null) {
                if (isCircle) {
                    val roundingParams = RoundingParams()
                    roundingParams.setRoundAsCircle(true)
                    getHierarchy().setRoundingParams(roundingParams)
                }
            } else {
                params.setRoundAsCircle(isCircle)
                it.setRoundingParams(params)
            }
        }
    }

    open fun setDefaultImageResId(@DrawableRes drawableId: Int) {
        try {
            // Failures while looking up or setting the drawable are swallowed, so a bad resource
            // id leaves the previous placeholder in place.
            hierarchy.setPlaceholderImage(ResourceHelper.getDrawable(drawableId), ScalingUtils.ScaleType.CENTER_INSIDE)
        } catch (_: Exception) {
        }
    }

    open fun setForceStaticImage(isForce: Boolean) {
        forceStaticImage = isForce
    }

    open fun setLoopCount(count: Int) {
        loopCount = count
    }

    open fun setPlayToFrame(frameIndex: Int) {
        playToFrame = frameIndex
    }

    /**
     * Read when the key is built and when the request is built in loadImage, so it applies only to
     * loads made after this call.
     */
    open fun setDisableMemoryCache(disable: Boolean) {
        disableMemoryCache = disable
    }

    fun setImageURI(uri: Uri?, adjustAspectRatio: Boolean) {
        this.adjustAspectRatio = adjustAspectRatio
        setImageURI(uri, null)
    }

    open fun setImageUrl(url: String?, reload: Boolean = false) {
        // Passes no ResizeOptions, so the size comes from the view or its parent once layout has
        // given one.
        setImageUrlWithResizeOpt(url, null, 0, reload)
    }

    open fun setImageUrlWithResizeOpt(
        url: String?,
        resizeOptions: ResizeOptions?,
        blurRadius: Int = 0,
        reload: Boolean = false
    ) {
        // A null URL becomes a null Uri, which enqueueLoad treats as a request to clear the image.
        val uri = if (url != null) {
            Uri.parse(url)
        } else {
            null
        }
        enqueueLoad(uri, resizeOptions, blurRadius, reload)
    }

    open fun setImageUrl(url: String?, blurRadius: Int) {
        setImageUrlWithResizeOpt(url, null, blurRadius, false)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Recomputed on every measure pass using the measured size, so a rounding change made
        // between measures is only reflected in clipPath after the next measure.
        clipPath = getPath()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Fires only when the view goes from a zero dimension to a full size, which is the first
        // layout that can satisfy a deferred load.
        if (w > 0 && h > 0 && (oldw == 0 || oldh == 0)) {
            loadImage()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The clip applies to everything drawn after it, including the drawee content and the
        // border.
        clipPath?.let {
            canvas.clipPath(it)
        }
        canvas.save()
        super.onDraw(canvas)
        drawBorder(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-entering the window calls loadImage again; the request key check stops it from
        // reloading an image that is already loaded.
        loadImage()
    }

    open fun setBorder(width: Float, color: Int) {
        // Keeps existing rounding such as circle or corner radii, and adds the border to it.
        var roundingParams: RoundingParams? = hierarchy.getRoundingParams()
        if (roundingParams == null) {
            roundingParams = RoundingParams()
        }
        roundingParams.setBorder(color, width)
        // Builds a new hierarchy that holds only these rounding params, so placeholder, failure
        // and progress images must be set after this call.
        hierarchy = GenericDraweeHierarchyBuilder.newInstance(resources).setRoundingParams(roundingParams).build()
    }

    open fun setFailureImage(@DrawableRes resourceId: Int) {
        try {
            hierarchy.setFailureImage(ResourceHelper.getDrawable(resourceId), ScalingUtils.ScaleType.CENTER_INSIDE)
        } catch (_: Exception) {
        }
    }

    open fun setProgressBarImage(@DrawableRes resourceId: Int) {
        try {
            setProgressBarImage(ResourceHelper.getDrawable(resourceId))
        } catch (_: Exception) {
        }
    }

    open fun setProgressBarImage(drawable: Drawable?) {
        try {
            hierarchy.setProgressBarImage(drawable, ScalingUtils.ScaleType.CENTER_INSIDE)
        } catch (_: Exception) {
        }
    }

    open fun getBitmap(): Bitmap? {
        // Takes the drawable currently shown at the top level, which may be a placeholder rather
        // than the loaded image.
        val drawable = hierarchy.getTopLevelDrawable().current
        return drawableToBitmap(drawable, width, height)
    }

    override fun setImageURI(uri: Uri?, callerContext: Any?) {
        // Every URI load, including resource ids, goes through setImageWithBlur with no blur, and
        // so clears any pending URL request.
        setImageWithBlur(uri, callerContext, 0)
    }

    override fun setActualImageResource(@DrawableRes resourceId: Int) {
        setImageURI(UriUtil.getUriForResourceId(resourceId), null)
    }

    open fun setImageUrl(url: String?, callback: ImageLoadCallback) {
        this.callback = callback
        setImageUrl(url, false)
    }

    /**
     * Returns a circle when roundAsCircle is set, a rounded rectangle when corner radii exist, and
     * null otherwise or when the measured size is not positive. For example, a 200x100 view set as
     * a circle gets radius 50 centred at (100, 50).
     */
    private fun getPath(): Path? {
        val w = measuredWidth.toFloat()
        val h = measuredHeight.toFloat()

        if (w <= 0 || h <= 0) {
            return null
        }

        var roundingParams: RoundingParams? = hierarchy?.getRoundingParams()
        roundingParams?.takeIf { it.roundAsCircle }?.let {
            val radius = minOf(w, h) / 2
            if (radius <= 0f) {
                return null
            }
            val path = Path().apply {
                addCircle(w / 2, h / 2, radius, Path.Direction.CW)
            }

            return if (path.isEmpty) null else path
        }

        roundingParams = hierarchy?.getRoundingParams()
        // cornersRadii is the eight-value radius array that addRoundRect takes, and it spans the
        // full measured bounds.
        roundingParams?.cornersRadii?.let { radii ->
            val rect = RectF(0f, 0f, w, h)
            val path = Path().apply {
                addRoundRect(rect, radii, Path.Direction.CW)
            }
            return if (path.isEmpty) null else path
        }

        return null
    }

    /**
     * Draws only when rounding params exist, the border width is non-zero and clipPath is
     * non-empty. The stroke is centred on the path and the canvas is already clipped to it, so
     * only the inner half of the stroke shows.
     */
    private fun drawBorder(canvas: Canvas) {
        getHierarchy()?.let { hierarchy ->
            val roundingParams = hierarchy.getRoundingParams() ?: return
            val borderWidth = roundingParams.borderWidth
            if (borderWidth == 0f) {
                return
            }

            clipPath?.takeIf { !it.isEmpty }?.let { border ->
                borderPaint ?: run {
                    Paint().apply {
                        style = Paint.Style.STROKE
                        isAntiAlias = true
                        borderPaint = this
                    }
                }?.apply {
                    color = roundingParams.borderColor
                    strokeWidth = borderWidth
                }?.let { paint ->
                    canvas.drawPath(border, paint)
                }
            }
        }
    }

    companion object {
        private const val TAG_LOG = "tag_image_view"
    }

    private var requestState: ImageRequestState = ImageRequestState()
    private var pendingLoad: Boolean = false

    /**
     * Records the request and then tries to load at once. If no size is known yet, loadImage
     * defers itself through waitForSize.
     */
    private fun enqueueLoad(uri: Uri?, resizeOptions: ResizeOptions?, blurRadius: Int, reload: Boolean) {
        if (AppBase.instance.isDebug()) {
            AppBase.instance.getLogger().d(TAG_LOG, "${viewTag()} enqueue, url:${displayUrl(uri?.toString())}, blur:$blurRadius, reload:$reload")
        }
        // loadImage returns early unless this flag is set. setImageWithBlur clears it, so deferred
        // loads are cancelled once a URI load takes over.
        pendingLoad = true
        currentUrl = uri?.toString().orEmpty()
        this.resizeOptions = resizeOptions
        this.blurRadius = blurRadius
        this.reload = reload
        pendingRequest = if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            PendingResizeRequest(uri, resizeOptions, blurRadius, reload)
        } else {
            null
        }
        // A null or empty URI cancels the pending request and passes an empty string to the
        // inherited String overload instead of loading.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            setImageURI("")
            return
        }
        loadImage()
    }

    private fun viewTag(): String {
        // The identity hash tells log lines from different view instances apart.
        val hash = Integer.toHexString(System.identityHashCode(this))
        return "[view@$hash]"
    }

    private fun displayUrl(value: String?): String {
        return if (value.isNullOrEmpty()) "null" else value
    }

    /**
     * Explicit options win even when they are not positive, in which case the spec is not ready.
     * Otherwise the size comes from the view, or from its parent, and becomes ResizeOptions only
     * when both values are positive.
     */
    private fun resolveResizeSpec(options: ResizeOptions?): ResizeSpec {
        if (options != null) {
            return ResizeSpec(
                options.width,
                options.height,
                options,
                options.width > 0 && options.height > 0
            )
        }

        val width = resolveWidth()
        val height = resolveHeight()
        val ready = width > 0 && height > 0
        val resolvedOptions = if (ready) ResizeOptions(width, height) else null
        return ResizeSpec(width, height, resolvedOptions, ready)
    }

    /**
     * For example, optUrl "u" with 200x100 and blur 0 gives
     * "u|resize=200x100|blur=0|static=false|disableMemoryCache=false". The flags are read at call
     * time, so changing them makes a new key.
     */
    private fun buildRequestKey(optUrl: String, options: ResizeOptions?, blur: Int): String {
        return "$optUrl|resize=${options?.let { "${it.width}x${it.height}" } ?: "origin"}|blur=$blur|static=$forceStaticImage|disableMemoryCache=$disableMemoryCache"
    }

    private fun describeResize(options: ResizeOptions?): String {
        return options?.let { "${it.width}x${it.height}" } ?: "origin"
    }

    private fun isLoading(requestKey: String): Boolean {
        return requestState.isLoading(requestKey)
    }

    private fun isLoaded(requestKey: String): Boolean {
        return requestState.isLoaded(requestKey)
    }

    /**
     * Called from enqueueLoad, attach, size change and pre-draw. The guards let only one real
     * request through for each key, unless reload is set for an already loaded key.
     */
    private fun loadImage() {
        val request = pendingRequest ?: return
        val originalUrl = request.uri.toString()
        if (originalUrl.isEmpty()) return
        if (!pendingLoad) return

        val resolvedSpec = resolveResizeSpec(request.options)
        if (!resolvedSpec.isReady) {
            waitForSize()
            return
        }
        waitingForSize = false

        // The resized URL is built from the resolved dimensions, and the same dimensions are also
        // passed to Fresco as ResizeOptions.
        val optUrl = imageService.buildResizedUrl(originalUrl, resolvedSpec.width, resolvedSpec.height)
        if (optUrl.isEmpty()) {
            if (AppBase.instance.isDebug()) {
                AppBase.instance.getLogger().d(TAG_LOG, "${viewTag()} fail, resize url empty, url:${displayUrl(originalUrl)}")
            }
            callback?.onFailure()
            return
        }

        val resolvedOptions = resolvedSpec.resizeOptions
        val requestKey = buildRequestKey(optUrl, resolvedOptions, request.blurRadius)
        // reload only bypasses the loaded check; a request with the same key that is still loading
        // is skipped even with reload set.
        if (!request.reload && isLoaded(requestKey)) {
            if (AppBase.instance.isDebug()) {
                AppBase.instance.getLogger().d(TAG_LOG, "${viewTag()} skip-loaded, url:${displayUrl(originalUrl)}, size:${describeResize(resolvedOptions)}")
            }
            callback?.onSuccess()
            return
        }
        if (isLoading(requestKey)) {
            if (AppBase.instance.isDebug()) {
                AppBase.instance.getLogger().d(TAG_LOG, "${viewTag()} skip-loading, url:${displayUrl(originalUrl)}, size:${describeResize(resolvedOptions)}")
            }
            return
        }

        if (AppBase.instance.isDebug()) {
            AppBase.instance.getLogger().d(
                TAG_LOG,
                "${viewTag()} load, url:${displayUrl(originalUrl)}, size:${describeResize(resolvedOptions)}, opt:${displayUrl(optUrl)}"
            )
        }

        // Marked LOADING before the controller is built, so a loadImage call made during setup
        // sees the key as in flight.
        requestState = ImageRequestState.loading(requestKey, optUrl, describeResize(resolvedOptions))

        val requestBuilder = ImageRequestBuilder
            .newBuilderWithSource(UriUtil.parseUriOrNull(optUrl))
            .also { builder ->
                resolvedOptions?.let(builder::setResizeOptions)
            }
            .setImageDecodeOptions(
                ImageDecodeOptions.newBuilder()
                    .setForceStaticImage(forceStaticImage)
                    .build()
            )

        if (request.blurRadius > 0) {
            // The blur is applied as a Fresco postprocessor with the given radius; the 2 is passed
            // through to BlurPostProcessor.
            requestBuilder.setPostprocessor(BlurPostProcessor(request.blurRadius, context, 2))
            // The check uses the original URL, not the resized one. A blurred .gif is decoded as a
            // static image even when forceStaticImage is false.
            if (originalUrl.endsWith(".gif", true) && !forceStaticImage) {
                requestBuilder.setImageDecodeOptions(
                    ImageDecodeOptions.newBuilder()
                        .setForceStaticImage(true)
                        .build()
                )
            }
        }
        if (disableMemoryCache) {
            requestBuilder.disableMemoryCache()
        }
        // Replacing the old controller keeps one active request for each view; autoplay starts
        // animated results that the shared listener then limits.
        controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(requestBuilder.build())
            .setOldController(controller)
            .setControllerListener(controllerListener)
            .setAutoPlayAnimations(true)
            .build()
    }

    /**
     * Only one pre-draw hook is queued at a time. The hook runs once and then retries loadImage
     * when the view has a measured size, and that retry may queue a new hook.
     */
    private fun waitForSize() {
        if (waitingForSize) {
            return
        }
        waitingForSize = true
        if (AppBase.instance.isDebug()) {
            AppBase.instance.getLogger().d(TAG_LOG, "${viewTag()} wait-size, url:${displayUrl(currentUrl)}")
        }
        doOnPreDraw {
            waitingForSize = false
            if (measuredWidth != 0 && measuredHeight != 0) {
                loadImage()
            }
        }
    }

    open fun resolveWidth(): Int {
        var resolved = getViewWidth(this)
        // Falls back to the parent when this view has no positive width, for example when its
        // layout width is MATCH_PARENT before the first layout.
        if (resolved <= 0 && parent is View) {
            val parentView = parent as View
            resolved = getViewWidth(parentView)
        }
        resolvedWidth = resolved
        return resolved
    }

    open fun resolveHeight(): Int {
        var resolved = getViewHeight(this)
        if (resolved <= 0 && parent is View) {
            val parentView = parent as View
            resolved = getViewHeight(parentView)
        }
        resolvedHeight = resolved
        return resolved
    }

    /**
     * Tries the laid-out width, then the measured width, then the layout params width. That last
     * value can be a negative constant such as MATCH_PARENT or WRAP_CONTENT, which callers treat
     * as not ready.
     */
    open fun getViewWidth(view: View): Int {
        var targetWidth = view.width
        if (targetWidth <= 0) {
            // 使用 onMeasure 计算的 targetWidth 方法
            targetWidth = view.measuredWidth
            if (targetWidth <= 0) {
                // 使用布局参数 targetWidth
                targetWidth = if (view.layoutParams != null) {
                    view.layoutParams.width
                } else {
                    0
                }
            }
        }
        return targetWidth
    }

    open fun getViewHeight(view: View): Int {
        var targetHeight = view.height
        if (targetHeight <= 0) {
            // 使用 onMeasure 计算的 targetHeight 方法
            targetHeight = view.measuredHeight
            if (targetHeight <= 0) {
                // 使用布局参数 targetHeight
                targetHeight = if (view.layoutParams != null) {
                    view.layoutParams.height
                } else {
                    0
                }
            }
        }
        return targetHeight
    }

    /**
     * setImageURI 的实现，增加 blur 处理
     */
    fun setImageWithBlur(uri: Uri?, callerContext: Any? = null, blurRadius: Int = 0) {
        // Clears every piece of deferred URL state and sets requestState to IDLE, so pending
        // enqueueLoad work is dropped and dedup never applies to this path.
        pendingLoad = false
        currentUrl = uri?.toString().orEmpty()
        resizeOptions = null
        this.blurRadius = blurRadius
        reload = false
        pendingRequest = null
        waitingForSize = false
        requestState = ImageRequestState()

        // A null URI clears the image through the parent class, without building a controller.
        if (uri == null) {
            super.setImageURI(null as Uri?, callerContext)
            return
        }

        // The URI is used as given, with no resized URL and no ResizeOptions; only blur and
        // forceStaticImage apply.
        val requestBuilder = ImageRequestBuilder
            .newBuilderWithSource(uri)
            .also { builder ->
                if (blurRadius > 0) {
                    builder.setPostprocessor(BlurPostProcessor(blurRadius, context, 2))
                }
            }
            .setImageDecodeOptions(
                ImageDecodeOptions.newBuilder()
                    .setForceStaticImage(forceStaticImage)
                    .build()
            )

        // callerContext is attached only when it is non-null; otherwise the builder keeps its
        // default.
        controller = Fresco.newDraweeControllerBuilder()
            .also { builder ->
                callerContext?.let {
                    builder.setCallerContext(it)
                }
            }
            .setImageRequest(requestBuilder.build())
            .setOldController(controller)
            .setControllerListener(controllerListener)
            .setAutoPlayAnimations(true)
            .build()
    }

    open fun drawableToBitmap(drawable: Drawable, width: Int, height: Int): Bitmap? {
        // A BitmapDrawable returns its own bitmap object, so callers share it with the drawable
        // instead of getting a copy.
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        // Other drawables are drawn into a new ARGB_8888 bitmap sized to the view, or to the
        // drawable's intrinsic size when the view has no positive size.
        val bitmap: Bitmap = if (width > 0 && height > 0) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        }
        val canvas = Canvas(bitmap)
        // Setting the bounds here also changes the bounds of the drawable that was passed in.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    // 动画监听器不会被保存，始终返回空
    private fun resetAnimationState(): AnimationListener? {
        return null
    }
}

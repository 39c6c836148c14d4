/*
 * Android image view that plays SVGA animations through a controller holder, created once from the
 * constructor path, and ties playback to window attachment, visibility and the nearest
 * LifecycleOwner. Every load entry point turns its input into an SvgaDraweeController with the
 * view's width and hashCode and hands it to submitController, which sets it on the holder now or
 * via post. The view passes itself as the SvgaDrawableTarget when creating the holder, and its
 * setSvgaDrawable override applies the clamped volume and starts auto-play. In debug builds it
 * also marks failed checks with an overlay. Attaching binds a lifecycle observer before notifying
 * the holder, and detaching unbinds it first.
 */
package com.opensource.svgaplayer

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.lanlatix.frame.base.AppBase
import com.opensource.svgaplayer.checker.SVGACheckDialog
import com.opensource.svgaplayer.control.SVGAManager
import com.opensource.svgaplayer.control.SvgaDraweeController
import com.opensource.svgaplayer.control.SvgaDraweeHolder
import com.opensource.svgaplayer.control.SvgaDrawableTarget
import com.opensource.svgaplayer.control.SvgaLoadListener
import com.opensource.svgaplayer.control.SvgaLoaderBuilder
import com.opensource.svgaplayer.control.SvgaRequest
import com.opensource.svgaplayer.control.createController
import com.opensource.svgaplayer.control.fromAssetPath
import com.opensource.svgaplayer.control.fromFile
import com.opensource.svgaplayer.control.fromUri
import svgacheck.CheckOverlayDrawable
import svga.support.ActivityHelper
import svga.support.Provider2
import svga.support.UriHelper
import java.io.File

/**
 * SVGAImageView that loads through a controller and follows the lifecycle of its owner.
 */
open class WenextSvgaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    SVGAImageView(context, attrs, defStyleAttr), SvgaDrawableTarget {

    /**
     * Stays null in edit mode, so every holder call below uses ?. and does nothing there.
     */
    private var svgaController: SvgaDraweeHolder? = null

    /**
     * The owner whose lifecycle is observed now. It is kept so unbinding can remove the observer
     * from the same owner it was added to.
     */
    var lifecycleOwner: LifecycleOwner? = null
        private set
    private var lifecycleObserver: DefaultLifecycleObserver? = null
    /**
     * Guards init so the holder is created only once, whichever of the init block or
     * parseAttributes calls it first.
     */
    private var initialized = false

    init {
        if (!isInEditMode) {
            init(context)
        }
    }

    /**
     * The holder's current controller, or null. submitLoad and setUrl pass it into the new
     * builder.
     */
    private val controller
        get() = svgaController?.controller

    var volume = 1f
        set(value) {
            // Clamped to 0..1: 1.5 becomes 1.0 and -0.2 becomes 0.0. It applies to the current
            // drawable at once, and setSvgaDrawable applies it to later ones.
            field = value.coerceIn(0f, 1f)
            val drawable = drawable
            val svgaDrawable = if (drawable is SVGADrawable) drawable else null
            svgaDrawable?.run {
                getVideoEntity().setVolume(volume)
            }
        }

    private fun init(context: Context) {
        if (initialized) {
            return
        }
        initialized = true
        svgaController = createController(context, this)
        // The long-press checker is only installed when both debug and checker flags are on at
        // creation time.
        if (SVGAManager.getConfig().isDebug && SVGAManager.getConfig().isEnableSvgaChecker) {
            setOnLongClickListener {
                showCheckDialog()
                true
            }
        }
    }

    // When true the controller is posted to the view's message queue instead of being set directly
    var controllerByPost = true

    private fun setController(holder: SvgaDraweeController?) {
        svgaController?.controller = holder
    }

    /**
     * With controllerByPost, View.post defers the swap to the UI queue. On a detached view the
     * runnable waits until the view is attached.
     */
    fun submitController(controller: SvgaDraweeController) {
        if (controllerByPost) {
            post {
                setController(controller)
            }
        } else {
            setController(controller)
        }
    }

    /**
     * The view's current width is used as the sample size, and it is 0 before the first layout.
     * The existing controller goes in as the load controller.
     */
    fun submitLoad(
        request: SvgaRequest?,
        drawableSupplier: Provider2<SVGADynamicEntity>? = null,
        loadListener: SvgaLoadListener? = null
    ) {
        submitController(
            SvgaLoaderBuilder()
                .setSource(request)
                .setSampleSize(width)
                .setDiskCacheStrategy(loadListener)
                .setDrawableSupplier(drawableSupplier)
                .setLoadController(controller)
                .build(hashCode())
        )
    }


    /**
     * Does nothing unless the current drawable is an SVGADrawable and a FragmentActivity can be
     * found for the view.
     */
    internal fun showCheckDialog() {
        if (SVGAManager.getConfig().isDebug && SVGAManager.getConfig().isEnableSvgaChecker) {
            val drawable = drawable
            val svgaDrawable = if (drawable is SVGADrawable) drawable else null
            svgaDrawable ?: return
            val activity = ActivityHelper.findFragmentActivity(this) ?: return
            val dialog = SVGACheckDialog()
            dialog.setResult(svgaDrawable.getVideoEntity().getCheckResult())
            dialog.show(activity.supportFragmentManager, "SVGACheckDialog")
        }
    }

    /**
     * Each debug call first clears the overlay. The red layer is added only when a check result
     * exists and isPassed() is false. A null entity or a null result makes it?.isPassed() null,
     * and null != false returns early. A passing result also returns. Bounds use the size at call
     * time.
     */
    fun drawDebugOverlay(svgaVideoEntity: SVGAVideoEntity?) {
        if (SVGAManager.getConfig().isDebug) {
            overlay.clear()
            svgaVideoEntity?.getCheckResult().let {
                if (it?.isPassed() != false) return@let

                val drawable = CheckOverlayDrawable()
                drawable.setColor(Color.parseColor("#7fff0000"))
                drawable.setBounds(0, 0, width, height)
                overlay.add(drawable)
            }

        }
    }

    internal fun clearController() {
        setController(null as SvgaDraweeController?)
    }

    /**
     * The observer is removed only when both fields are set, but both are always cleared, so
     * repeated calls are harmless.
     */
    private fun unbindLifecycle() {
        val owner = lifecycleOwner
        val observer = lifecycleObserver
        if (owner != null && observer != null) {
            owner.lifecycle.removeObserver(observer)
        }
        lifecycleOwner = null
        lifecycleObserver = null
    }

    /**
     * Edit mode skips this because init never ran there. The lifecycle is bound before the holder
     * is told of attachment.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        bindLifecycle()
        attach()
    }

    /**
     * Reverse of attach: the lifecycle observer is removed before the holder detaches.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) {
            return
        }
        unbindLifecycle()
        detach()
    }

    /**
     * Temporary detach only notifies the holder. The lifecycle binding is left in place.
     */
    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        attach()
    }

    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        detach()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView may be an ancestor, so both its new visibility and this view's own must be
        // VISIBLE to report true.
        svgaController?.onVisibilityChange(visibility == View.VISIBLE && getVisibility() == View.VISIBLE)
    }

    /**
     * Uses the view-tree owner first, then the context if it is a LifecycleOwner, and otherwise
     * binds nothing. Rebinding to the same owner returns early, so the observer is not added
     * twice.
     */
    fun bindLifecycle() {
        val owner = findViewTreeLifecycleOwner()
            ?: context as? LifecycleOwner
            ?: return
        if (lifecycleOwner == owner) return
        unbindLifecycle()
        lifecycleOwner = owner
        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(lifecycleOwner: LifecycleOwner) {
                unbindLifecycle()
            }

            override fun onPause(lifecycleOwner: LifecycleOwner) {
                pausePlayback()
            }

            override fun onResume(lifecycleOwner: LifecycleOwner) {
                // Resume restarts only a drawable that has already loaded, and only when auto-play
                // is on.
                if (shouldAutoPlay() && drawable is SVGADrawable) {
                    startPlayback()
                }
            }
        }
        lifecycleObserver = observer
        owner.lifecycle.addObserver(observer)
    }

    /**
     * Open hook that detach() delegates to, so subclasses can override either level.
     */
    open fun doDetach() {
        if (AppBase.isDebug()) {
            AppBase.getLogger().d(
                "[SVGA]_WenextSvgaView",
                "SvgaView(" + hashCode() + "), doDetach"
            )
        }
        svgaController?.onDetach()
    }

    override fun setSource(source: String) {
        // Network URIs load as URLs, everything else as an asset path
        if (UriHelper.instance.isNetworkUri(Uri.parse(source))) {
            setUrl(source, null, null)
        } else {
            setAsset(source, null, null)
        }
    }


    open fun doAttach() {
        if (AppBase.isDebug()) {
            AppBase.getLogger().d(
                "[SVGA]_WenextSvgaView",
                "SvgaView(" + hashCode() + "), doAttach, width:" + width + ", height:" + height
            )
        }
        svgaController?.onAttach()
    }

    open fun attach() {
        doAttach()
    }

    open fun detach() {
        doDetach()
    }

    fun setAsset(
        asset: String,
        drawableSupplier: Provider2<SVGADynamicEntity>? = null,
        loadListener: SvgaLoadListener? = null
    ) {
        submitLoad(asset.fromAssetPath(), drawableSupplier, loadListener)
    }

    fun setFile(
        file: File,
        drawableSupplier: Provider2<SVGADynamicEntity>? = null,
        loadListener: SvgaLoadListener? = null
    ) {
        submitLoad(file.fromFile(), drawableSupplier, loadListener)
    }

    /**
     * 设置快速回收
     */
    fun setQuickRecycled(enable: Boolean) {
        // Passes the flag together with whether the view is visible right now.
        svgaController?.setVisibilityTracking(enable, visibility == View.VISIBLE)
    }

    /**
     * Only the sample size is set here. The source, listener and load controller come from the
     * caller's builder as given.
     */
    fun setRequest(builder: SvgaLoaderBuilder) {
        submitController(builder.setSampleSize(width).build(hashCode()))
    }

    override fun setSvgaDrawable(svgaDrawable: SVGADrawable?) {
        if (AppBase.isDebug()) {
            AppBase.getLogger().d(
                "[SVGA]_WenextSvgaView",
                "SvgaView(" + hashCode() + ") set final drawable ,isNull = " + (svgaDrawable == null)
            )
        }
        // A null drawable stops playback, and in debug it also clears the check overlay.
        if (svgaDrawable == null) {
            clearPlayback()
            drawDebugOverlay(null)
        }
        (svgaDrawable?.getVideoEntity())?.setVolume(volume)

        // The drawable is set before auto-play starts, so startPlayback sees the new drawable.
        super.setImageDrawable(svgaDrawable)
        if (svgaDrawable != null && shouldAutoPlay()) {
            startPlayback()
            drawDebugOverlay(svgaDrawable.getVideoEntity())
        }
    }

    fun setUri(
        uri: Uri,
        drawableSupplier: Provider2<SVGADynamicEntity>? = null,
        loadListener: SvgaLoadListener? = null
    ) {
        submitLoad(uri.fromUri(), drawableSupplier, loadListener)
    }


    /**
     * Same build as submitLoad, but the source is given as a URI string instead of an SvgaRequest.
     */
    fun setUrl(
        url: String,
        drawableSupplier: Provider2<SVGADynamicEntity>? = null,
        loadListener: SvgaLoadListener? = null
    ) {
        submitController(
            SvgaLoaderBuilder()
                .setUriString(url)
                .setSampleSize(width)
                .setDiskCacheStrategy(loadListener)
                .setDrawableSupplier(drawableSupplier)
                .setLoadController(controller)
                .build(hashCode())
        )
    }

    override fun parseAttributes(typedArray: TypedArray, context: Context) {
        // init must run first: setQuickRecycled does nothing while svgaController is null. The
        // attribute defaults to whether the disk cache is enabled.
        init(context)
        val quickRecycle = typedArray.getBoolean(
            R.styleable.SVGAImageView_quick_recycle,
            SVGAManager.isDiskCacheEnabled()
        )
        setQuickRecycled(quickRecycle)

        super.parseAttributes(typedArray, context)
    }

}

/*
 * Shows a skin inside a FrameLayout as a static image, an SVGA animation or a VAP mp4 video, each
 * in a child view that is created on first use and then found again by a fixed id. Every public
 * entry point (observeSkin, setSkinResource, setSkinStyle, setUrl and the default setters) ends in
 * loadSkin, which picks the child from the animation file's suffix. The shared state is skinData,
 * skinStatus and defaultDrawable, plus scale types read once from XML. Attaching reloads the
 * stored skin, and detaching stops playback and removes the VAP child.
 */
package com.lanlatix.weparty.widget.skin

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.effect.video.Mp4BoxSearch
import com.lanlatix.frame.effect.video.Mp4BoxType
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.isLifecycleActive
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.effect.EffectAnimListener
import com.lanlatix.weparty.module.skin.SkinModule
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SvgaLoadListener
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import app.commonui.resources.ResourceHelper
import skin.SkinTabConfig

class SkinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Shown by the image child whenever the image url is null or empty. It is set from XML,
     * setDefaultDrawable or setDefaultResource.
     */
    private var defaultDrawable: Drawable? = null
    /**
     * The last skin config applied. refreshSkin and the default setters reload from it, and setUrl
     * clears it.
     */
    private var skinData: SkinTabConfig? = null
    /**
     * Kept only so setDefaultResource can skip reloading an id it has already applied.
     */
    private var defaultResId: Int? = null
    /**
     * Read only when the image child is first built, so changing it afterwards does not affect an
     * existing child.
     */
    private var staticScaleType: ScalingUtils.ScaleType = ScalingUtils.ScaleType.FIT_CENTER
    /**
     * Read only when the SVGA or VAP child is first built, and mapped to the VAP library's scale
     * type for the VAP child.
     */
    private var dynamicScaleType = ImageView.ScaleType.FIT_CENTER
    /**
     * Picks which pair of fields of skinData is shown, normal or selected. setSkinStyle keeps it
     * up to date.
     */
    private var skinStatus: SkinResourceStatus = SkinResourceStatus.NORMAL

    init {
        initAttributes(context, attrs)
    }

    /**
     * Reads the SkinView styleable and finishes through setDefaultDrawable. At construction
     * skinData is still null, so that call builds the image child showing the default drawable.
     */
    fun initAttributes(context: Context, attrs: AttributeSet?) {
        if (isInEditMode) return
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.SkinView, 0, 0)
        defaultDrawable = ta.getDrawable(R.styleable.SkinView_defaultImage)
        val style = ta.getInt(R.styleable.SkinView_skinStyle, 0)
        // A skinStyle of 0 gives NORMAL, and any other value gives SELECTED.
        skinStatus = if (style == 0) SkinResourceStatus.NORMAL else SkinResourceStatus.SELECTED
        val staticIndex = ta.getInt(R.styleable.SkinView_skinStaticImgScaleType, -1)
        // -1 means the attribute is absent, so the default scale type stays; an index of 11 or
        // more would throw.
        if (staticIndex >= 0) {
            staticScaleType = staticScaleTypes[staticIndex]
        }
        val dynamicIndex = ta.getInt(R.styleable.SkinView_skinDynamicImgScaleType, -1)
        // The index maps into dynamicScaleTypes, 0 to 7. For example, 3 gives FIT_CENTER and -1
        // keeps the field default.
        if (dynamicIndex >= 0) {
            dynamicScaleType = dynamicScaleTypes[dynamicIndex]
        }
        setDefaultDrawable(defaultDrawable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Recreates the children that releaseViews stopped or removed, but only when a skin config
        // has been stored.
        refreshSkin()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseViews()
    }

    /**
     * Shows the resource cached for the key at once, then replaces it on each LiveData emission
     * for as long as the owner's lifecycle allows. No status is passed, so the current skinStatus
     * is kept.
     */
    fun observeSkin(owner: LifecycleOwner, skinData: SkinResourceObserveData) {
        val resource = SkinModule.instance.getSkinResource(skinData.resourceKey)
        setSkinResource(resource)

        skinData.skinLiveData.observe(owner) {
            setSkinResource(it.skinConfig)
        }
    }

    fun refreshSkin() {
        val skin = skinData
        if (skin != null) {
            setSkinResource(skin)
        }
    }

    /**
     * Removes both animation children so only the image child is left. A null or empty url shows
     * defaultDrawable instead.
     */
    private fun setImageView(url: String?) {
        val svgaView = findViewById<View>(R.id.skin_view_svga)
        if (svgaView != null) {
            removeView(svgaView)
        }

        val vapView = findViewById<View>(R.id.skin_view_vap)
        if (vapView != null) {
            removeView(vapView)
        }

        val imageView = getImageView()
        imageView.setVisible()
        if (url.isNullOrEmpty()) {
            imageView.setImageDrawable(defaultDrawable)
        } else {
            imageView.setImageURI(url)
        }
    }

    /**
     * Here the image child is the background under the animation and is hidden when url is empty.
     * The SVGA child stays hidden if the path cannot be resolved or the load fails.
     */
    fun setSvgaView(url: String?, filePath: String?, autoPlay: Boolean) {
        // remove vap view
        val vapView = findViewById<View>(R.id.skin_view_vap)
        if (vapView != null) {
            removeView(vapView)
        }

        val imageView = getImageView()
        val svgaView = getSvgaView()

        // set default background image
        if (url.isNullOrEmpty()) {
            imageView.setGone()
            imageView.setImageDrawable(defaultDrawable)
        } else {
            imageView.setVisible()
            imageView.setImageURI(url)
        }

        // hide svga view first
        svgaView.setGone()

        // check file path
        val file = try {
            // Any exception while parsing, or a Uri with no path, ends the call with the SVGA
            // child still hidden. For example, "/data/a.svga" parses to the path "/data/a.svga".
            val destFile = Uri.parse(filePath).path
            if (destFile.isNullOrEmpty()) {
                throw IllegalStateException("svga file path is null")
            }
            destFile
        } catch (e: Exception) {
            return
        }

        // enable autoplay and show the svga view
        svgaView.autoPlay = autoPlay
        svgaView.setVisible()

        // set the call back for svga
        if (!url.isNullOrBlank()) {
            svgaView.setCallback(SvgaPlayCallback(svgaView))
        }

        // set svga file
        svgaView.setFile(
            File(file),
            loadListener = object : SvgaLoadListener {
                // On a failed load the SVGA child is hidden so the background shows. This is
                // skipped when isLifecycleActive() is false.
                override fun onFailure(key: String?, throwable: Throwable?) {
                    if (!isLifecycleActive()) return
                    svgaView.setGone()
                }
            }
        )
    }

    /**
     * Mirrors setSvgaView for mp4 files. The VAP child is shown only after the file is found to
     * hold a VAP box and autoPlay is true.
     */
    fun setVapView(imgUri: String?, filePath: String?, autoPlay: Boolean) {
        // remove svga view
        val svgaView = findViewById<View>(R.id.skin_view_svga)
        if (svgaView != null) {
            removeView(svgaView)
        }

        val imageView = getImageView()
        val vapView = getVapView()

        // set default background image
        if (imgUri.isNullOrEmpty()) {
            imageView.setGone()
            imageView.setImageDrawable(defaultDrawable)
        } else {
            imageView.setVisible()
            imageView.setImageURI(imgUri)
        }

        // hide vap view first
        vapView.setGone()

        // check file path
        val vapFilePath = try {
            val destFile = Uri.parse(filePath).path
            if (destFile.isNullOrEmpty()) {
                throw IllegalStateException("vap file path is null")
            }
            destFile
        } catch (e: Exception) {
            return
        }

        // The box scan reads the file on the background dispatcher, and the rest runs back on the
        // UI dispatcher. The isLifecycleActive check then stops the view from being touched after
        // a late return.
        CoroutineScope(Dispatcher.uiDispatcher).launch {
            val isVapVideo = withContext(Dispatcher.backgroundDispatcher) {
                Mp4BoxSearch.containsBoxType(vapFilePath, Mp4BoxType.VAP)
            }
            if (!isLifecycleActive()) return@launch

            // check whether the given file is a vap format
            if (!isVapVideo || !autoPlay) return@launch

            // play vap
            vapView.setVisible()
            vapView.startPlay(File(vapFilePath))

            // hide the vap view once playback completes
            if (!imgUri.isNullOrBlank()) {
                // Only when a background image url exists does completion hide the VAP child and
                // reveal the image.
                vapView.setAnimListener(object : EffectAnimListener {
                    override fun onVideoComplete() {
                        vapView.setGone()
                    }
                })
            }
        }
    }

    /**
     * Reloads the current skin so the new drawable appears wherever the image url is empty.
     */
    fun setDefaultDrawable(drawable: Drawable?) {
        defaultDrawable = drawable
        setSkinResource(skinData)
    }

    /**
     * The SVGA child is stopped and hidden but kept for reuse. The VAP child is stopped, its id is
     * cleared and it is removed, so the next getVapView builds a new one. The image child is left
     * visible.
     */
    fun releaseViews() {
        val svgaView = findViewById<WenextSvgaView>(R.id.skin_view_svga)
        if (svgaView != null) {
            svgaView.stopAnimation()
            svgaView.setGone()
        }

        val vapView = findViewById<AnimView>(R.id.skin_view_vap)
        if (vapView != null) {
            vapView.stopPlay()
            vapView.id = View.NO_ID
            removeView(vapView)
        }

        val imageView = findViewById<View>(R.id.skin_view_image)
        if (imageView != null) {
            imageView.setVisible()
        }
    }

    /**
     * Returns the existing child with this id or builds a new one. staticScaleType goes into both
     * the Fresco hierarchy and the plain scaleType, which falls back to FIT_CENTER when
     * toImageViewScaleType has no match, for example FOCUS_CROP.
     */
    fun getImageView(): NetworkImageView {
        val oldView = findViewById<NetworkImageView>(R.id.skin_view_image)
        if (oldView != null) return oldView
        val newView = NetworkImageView(context).apply {
            id = R.id.skin_view_image
            scaleType = toImageViewScaleType(staticScaleType) ?: ImageView.ScaleType.FIT_CENTER
        }
        newView.hierarchy = GenericDraweeHierarchyBuilder(resources)
            .setActualImageScaleType(staticScaleType)
            .setPlaceholderImageScaleType(staticScaleType)
            .build()
        addView(newView)
        // addView without params gives the child FrameLayout's default LayoutParams. That is what
        // makes this cast hold, so the params must be adjusted after the child is added.
        newView.layoutParams = (newView.layoutParams as FrameLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }
        return newView
    }

    /**
     * Returns the existing SVGA child or builds one that plays once (loops = 1) and uses
     * dynamicScaleType.
     */
    fun getSvgaView(): WenextSvgaView {
        val oldView = findViewById<WenextSvgaView>(R.id.skin_view_svga)
        if (oldView != null) return oldView
        val newView = WenextSvgaView(context).apply {
            loops = 1
            scaleType = dynamicScaleType
            id = R.id.skin_view_svga
        }
        addView(newView)
        newView.layoutParams = (newView.layoutParams as FrameLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }
        return newView
    }

    /**
     * Returns the existing VAP child or builds a muted one. dynamicScaleType is mapped to the
     * library's scale type, with FIT_CENTER used when there is no match.
     */
    fun getVapView(): AnimView {
        val oldView = findViewById<AnimView>(R.id.skin_view_vap)
        if (oldView != null) return oldView

        val newView = AnimView(context).apply {
            id = R.id.skin_view_vap
            setMute(true)
            setScaleType(ScaleType.getScaleTypeBy(dynamicScaleType) ?: ScaleType.FIT_CENTER)
            autoDismiss(false)
        }
        addView(newView)
        newView.layoutParams = (newView.layoutParams as FrameLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }
        return newView
    }

    fun setDefaultResource(@DrawableRes resId: Int) {
        // Skips the reload only when the same non-zero id is set again, so an id of 0 always
        // reloads.
        if (resId != 0 && defaultResId != null && resId == defaultResId) return
        defaultResId = resId
        defaultDrawable = ResourceHelper.getDrawable(resId)
        setSkinResource(skinData)
    }

    fun setSkinResource(skinData: SkinTabConfig?, status: SkinResourceStatus? = null) {
        this.skinData = skinData
        // A null status keeps the current skinStatus. For example, setSkinResource(cfg) on a
        // selected view shows cfg.selectedImg and cfg.selectedAnim.
        val style = status ?: skinStatus
        setSkinStyle(style)
    }

    fun setSkinStyle(style: SkinResourceStatus) {
        // Stored so that later reloads from refreshSkin, observeSkin or the default setters keep
        // this style.
        skinStatus = style
        when (style) {
            SkinResourceStatus.NORMAL -> loadSkin(skinData?.normalImg, skinData?.normalAnim)
            SkinResourceStatus.SELECTED -> loadSkin(skinData?.selectedImg, skinData?.selectedAnim)
        }
    }

    fun loadSkin(url: String?, file: String?) {
        when {
            // The suffix check is case-sensitive and mp4 is tested first. For example, "a.mp4"
            // goes to VAP, "b.svga" to SVGA, and null, "" or "c.png" go to the static image with
            // url.
            !file.isNullOrEmpty() && file.endsWith("mp4") -> setVapView(url, file, true)
            !file.isNullOrEmpty() && file.endsWith("svga") -> setSvgaView(url, file, true)
            else -> setImageView(url)
        }
    }

    fun setUrl(url: String?) {
        // Clearing skinData means refreshSkin on attach does nothing afterwards, and a later
        // default change shows the default drawable in place of this url.
        skinData = null
        // The same string is both the image url and the animation path. An svga or mp4 url is
        // therefore also loaded by the image child.
        loadSkin(url, url)
    }

    companion object {

        /** The ImageView scale type showing the same as the Fresco one; null where there is none. */
        private fun toImageViewScaleType(type: ScalingUtils.ScaleType): ImageView.ScaleType? = when (type) {
            // FIT_X, FIT_Y, FOCUS_CROP and FIT_BOTTOM_START have no case here and give null.
            ScalingUtils.ScaleType.FIT_XY -> ImageView.ScaleType.FIT_XY
            ScalingUtils.ScaleType.FIT_START -> ImageView.ScaleType.FIT_START
            ScalingUtils.ScaleType.FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
            ScalingUtils.ScaleType.FIT_END -> ImageView.ScaleType.FIT_END
            ScalingUtils.ScaleType.CENTER -> ImageView.ScaleType.CENTER
            ScalingUtils.ScaleType.CENTER_INSIDE -> ImageView.ScaleType.CENTER_INSIDE
            ScalingUtils.ScaleType.CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
            else -> null
        }

        /**
         * The order matches the skinStaticImgScaleType attribute index, 0 to 10 (Fresco's scale
         * types); the field default is index 4.
         */
        private val staticScaleTypes = arrayOf(
            ScalingUtils.ScaleType.FIT_XY,
            ScalingUtils.ScaleType.FIT_X,
            ScalingUtils.ScaleType.FIT_Y,
            ScalingUtils.ScaleType.FIT_START,
            ScalingUtils.ScaleType.FIT_CENTER,
            ScalingUtils.ScaleType.FIT_END,
            ScalingUtils.ScaleType.CENTER,
            ScalingUtils.ScaleType.CENTER_INSIDE,
            ScalingUtils.ScaleType.CENTER_CROP,
            ScalingUtils.ScaleType.FOCUS_CROP,
            ScalingUtils.ScaleType.FIT_BOTTOM_START
        )

        /**
         * The order matches the skinDynamicImgScaleType attribute index, 0 to 7. The field
         * default, FIT_CENTER, is index 3.
         */
        private val dynamicScaleTypes = arrayOf(
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
        )
    }
}

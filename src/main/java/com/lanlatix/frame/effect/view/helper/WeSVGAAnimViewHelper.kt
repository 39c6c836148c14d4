/*
 * Drives a WenextSvgaView for the effect layer. createView builds the view and keeps it only
 * through a weak reference; applyConfig, setFile and the play controls then act on it, and they do
 * nothing once the view is gone. When a DynamicAnimSource is given, setFile also passes a provider
 * that builds an SVGADynamicEntity holding replacement bitmaps and styled texts. Player start and
 * finish, and load failures, are relayed to the EffectViewListener set by setListener. createView
 * must come first, and setListener must come before setFile if load failures are to be reported.
 */
package com.lanlatix.frame.effect.view.helper

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.effect.data.AnimFillMode
import com.lanlatix.frame.effect.data.SVGAFontWeight
import com.lanlatix.frame.effect.view.EffectViewListener
import com.lanlatix.frame.ext.ColorUtil
import com.lanlatix.frame.util.runOnUiThread
import com.opensource.svgaplayer.FillMode
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SVGAManager
import app.effect.dynamic.AnimExtraConfig
import app.effect.dynamic.DynamicAnimSource
import svga.support.Provider2
import java.io.File
import java.lang.ref.WeakReference

class WeSVGAAnimViewHelper : EffectAnimViewHelper {

    companion object {
        private fun getCallback(helper: WeSVGAAnimViewHelper): EffectViewListener? {
            return helper.callback
        }

        /**
         * Returns the entity at once and fills it from the source's callbacks, so images can reach
         * it after the player has the entity.
         */
        private fun createDynamicEntity(source: DynamicAnimSource): SVGADynamicEntity {
            val entity = SVGADynamicEntity()
            source.loadImages { images ->
                if (images.isNullOrEmpty()) return@loadImages
                val iterator = images.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    // Each bitmap is produced on the background executor and then attached on the
                    // UI executor; if an entry's supplier returns null, that key is skipped and
                    // keeps the file's own image.
                    SVGAManager.getSvgaExecutors().backgroundExecutor.execute {
                        val value = entry.value
                        val bitmap = value.bitmapSupplier.invoke()
                        if (bitmap == null) {
                            return@execute
                        }
                        SVGAManager.getSvgaExecutors().uiExecutor.execute {
                            entity.setDynamicImage(bitmap, entry.key)
                        }
                    }
                }
            }
            source.loadTexts { texts ->
                if (texts.isNullOrEmpty()) return@loadTexts
                val iterator = texts.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    // A new paint is built for each text entry. colorInt wins over the color
                    // string, which is parsed only when colorInt is null.
                    val textPaint = TextPaint().apply {
                        isAntiAlias = true
                        textSize = entry.value.fontSizePx.toFloat()
                        color = entry.value.colorInt ?: ColorUtil.parseColor(entry.value.color)
                        textAlign = entry.value.textAlignment
                        if (entry.value.fontBold) {
                            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        }
                    }
                    // 目前默认加粗
                    if (entry.value.fontWeight == null) {
                        // When an entry gives no fontWeight, it gets the SEMIBOLD handling of this
                        // chain, which turns on fake bold on top of any bold typeface set above.
                        val defaultFontWeight = SVGAFontWeight.SEMIBOLD
                        if (defaultFontWeight.weight == defaultFontWeight.weight) {
                            textPaint.run {
                                isFakeBoldText = true
                            }
                        } else if (defaultFontWeight.weight == SVGAFontWeight.REGULAR.weight) {
                            textPaint.run {
                                typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                            }
                        } else if (defaultFontWeight.weight == SVGAFontWeight.MEDIUM.weight) {
                            textPaint.run {
                                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                            }
                        } else if (defaultFontWeight.weight == SVGAFontWeight.BOLD.weight) {
                            textPaint.run {
                                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                            }
                        } else {
                            textPaint.run {
                                isFakeBoldText = true
                            }
                        }
                    }
                    // The text is keyed by the map key, which names the layer in the animation
                    // that it replaces.
                    entity.setDynamicText(entry.value.text, textPaint, entry.key)
                }
            }
            return entity
        }
    }

    /**
     * A weak reference, so the helper never keeps the view alive; every view?. call below does
     * nothing before createView or after the view is collected.
     */
    private var viewRef = WeakReference<WenextSvgaView?>(null)
    private var config: AnimExtraConfig? = null
    private var filePath: String? = null
    private var callback: EffectViewListener? = null
    private val view: WenextSvgaView? get() = viewRef.get()
    /**
     * Both events are posted to the UI thread. getCallback reads the listener at the moment of the
     * event, so a later setListener still takes effect here.
     */
    private val svgaCallback = object : com.opensource.svgaplayer.SVGACallback {
        override fun onStart() {
            super.onStart()
            runOnUiThread {
                notifyPlayStart(this@WeSVGAAnimViewHelper)
            }
        }

        override fun onFinished() {
            super.onFinished()
            runOnUiThread {
                notifyPlayEnd(this@WeSVGAAnimViewHelper)
            }
        }

        private fun notifyPlayEnd(helper: WeSVGAAnimViewHelper) {
            getCallback(helper)?.onPlayEnd()
        }

        private fun notifyPlayStart(helper: WeSVGAAnimViewHelper) {
            getCallback(helper)?.onPlayStart()
        }
    }

    override fun setFile(filePath: String, source: DynamicAnimSource?) {
        AppBase.instance.logger.d("tag_effect_anim_view_svga", "setFile, filePath:$filePath")
        this.filePath = filePath
        // Provider2 wraps the entity creation in a lambda, so createDynamicEntity is not run in
        // this method.
        val provider = if (source == null) null else
            Provider2 {
                createDynamicEntity(source)
            }
        // The failure listener exists only if a callback was set before this call. It reports the
        // failing name, or an empty string when that name is null.
        val listener = if (callback == null) null else object : com.opensource.svgaplayer.control.SvgaLoadListener {
            override fun onFailure(svgaName: String?, throwable: Throwable?) {
                super.onFailure(svgaName, throwable)
                getCallback(this@WeSVGAAnimViewHelper)?.onError(svgaName ?: "")
            }

        }
        // The callback is attached before the file is set, so that a start triggered by the load
        // is not missed.
        view?.setCallback(svgaCallback)
        view?.setFile(File(filePath), provider, listener)
    }

    override fun createView(context: Context): View {
        return WenextSvgaView(context).apply {
            // This replaces any earlier view, so the helper controls only the most recently
            // created view.
            viewRef = WeakReference(this)
        }
    }

    override fun stopPlay() {
        view?.stopAnimation(true)
    }

    override fun stop() {
        view?.pausePlayback()
    }

    override fun startPlay() {
        view?.startPlayback()
    }

    override fun applyConfig(config: AnimExtraConfig) {
        this.config = config
        view?.apply {
            // Negative counts become -1 and 0 becomes 1; for example, loopCount 3 stays 3 and
            // loopCount -5 becomes -1.
            loops = when {
                config.loopCount < 0 -> -1
                config.loopCount == 0 -> 1 // 0次循环替换为1次循环
                else -> config.loopCount
            }
            autoPlay = config.autoPlay
            clearsAfterDetached = true
            scaleType = config.scaleType
            // The volume is either 0 or 1; setMute uses the same mapping for later changes.
            volume = if (config.mute) 0f else 1f
            setQuickRecycled(config.quickRecycled)
            clearsAfterDetached = config.clearsAfterDetached
            val animFillMode = config.animFillMode
            // The when covers all three AnimFillMode values one for one.
            fillMode = when (animFillMode) {
                AnimFillMode.Forward -> FillMode.Forward
                AnimFillMode.Clear -> FillMode.Clear
                AnimFillMode.Backward -> FillMode.Backward
            }
        }
    }

    override fun setMute(mute: Boolean) {
        view?.volume = if (mute) 0f else 1f
    }

    override fun onAttachedToWindow() {

    }

    override fun onDetachedFromWindow() {

    }

    override fun setListener(listener: EffectViewListener?) {
        // Only the start, finish and error reports read this field; a listener set after setFile
        // does not get load failures for that file.
        callback = listener
    }

    override fun show() {
        view?.visibility = View.VISIBLE
    }

    override fun getPlayPosition(): Long? {
        // Null when the view is gone, its drawable is not an SVGADrawable, or any step of the chain
        // is null.
        val checkResult = (view?.drawable as? SVGADrawable)?.getVideoEntity()?.getCheckResult() ?: return null
        return checkResult.memorySize
    }

    override fun detach() {
        view?.apply {
            // The player callback is cleared first, so the listener gets no start or end events
            // after detach. The view is then removed only if its parent is a ViewGroup.
            setCallback(null)
            val parent = parent
            if (parent is ViewGroup) {
                parent.removeView(this)
            }
        }
    }

}

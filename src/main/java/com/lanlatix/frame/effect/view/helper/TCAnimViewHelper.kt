/*
 * Wraps a TCEffectAnimView, which createView builds and the helper holds only weakly, behind the
 * EffectAnimViewHelper interface. setFile records the path and gathers text and image providers
 * from an optional DynamicAnimSource into a ResourceFetcher that the player pulls from. It then
 * installs the play listener and starts at once if the stored config asks for autoPlay, so
 * applyConfig must run before setFile for autoplay to happen. Player callbacks go through
 * runOnUiThread, stop the view on end or error, and are forwarded to the EffectViewListener.
 * Window attach and detach start and stop playback.
 */
package com.lanlatix.frame.effect.view.helper

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.effect.dynamic.AnimExtraConfig
import app.effect.dynamic.DynamicAnimImage
import app.effect.dynamic.DynamicAnimSource
import app.effect.dynamic.DynamicAnimText
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.effect.view.EffectViewListener
import com.lanlatix.frame.ext.color
import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.frame.util.runOnUiThread
import com.tencent.tcmediax.tceffectplayer.api.TCEffectAnimView
import com.tencent.tcmediax.tceffectplayer.api.TCEffectConfig
import com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayerConstant
import com.tencent.tcmediax.tceffectplayer.api.data.TCEffectText
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResource
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResourceImgResult
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResourceTxtResult
import com.tencent.tcmediax.tceffectplayer.api.mix.Resource
import java.lang.ref.WeakReference

internal class TCAnimViewHelper : EffectAnimViewHelper {

    private var callback: EffectViewListener? = null
    /**
     * A weak reference keeps the helper from holding the view alive. Every view call is null-safe
     * and does nothing before createView runs or after the view is collected.
     */
    private var viewRef: WeakReference<TCEffectAnimView> = WeakReference(null)
    private val view: TCEffectAnimView?
        get() = viewRef.get()

    private var filePath: String? = null
    /**
     * applyConfig stores this value. setFile reads only autoPlay from it, and applyConfig reads
     * freezeLast.
     */
    private var config: AnimExtraConfig? = null

    /**
     * Each callback is passed to runOnUiThread, so the stopPlay calls and the forwarded listener
     * calls run there.
     */
    private val playListener: TCEffectAnimView.IAnimPlayListener = object : TCEffectAnimView.IAnimPlayListener {
        override fun onPlayStart() {
            runOnUiThread {
                handlePlayStart(this@TCAnimViewHelper)
            }
        }

        override fun onPlayEnd() {
            runOnUiThread {
                handlePlayEnd(this@TCAnimViewHelper)
            }
        }

        // Player events are ignored.
        override fun onPlayEvent(i: Int, bundle: Bundle?) = Unit


        override fun onPlayError(errorCode: Int) {
            runOnUiThread {
                handlePlayError(this@TCAnimViewHelper, errorCode)
            }
        }
    }

    override fun createView(context: Context): View {
        val view = TCEffectAnimView(context)
        viewRef = WeakReference(view)
        return view
    }

    override fun setFile(filePath: String, source: DynamicAnimSource?) {
        AppBase.logger.d("tag_effect_anim_view_tc", "setFile, filePath:$filePath")
        this.filePath = filePath
        // The fetcher keeps these same map instances, so entries that the load callbacks add after
        // it is built are still seen by fetchImage and fetchText. A null source passes null to
        // setFetchResource.
        val fetcher = source?.let {
            val textProviderMap = hashMapOf<String, DynamicAnimText>()
            val imgProviderMap = hashMapOf<String, DynamicAnimImage>()
            it.loadTexts { map ->
                if (!map.isNullOrEmpty()) {
                    for ((tag, textProvider) in map) {
                        textProviderMap[tag] = textProvider
                    }
                }
            }
            it.loadImages { map ->
                if (!map.isNullOrEmpty()) {
                    for ((tag, imgProvider) in map) {
                        imgProviderMap[tag] = imgProvider
                    }
                }
            }
            ResourceFetcher(imgProviderMap, textProviderMap)
        }
        // The listener is set again on every setFile, which restores it after detach has cleared
        // it.
        view?.setPlayListener(playListener)
        view?.setFetchResource(fetcher)
        val config = this.config
        // Autoplay happens only if applyConfig already stored a config with autoPlay set.
        if (config != null && config.autoPlay) {
            view?.startPlay(filePath)
        }
    }

    override fun show() {
        view?.visibility = View.VISIBLE
    }

    override fun stopPlay() {
        view?.stopPlay(true)
    }

    override fun stop() {
        view?.pause()
    }

    override fun startPlay() {
        // This does nothing until setFile has recorded a path, and nothing while already playing,
        // so repeated attach calls do not restart playback.
        val filePath = filePath ?: return
        if (view?.isPlaying == true) return
        AppBase.logger.d("tag_effect_anim_view_tc", "startPlay, filePath:$filePath")
        view?.startPlay(filePath)
    }

    override fun setMute(mute: Boolean) {
        view?.setMute(mute)
    }

    override fun applyConfig(config: AnimExtraConfig) {
        this.config = config
        // If the view is null, only the config is stored and none of these player settings are
        // applied later.
        view?.let { v ->
            val extendParams = hashMapOf<String, Any>(
                "PARAM_OPTIONAL_STRING_EXTRA_LICENSE_KEY" to TCEffectManager.licenseKey
            )
            // freezeLast true passes -1 to setFreezeFrame, and anything else passes -2. The
            // license key from TCEffectManager travels in the extend map.
            v.setConfig(
                TCEffectConfig.Builder()
                    .setFreezeFrame(if (this.config?.freezeLast == true) -1 else -2)
                    .setCodecType(TCEffectConfig.CodecType.TX_LITEAV_SDK)
                    .setExtendMapParams(extendParams)
                    .build()
            )
            // Negative counts become -1, zero plays once.
            val loop = config.loopCount.let {
                // Positive counts pass through unchanged; for example, 3 stays 3.
                when {
                    it < 0 -> -1
                    it == 0 -> 1
                    else -> it
                }
            }
            v.setLoopCount(loop)
            // Scale types other than FIT_XY, CENTER_CROP and FIT_CENTER map to null, which goes to
            // setScaleType as is.
            v.setScaleType(config.scaleType.toScaleType())
            v.setMute(config.mute)
        }
    }

    override fun onAttachedToWindow() {
        startPlay()
    }

    override fun onDetachedFromWindow() {
        stopPlay()
    }

    /**
     * Playback is not stopped and the callback is kept; only the player listener is cleared and
     * the view is taken out of its parent.
     */
    override fun detach() {
        view?.let {
            it.setPlayListener(null)
            (it.parent as? ViewGroup)?.removeView(it)
        }
    }

    override fun setListener(listener: EffectViewListener?) {
        this.callback = listener
    }

    /**
     * Every call site passes this helper, so the helper's own callback is used.
     */
    private fun handlePlayStart(helper: TCAnimViewHelper) {
        val hh = helper.callback
        hh?.onPlayStart()
    }

    /**
     * The view is stopped with true before the listener hears of the end.
     */
    private fun handlePlayEnd(helper: TCAnimViewHelper) {
        val hh = helper
        hh.view?.stopPlay(true)
        hh.callback?.onPlayEnd()
    }

    /**
     * The numeric code reaches the listener as its decimal string; for example, code 5 becomes
     * "5".
     */
    private fun handlePlayError(helper: TCAnimViewHelper, errorCode: Int) {
        val hh = helper
        hh.view?.stopPlay(true)
        hh.callback?.onError(errorCode.toString())
    }

    /**
     * Answers the player's requests for tagged text and images by looking up the resource tag in
     * the provider maps built by setFile.
     */
    private class ResourceFetcher(val imageProviders: HashMap<String, DynamicAnimImage>, val textProviders: HashMap<String, DynamicAnimText>) : IFetchResource {
        override fun fetchImage(resource: Resource, imgResult: IFetchResourceImgResult) {
            // An unknown tag or a missing supplier results in fetch(null). The supplier is invoked
            // again on every request.
            val dynamicAnimImage = imageProviders[resource.tag]
            val bitmapSupplier = dynamicAnimImage?.bitmapSupplier
            val bitmap = bitmapSupplier?.invoke()
            imgResult.fetch(bitmap)
        }

        override fun fetchText(resource: Resource, txtResult: IFetchResourceTxtResult) {
            val dynamicAnimText = textProviders[resource.tag]
            // An unknown tag is answered with null rather than an empty text.
            if (dynamicAnimText == null) {
                txtResult.fetch(null)
                return
            }
            val text = TCEffectText()
            text.text = dynamicAnimText.text
            // colorInt wins when present. Otherwise the color value is converted through the
            // color() extension.
            val color = dynamicAnimText.colorInt ?: dynamicAnimText.color.color()
            text.color = color
            val alignment = dynamicAnimText.textAlignment
            // Paint.Align maps to LEFT 0, CENTER 1, RIGHT 2. The when covers all three values, so
            // it needs no else branch.
            text.alignment = when (alignment) {
                Paint.Align.LEFT -> 0
                Paint.Align.CENTER -> 1
                Paint.Align.RIGHT -> 2
            }
            // Only bold is set; otherwise fontStyle keeps the TCEffectText default.
            if (dynamicAnimText.fontBold) {
                text.fontStyle = "bold"
            }
            txtResult.loadTextForPlayer(text)
        }

        /**
         * Every bitmap in the list is recycled, including any a bitmapSupplier handed over, so a
         * supplier's bitmap cannot be drawn elsewhere after release.
         */
        override fun releaseResource(resources: MutableList<Resource>) {
            resources.forEach {
                it.bitmap?.recycle()
            }
        }
    }

    /**
     * Only three scale types have a player equivalent; every other type yields null.
     */
    private fun ImageView.ScaleType.toScaleType(): TCEffectPlayerConstant.ScaleType? {
        return when (this) {
            ImageView.ScaleType.FIT_XY -> TCEffectPlayerConstant.ScaleType.FIT_XY
            ImageView.ScaleType.CENTER_CROP -> TCEffectPlayerConstant.ScaleType.CENTER_CROP
            ImageView.ScaleType.FIT_CENTER -> TCEffectPlayerConstant.ScaleType.FIT_CENTER
            else -> null
        }
    }
}

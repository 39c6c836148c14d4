// Stand-in for SVGAPlayer's core entity (not served). It reads from an SVGA 1.x file (a zip holding
// the JSON "movie.spec") what the app's code asks of an entity: size, fps, frame count, image keys
// and the layers' per-frame alpha. No images are decoded and nothing is rendered.
package com.opensource.svgaplayer

import org.json.JSONObject
import svgacheck.SvgaCheckResult
import svgaframe.SpriteFrame

class SVGAVideoEntity(spec: JSONObject) {

    class VideoSize(val width: Double, val height: Double)

    class SpriteEntity(val layerName: String?, val imageKey: String?, val frames: List<SpriteFrame>)

    val videoSize: VideoSize
    val FPS: Int
    val frames: Int
    val imageKeys: Set<String>
    val spriteList: List<SpriteEntity>
    var volume = 1f
        private set
    private var checkResult: SvgaCheckResult? = null

    init {
        val movie = spec.optJSONObject("movie") ?: JSONObject()
        val viewBox = movie.optJSONObject("viewBox") ?: JSONObject()
        videoSize = VideoSize(viewBox.optDouble("width", 0.0), viewBox.optDouble("height", 0.0))
        FPS = movie.optInt("fps", 20)
        frames = movie.optInt("frames", 0)
        imageKeys = spec.optJSONObject("images")?.keys()?.asSequence()?.toSet() ?: emptySet()
        val sprites = spec.optJSONArray("sprites")
        spriteList = (0 until (sprites?.length() ?: 0)).map { i ->
            val sprite = sprites!!.getJSONObject(i)
            val frameArray = sprite.optJSONArray("frames")
            SpriteEntity(
                sprite.optString("layerName", null), sprite.optString("imageKey", null),
                (0 until (frameArray?.length() ?: 0)).map { SpriteFrame(frameArray!!.getJSONObject(it).optDouble("alpha", 0.0)) }
            )
        }
    }

    fun setVolume(volume: Float) {
        this.volume = volume
    }

    fun getCheckResult(): SvgaCheckResult? = checkResult

    fun setCheckResult(result: SvgaCheckResult?) {
        checkResult = result
    }
}

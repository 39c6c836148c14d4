// Stand-in for SVGAPlayer's core parser (not served): unzips an SVGA 1.x file ("movie.spec" and its
// images) into the cache dir, reads the spec into an SVGAVideoEntity and reports the result to the
// listener, as the real parser does. With the config's checker on, it also checks the file: each
// image's size (wider than the config's design width fails), frames, fps, view box, and the memory
// its bitmaps take when played (width * height * 4 summed), into the entity's SvgaCheckResult.
package com.opensource.svgaplayer

import android.content.Context
import android.graphics.BitmapFactory
import com.opensource.svgaplayer.control.SVGAManager
import org.json.JSONObject
import svgacheck.SvgaCheckResult
import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream

class SVGAParser(private val context: Context?) {

    interface SvgaParseListener {
        fun onParseSuccess(svgaEntity: SVGAVideoEntity)
        fun onError(ex: Throwable?)
    }

    /** Parses [stream]; the unzipped file is kept in [cacheDir] so a later parse can read it from there. */
    fun parseFromStream(
        key: String, stream: InputStream, cacheDir: String, listener: SvgaParseListener,
        inputStream: Boolean = true, cacheMemory: Boolean = false
    ) {
        val entity = try {
            unzip(stream, File(cacheDir).apply { mkdirs() })
            if (!File(cacheDir, SPEC).isFile) throw IllegalArgumentException("no movie.spec in $key")
            decode(key, cacheDir)
        } catch (e: Exception) {
            listener.onError(e)
            return
        } finally {
            if (inputStream) stream.close()
        }
        listener.onParseSuccess(entity)
    }

    /**
     * Parses the file that an earlier [parseFromStream] of [key] left in [cacheDir]; the memory cache
     * and its flag are the caller's (the pipeline caches the result itself).
     */
    fun parseFromUrl(key: String, cacheDir: String, listener: SvgaParseListener, memoryCache: Any? = null, cacheMemory: Boolean = false) {
        val entity = try {
            decode(key, cacheDir)
        } catch (e: Exception) {
            listener.onError(e)
            return
        }
        listener.onParseSuccess(entity)
    }

    private fun unzip(stream: InputStream, dir: File) {
        val zip = ZipInputStream(stream)
        while (true) {
            val entry = zip.nextEntry ?: return
            if (!entry.isDirectory) File(dir, File(entry.name).name).writeBytes(zip.readBytes())
        }
    }

    private fun decode(key: String, dir: String): SVGAVideoEntity {
        val spec = JSONObject(File(dir, SPEC).readText())
        val entity = SVGAVideoEntity(spec)
        if (SVGAManager.getConfig().isEnableSvgaChecker) entity.setCheckResult(check(key, File(dir), spec, entity))
        return entity
    }

    private fun check(key: String, dir: File, spec: JSONObject, entity: SVGAVideoEntity): SvgaCheckResult {
        val designWidth = SVGAManager.getConfig().designWidthPx
        val text = StringBuilder("SVGA: ${key.substringAfterLast('/')}\n")
            .append("尺寸: ${entity.videoSize.width.toInt()}x${entity.videoSize.height.toInt()}, 帧率: ${entity.FPS}, 帧数: ${entity.frames}\n")
        var passed = true
        var memory = 0L
        val images = spec.optJSONObject("images") ?: JSONObject()
        for (imageKey in images.keys()) {
            val name = images.optString(imageKey)
            val file = listOf(File(dir, name), File(dir, "$name.png")).firstOrNull { it.isFile } ?: continue
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, bounds)
            val fits = bounds.outWidth <= designWidth
            passed = passed && fits
            memory += bounds.outWidth.toLong() * bounds.outHeight * 4
            text.append("图片 $imageKey: ${bounds.outWidth}x${bounds.outHeight} (设计宽度 ${designWidth.toInt()}) ${if (fits) "通过" else "不通过"}\n")
        }
        text.append("内存: ${memory / 1024}kb")
        return SvgaCheckResult(key.substringAfterLast('/'), text.toString(), passed, memory)
    }

    companion object {
        const val SPEC = "movie.spec"
    }
}

// Stand-in for SVGAPlayer's core parser (not served): reads "movie.spec" from an SVGA 1.x zip into an
// SVGAVideoEntity and reports the result to the listener, as the real parser does.
package com.opensource.svgaplayer

import android.content.Context
import org.json.JSONObject
import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream

class SVGAParser(private val context: Context?) {

    interface SvgaParseListener {
        fun onParseSuccess(svgaEntity: SVGAVideoEntity)
        fun onError(ex: Throwable?)
    }

    /** Parses [stream]; the unzipped spec is kept in [cacheDir] so a later parse can read it from there. */
    fun parseFromStream(
        key: String, stream: InputStream, cacheDir: String, listener: SvgaParseListener,
        inputStream: Boolean = true, cacheMemory: Boolean = false
    ) {
        val entity = try {
            val spec = readSpec(stream) ?: throw IllegalArgumentException("no movie.spec in $key")
            File(cacheDir).apply { mkdirs() }.resolve(SPEC).writeText(spec)
            SVGAVideoEntity(JSONObject(spec))
        } catch (e: Exception) {
            listener.onError(e)
            return
        } finally {
            if (inputStream) stream.close()
        }
        listener.onParseSuccess(entity)
    }

    /**
     * Parses the spec that an earlier [parseFromStream] of [key] left in [cacheDir]; the memory cache
     * and its flag are the caller's (the pipeline caches the result itself).
     */
    fun parseFromUrl(key: String, cacheDir: String, listener: SvgaParseListener, memoryCache: Any? = null, cacheMemory: Boolean = false) {
        val entity = try {
            SVGAVideoEntity(JSONObject(File(cacheDir, SPEC).readText()))
        } catch (e: Exception) {
            listener.onError(e)
            return
        }
        listener.onParseSuccess(entity)
    }

    private fun readSpec(stream: InputStream): String? {
        val zip = ZipInputStream(stream)
        while (true) {
            val entry = zip.nextEntry ?: return null
            if (entry.name == SPEC) return zip.readBytes().toString(Charsets.UTF_8)
        }
    }

    companion object {
        const val SPEC = "movie.spec"
    }
}

/*
 * Reads the device's GPU renderer string and turns renderer names into forms that can be compared
 * loosely. getGpuInfo brings up a short-lived EGL display, OpenGL ES 2 context and pbuffer only so
 * that GL_RENDERER can be queried; every exit goes through releaseEgl in its finally block.
 * cleanRenderer, getGpuVendor, getGPUVersion and tokenizeWords each reduce a name to a simpler
 * key, and levenshteinDistance scores how far apart two strings are. The object keeps no state
 * between calls.
 */
package com.lanlatix.frame.devicelevel.soc.gup

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import com.lanlatix.frame.base.AppBase
import java.util.Locale

object GpuUtils {
    /**
     * Splits on dots, commas, parentheses, brackets, slashes and whitespace, then removes
     * duplicates and sorts case-sensitively, so word order stops mattering. For example, "Adreno
     * (TM) 640" becomes "640 Adreno TM", because digits sort before capitals.
     */
    fun tokenizeWords(str: String): String = str.split(Regex("[.,()\\[\\]/\\s]+"))
        .filter { it.isNotEmpty() }
        .distinct()
        .sorted()
        .joinToString(" ")

    /**
     * Parenthesized groups are removed first, then the first run of digits wins, so "Mali-G76
     * MP12" yields "76". Only when no digit exists are the standalone one-to-three-letter words
     * joined instead. The final pass strips non-word characters and the lowercase text "amd".
     */
    fun getGPUVersion(model: String): String = model
        .replace(Regex("\\([^)]+\\)"), "")
        .let {
            val digits = Regex("\\d+").find(it)?.value
            if (digits != null) {
                return@let digits
            }

            val abbreviations = Regex("(?<=^|\\W)([A-Za-z]{1,3})(?=$|\\W)")
                .findAll(it).map { match -> match.value }
                .asSequence().joinToString("")
            return@let abbreviations
        }
        .replace(Regex("\\W|amd"), "")

    /**
     * The list is checked in order and the first substring found wins, so "mali-t" has to stay
     * ahead of "mali" to be reported. Returns null when no entry matches.
     */
    fun getGpuVendor(renderer: String): String? {
        val formattedRenderer = renderer.lowercase(Locale.ROOT)
        return listOf(
            "adreno", "apple", "mali-t", "mali",
            "nvidia", "powervr", "samsung"
        ).firstOrNull { formattedRenderer.contains(it) }
    }

    /**
     * Edit distance that trims the shared suffix and prefix and then fills the table one row at a
     * time in an array sized to the shorter string.
     */
    fun levenshteinDistance(leftStr: String, rightStr: String): Int {
        if (leftStr == rightStr) return 0
        // The shorter string becomes left, so the row array stays small and right indexes stay
        // valid in the suffix loop.
        val (left, right) = if (leftStr.length > rightStr.length) {
            rightStr to leftStr
        } else {
            leftStr to rightStr
        }
        var leftLen = left.length
        var rightLen = right.length
        while (leftLen > 0 && left[leftLen - 1] == right[rightLen - 1]) {
            leftLen -= 1
            rightLen -= 1
        }
        var start = 0
        while (start < leftLen && left[start] == right[start]) {
            start += 1
        }
        leftLen -= start
        rightLen -= start
        // The shorter string is used up, so only insertions remain. For example, "abc" and "abxc"
        // trim to "" and "x", giving 1.
        if (leftLen == 0) {
            return rightLen
        }
        val leftArr = IntArray(leftLen) { i -> left[start + i].code }
        // The previous row starts as the distances from an empty right prefix, which are
        // 1..leftLen.
        val rightArr = IntArray(leftLen) { it + 1 }
        var result = 0
        var leftIndex = 0

        while (leftIndex < rightLen) {
            val rightChar = right[start + leftIndex].code
            // changeCost starts as the diagonal value for column 0, and editDistance as the value
            // to its left.
            var changeCost = leftIndex
            var editDistance = leftIndex + 1

            for (i in 0 until leftLen) {
                if (rightChar != leftArr[i]) {
                    changeCost += 1
                }

                val oldEditDistance = rightArr[i]
                // Picks the smallest of substitution (changeCost), deletion (old plus 1) and
                // insertion (editDistance plus 1). Because the values are integers, "changeCost >
                // editDistance" means insertion is at least as cheap. Trace "ca" against "cu":
                // this reduces to "a" against "u", and the cell comes out as 1.
                if (oldEditDistance > editDistance) {
                    if (changeCost > editDistance) {
                        editDistance += 1
                    } else {
                        editDistance = changeCost
                    }
                } else {
                    if (changeCost > oldEditDistance) {
                        changeCost = oldEditDistance + 1
                    }
                    editDistance = changeCost
                }

                rightArr[i] = editDistance
                // The overwritten value from the previous row becomes the next column's diagonal.
                changeCost = oldEditDistance
            }

            leftIndex += 1
            // After the last row, this is the bottom-right cell, which is the distance. rightLen
            // is above 0 here because it is at least leftLen.
            result = editDistance
        }

        return result
    }

    /**
     * A context must be current before glGetString works. Any failed step is logged and returns
     * "Unknown".
     */
    fun getGpuInfo(): String {
        var display: EGLDisplay? = null
        var context: EGLContext? = null
        var surface: EGLSurface? = null
        try {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            if (display == null || display == EGL14.EGL_NO_DISPLAY) {
                AppBase.logger.e("tag_performance", "getGpuInfo: eglGetDisplay failed")
                return "Unknown"
            }

            if (!EGL14.eglInitialize(display, null, 0, null, 0)) {
                AppBase.logger.e("tag_performance", "getGpuInfo: eglInitialize failed")
                return "Unknown"
            }

            EGL14.eglBindAPI(EGL14.EGL_OPENGL_ES_API)

            val configAttribs = intArrayOf(
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
            )
            val configs = arrayOfNulls<EGLConfig>(1)
            val numConfig = IntArray(1)
            // A call that succeeds but matches no config is treated as a failure.
            val chosen = EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfig, 0) && numConfig[0] > 0
            val config = if (chosen) configs[0] else null
            if (config == null) {
                AppBase.logger.e("tag_performance", "getGpuInfo: eglChooseConfig failed, numConfig=${numConfig[0]}")
                return "Unknown"
            }

            val contextAttribs = intArrayOf(
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
            )
            context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttribs, 0)
            if (context == null || context == EGL14.EGL_NO_CONTEXT) {
                AppBase.logger.e("tag_performance", "getGpuInfo: eglCreateContext failed")
                return "Unknown"
            }

            // A 1x1 offscreen pbuffer lets the context become current without a window.
            val surfaceAttribs = intArrayOf(
                EGL14.EGL_WIDTH, 1,
                EGL14.EGL_HEIGHT, 1,
                EGL14.EGL_NONE
            )
            surface = EGL14.eglCreatePbufferSurface(display, config, surfaceAttribs, 0)
            if (surface == null || surface == EGL14.EGL_NO_SURFACE) {
                AppBase.logger.e("tag_performance", "getGpuInfo: eglCreatePbufferSurface failed")
                return "Unknown"
            }

            if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
                AppBase.logger.e("tag_performance", "getGpuInfo: eglMakeCurrent failed")
                return "Unknown"
            }

            return GLES20.glGetString(GLES20.GL_RENDERER) ?: "Unknown"
        } catch (e: Throwable) {
            AppBase.logger.e("tag_performance", "getGpuInfo failed: ${e.message}")
            return "Unknown"
        } finally {
            // This runs after the return value has been computed, so the renderer string is read
            // before teardown.
            releaseEgl(display, context, surface)
        }
    }

    /**
     * Unbinds first, then destroys the surface and context and terminates the display. Errors are
     * caught so that cleanup cannot throw out of getGpuInfo's finally block.
     */
    fun releaseEgl(display: EGLDisplay?, context: EGLContext?, surface: EGLSurface?) {
        if (display == null || display == EGL14.EGL_NO_DISPLAY) {
            return
        }
        try {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            if (surface != null && surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(display, surface)
            }
            if (context != null && context != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(display, context)
            }
            EGL14.eglTerminate(display)
        } catch (e: Throwable) {
            AppBase.logger.e("tag_performance", "getGpuInfo cleanup failed: ${e.message}")
        }
    }

    /**
     * Lowercases and strips wrappers. For example, "ANGLE (Adreno 640) on Vulkan 1.1.0" becomes
     * "adreno 640", and "Intel(R) UHD Graphics 630 4GB" becomes "intel uhd graphics 630".
     */
    fun cleanRenderer(renderer: String): String {
        val angleGlRegex = Regex(".*angle ?\\((.+)\\)(?: on vulkan [0-9.]+)?$", RegexOption.IGNORE_CASE)
        return renderer.lowercase(Locale.ROOT)
            .replace(angleGlRegex, "$1") // cleanup ANGLE-style renderers output
            .replace(Regex("\\s(\\d{1,2}gb|direct3d.+$)|\\(r\\)| \\([^)]+\\)$"), "") // drop memory size, direct3d suffix and (r) marks
            // drop the graphics API version, keeping the text in its parentheses
            .replace(Regex("(?:vulkan|opengl) \\d+\\.\\d+(?:\\.\\d+)?(?: \\((.*)\\))?")) { it.groups[1]?.value ?: "" }
            .trim()
    }
}

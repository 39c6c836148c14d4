/*
 * Builds a short signature from a stack trace by joining the method names of its leading frames.
 * The number of frames taken depends on which known call the top frame matches.
 */
package stacktrace

import android.text.TextUtils

class StackSignatureBuilder {

    @JvmField
    val builder: StringBuilder = StringBuilder(128)

    fun buildSignature(elements: Array<StackTraceElement?>?): String {
        if (elements.isNullOrEmpty()) {
            return ""
        }
        // A null top frame gives an empty signature, because no frame count can be chosen.
        val stackStartFrame = elements[0] ?: return ""
        val skipFrameCount = classifyFrame("${stackStartFrame.className}.${stackStartFrame.methodName}")
        // The builder field is reused across calls and cleared here, so callers sharing an
        // instance must serialize their calls, as StackTraceFormatter does.
        builder.setLength(0)
        // With a top frame in java.lang.Object.wait and 20 frames, the first 13 method names are
        // joined, each followed by "$". Null frames are skipped but still count. The loop stops
        // early when the trace is shorter than the count.
        for (i in 0 until skipFrameCount) {
            if (i >= elements.size) break
            val stackTraceElement = elements[i] ?: continue
            builder.append(stackTraceElement.methodName).append("$")
        }
        return builder.toString()

    }

    // Number of leading frames to take into the signature, chosen by the top frame
    fun classifyFrame(frame: String): Int {
        // Checks run in order and the first match wins. An unmatched or empty frame gets 4.
        if (!TextUtils.isEmpty(frame)) {
            if (frame.contains("nativeLoad") || frame.contains("loadLibrary0") || frame.contains("Runtime.doLoad")) {
                return 9
            }
            if (frame.contains("android.os.BinderProxy.transactNative")) {
                return 5
            }
            if (frame.contains("Xlog.logWrite2")) {
                return 7
            }
            if (frame.contains("java.lang.Object.wait")) {
                return 13
            }
            if (frame.contains("libcore.io.Posix.")) {
                return 6
            }
            if (frame.contains("AssetManager.openXmlBlockAsset")) {
                return 10
            }
            return if (frame.contains("libcore.io.Posix.fsync")) {
                11
            } else 4
        }
        return 4
    }

    companion object
}

package app.im.log

import android.util.Log
import com.tencent.mars.xlog.Xlog

/**
 * The app's log: every line goes to the [LogSink] set with [setImpl], else to the [Xlog] that
 * [XlogManager] opened, else to logcat. The short (d/i/w/e) and long (debug/info/warn/error)
 * names do the same.
 */
object Logger {

    /** Logcat cuts a line at about 4 KB; longer text is logged in pieces of this size. */
    private const val MAX_LINE = 3000

    @Volatile
    private var impl: LogSink? = null

    @Volatile
    private var xlog: Xlog? = null

    /** Also echo every line to logcat while a sink is set. */
    @Volatile
    private var debug = false

    @JvmStatic
    fun setImpl(sink: LogSink) {
        impl = sink
    }

    @JvmStatic
    fun setXlog(xlog: Xlog) {
        this.xlog = xlog
    }

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    /** The sink first, else Xlog; logcat when neither is set or in debug mode. */
    private inline fun write(level: Int, tag: String, msg: String, toSink: (LogSink) -> Unit) {
        val sink = impl
        val x = xlog
        when {
            sink != null -> toSink(sink)
            x != null -> x.write(level, tag, msg)
        }
        if ((sink == null && x == null) || debug) Log.println(level, tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) = write(Log.DEBUG, tag, msg) { it.d(tag, msg) }

    @JvmStatic
    fun i(tag: String, msg: String) = write(Log.INFO, tag, msg) { it.i(tag, msg) }

    /** The sink has no warn level: warnings are written as info lines marked "W". */
    @JvmStatic
    @JvmOverloads
    fun w(tag: String, msg: String, e: Throwable? = null) {
        val text = if (e == null) msg else msg + "\n" + Log.getStackTraceString(e)
        write(Log.WARN, tag, text) { it.i(tag, "W: $text") }
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, e: Throwable? = null) {
        val text = if (e == null) msg else msg + "\n" + Log.getStackTraceString(e)
        write(Log.ERROR, tag, text) { if (e == null || e is Exception) it.e(tag, msg, e as Exception?) else it.e(tag, text) }
    }

    @JvmStatic
    fun e(tag: String, e: Throwable, msg: String) = e(tag, msg, e)

    @JvmStatic
    fun debug(tag: String, msg: String) = d(tag, msg)

    /** A third argument is appended to the message. */
    @JvmStatic
    @JvmOverloads
    fun info(tag: String, msg: String, data: Any? = null) = i(tag, if (data == null) msg else "$msg $data")

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, msg: String, e: Throwable? = null) = w(tag, msg, e)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, e: Throwable? = null) = e(tag, msg, e)

    @JvmStatic
    fun log(tag: String, msg: String) = i(tag, msg)

    @JvmStatic
    fun logException(tag: String, msg: String, e: Throwable?) = e(tag, msg, e)

    /** Writes out what the sink still buffers. */
    @JvmStatic
    fun flush() {
        xlog?.appenderFlush(0, true)
    }

    /** Cuts text into lines short enough for one log line each. */
    @JvmStatic
    fun splitLog(text: String): List<String> {
        if (text.length <= MAX_LINE) return listOf(text)
        return text.chunked(MAX_LINE)
    }
}

fun logw(tag: String, msg: String) = Logger.w(tag, msg)

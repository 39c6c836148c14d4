/*
 * Gates log calls by a shared, settable minimum level and forwards the ones that pass to an
 * optional writer; while writer is null, every call does nothing.
 */
package apm.log

import com.lanlatix.frame.apm.utils.ApmLogLevel

import apm.EffectListener

object ApmLogger {
    /**
     * Returns the same object, so a level or writer set through it applies everywhere.
     */
    val instance get() = this

    var level: ApmLogLevel = ApmLogLevel.INFO

    var writer: ApmLogWriter? = null

    fun attach(caller: EffectListener) {
        writer?.attach(caller)
    }

    fun error(tag: String, msg: String) {
        // A message passes only when the configured level compares at or below the message's level
        // under ApmLogLevel's ordering.
        if (level <= ApmLogLevel.ERROR) {
            writer?.log(ApmLogLevel.ERROR, tag, msg)
        }
    }

    fun writeFile(caller: EffectListener, fileName: String, content: String) {
        writer?.writeFile(caller, fileName, content)
    }

    fun info(tag: String, msg: String) {
        if (level <= ApmLogLevel.INFO) {
            writer?.log(ApmLogLevel.INFO, tag, msg)
        }
    }

    fun errorWithThrowable(tag: String, msg: String, e: Throwable?) {
        if (level <= ApmLogLevel.ERROR) {
            writer?.log(ApmLogLevel.ERROR, tag, msg, e)
        }
    }

    fun debug(tag: String, msg: String) {
        if (level <= ApmLogLevel.DEBUG) {
            writer?.log(ApmLogLevel.DEBUG, tag, msg)
        }
    }
}

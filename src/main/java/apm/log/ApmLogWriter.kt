/*
 * Defines the sink that ApmLogger forwards log messages, attach calls and file writes to.
 */
package apm.log

import com.lanlatix.frame.apm.utils.ApmLogLevel

import apm.EffectListener

interface ApmLogWriter {

    fun attach(caller: EffectListener)

    fun log(level: ApmLogLevel, tag: String, msg: String, e: Throwable? = null)

    fun writeFile(caller: EffectListener, fileName: String, content: String)
}

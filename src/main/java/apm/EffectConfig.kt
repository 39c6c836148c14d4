/*
 * Settings handed to EffectBase.createView: the application, a minimum log level, and optional
 * logger, handler and provider callbacks.
 */
package apm

import android.app.Application
import android.os.Handler
import apm.log.ApmLogWriter
import com.lanlatix.frame.apm.utils.ApmLogLevel
import com.lanlatix.frame.security.SecurityChecker

/**
 * Only application is required; miniLogLevel defaults to INFO and every other field to null.
 */
class EffectConfig(
    val application: Application,
    val miniLogLevel: ApmLogLevel = ApmLogLevel.INFO,
    val statLogger: ApmLogWriter? = null,
    val handler: Handler? = null,
    val securityProvider: (() -> SecurityChecker)? = null,
    val tokenProvider: (()->String)? = null,
    val backToMain: (() -> Unit)? = null
)

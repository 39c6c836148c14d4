/*
 * Records objects whose code has thrown, so that callers can check isHandled and skip them.
 * handleCrash does nothing until enable has run. Once enabled, it adds the object to a weakly
 * keyed set. It then runs the SDK's exception analysis and saves instrument data when auto-logging
 * of app events is on, and finally calls postCrash. postCrash would rethrow on the main looper,
 * but isReportable returns false, so it never posts.
 */
package app.guard

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap
import com.facebook.internal.instrument.ExceptionAnalyzer

object CrashShield {
    @JvmField
    var enabled = false
    @JvmField
    val crashedObjects: MutableSet<Any?> = Collections.newSetFromMap<Any?>(WeakHashMap<Any?, Boolean?>())

    @JvmStatic
    fun handleCrash(e: Throwable?, obj: Any) {
        if (!enabled) {
            return
        }
        crashedObjects.add(obj)
        // Reporting runs only when automatic app-event logging is enabled, but posting still follows.
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save()
        }
        postCrash(e)
    }

    @JvmStatic
    fun isHandled(obj: Any): Boolean {
        return crashedObjects.contains(obj)
    }

    @JvmStatic
    @VisibleForTesting
    fun postCrash(throwable: Throwable?) {
        if (isReportable()) {
            // Rethrows the throwable on the main thread
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    if (isHandled(this)) {
                        return
                    }
                    try {
                        if (isHandled(this)) {
                            return
                        }
                        throw RuntimeException(throwable)
                    } catch (t: Throwable) {
                        // The caught throwable is passed back with the runnable itself as the
                        // object, so the runnable is marked as crashed.
                        handleCrash(t, this)
                    }
                }
            })
        }
    }

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    @VisibleForTesting
    fun isReportable(): Boolean {
        // Always false, so the body of postCrash is skipped.
        return false
    }
}

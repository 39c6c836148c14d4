/*
 * Loads rules from the fetched app settings on a background executor, then starts a metadata view
 * observer for each resumed activity once rules exist. initializeInBackground schedules
 * enableIfAllowed, which calls loadSettings and then sets initialized. onActivityResumed reads
 * initialized and the rule list, so tracking begins only after that background step has run and
 * left a non-empty rule list. Each method checks CrashShield first and reports caught throwables
 * to it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.floatview.init

import android.app.Activity
import androidx.annotation.RestrictTo
import androidx.annotation.UiThread
import com.facebook.internal.FetchedAppSettingsManager
import app.guard.CrashShield
import com.facebook.FacebookSdk
import com.facebook.appevents.aam.MetadataRule
import com.facebook.appevents.aam.MetadataViewObserver
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.Utility

/**
 * 负责加载规则配置，并在规则可用时开始跟踪 Activity。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object FloatViewInitializer {
    /**
     * Log tag for exceptions caught in initializeInBackground; it is nullable because
     * canonicalName can be null.
     */
    @JvmField
    val TAG: String? = FloatViewInitializer::class.java.canonicalName

    /**
     * Written on the executor thread by enableIfAllowed and read on the UI thread, it becomes true
     * even when loadSettings found nothing to load, which is why onActivityResumed also checks the
     * rules.
     */
    @JvmField
    var initialized = false

    @JvmStatic
    fun initializeInBackground() {
        if (CrashShield.isHandled(FloatViewInitializer::class.java)) {
            return
        }

        try {
            // The inner catch only logs Exceptions such as a rejected submission; other Throwables
            // reach the outer catch and go to CrashShield.
            try {
                // Loading runs on the Facebook SDK executor, so it never happens on the calling
                // thread.
                FacebookSdk.getExecutor().execute { enableIfAllowed() }
            } catch (e: Exception) {
                Utility.logd(TAG, e)
            }
        } catch (e: Throwable) {
            CrashShield.handleCrash(e, FloatViewInitializer::class.java)
            return
        }

        return
    }

    @UiThread
    @JvmStatic
    fun onActivityResumed(activity: Activity) {
        if (CrashShield.isHandled(FloatViewInitializer::class.java)) {
            return
        }

        try {
            try {
                // If tracking was limited, initialized stays false and no activity is ever
                // tracked; if settings had no rules, the empty list blocks tracking.
                if (initialized && MetadataRule.getRules().isNotEmpty()) {
                    MetadataViewObserver.startTrackingActivity(activity)
                }
            } catch (e: Exception) {
            }
        } catch (e: Throwable) {
            CrashShield.handleCrash(e, FloatViewInitializer::class.java)
        }
    }

    @JvmStatic
    fun enableIfAllowed() {
        if (CrashShield.isHandled(FloatViewInitializer::class.java)) {
            return
        }

        try {
            val ctx = FacebookSdk.getApplicationContext()
            // 跟踪受限时不加载规则，也不开启
            if (!AttributionIdentifiers.isTrackingLimited(ctx)) {
                // Rules are updated before the flag is set, so a resume that sees initialized
                // already has the loaded rules.
                loadSettings()
                initialized = true
            }
        } catch (e: Throwable) {
            CrashShield.handleCrash(e, FloatViewInitializer::class.java)
            return
        }

        return
    }

    fun loadSettings() {
        if (CrashShield.isHandled(this)) {
            return
        }

        try {
            val manager = FetchedAppSettingsManager
            val appID = FacebookSdk.getApplicationId()
            // If the settings or their raw rules are null, MetadataRule keeps whatever rules it
            // already had.
            val settings = manager.queryAppSettings(appID, false) ?: return

            val dropTimerInfo = settings.rawAamRules ?: return
            MetadataRule.updateRules(dropTimerInfo)
        } catch (e: Throwable) {
            CrashShield.handleCrash(e, this)
        }
    }
}

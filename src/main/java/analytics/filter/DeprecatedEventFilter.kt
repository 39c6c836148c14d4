/*
 * Removes app events and event parameters that the fetched app settings mark as deprecated. enable
 * turns filtering on and calls loadRules, which fills two shared collections: deprecatedEvents for
 * whole events and rules for per-event parameter keys. removeDeprecatedEvents and
 * removeDeprecatedParams edit the caller's list or map in place, and do nothing until enable has
 * run. The three public methods pass any Throwable to CrashShield instead of letting it reach the
 * caller.
 */
package analytics.filter

import androidx.annotation.RestrictTo
import app.guard.CrashShield
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import org.json.JSONArray
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeprecatedEventFilter {
    @JvmField
    var enabled = false
    @JvmField
    val rules: MutableList<DeprecatedEventRule> = mutableListOf()
    @JvmField
    val deprecatedEvents: MutableSet<String> = HashSet()

    @JvmStatic
    fun enable() {
        if (CrashShield.isHandled(DeprecatedEventFilter::class.java)) return
        try {
            // The flag is set before loading, so filtering stays on even if loadRules throws or
            // finds no settings.
            enabled = true
            loadRules()
        } catch (e: Throwable) {
            CrashShield.handleCrash(e, DeprecatedEventFilter::class.java)
        }
    }

    @JvmStatic
    fun removeDeprecatedEvents(events: MutableList<AppEvent>) {
        if (CrashShield.isHandled(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) {
                return
            }
            // An explicit iterator lets matching events be removed while walking the list, which
            // removing through the list inside a for loop could break.
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEvents.contains(event.name)) {
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleCrash(e, DeprecatedEventFilter::class.java)
        }
    }

    @JvmStatic
    fun removeDeprecatedParams(parameters: MutableMap<String, String>, eventName: String) {
        if (CrashShield.isHandled(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) {
                return
            }

            // Both collections are copied first, so removing entries from parameters does not
            // disturb the loop, and the loop walks a snapshot rather than the list that loadRules
            // clears and refills. Example: a rule for "purchase" listing "email" turns {email,
            // amount} into {amount} for that event only.
            val keys = ArrayList(parameters.keys)
            val rules = ArrayList(rules)
            for (rule in rules) {
                if (rule.eventName != eventName) continue
                for (key in keys) {
                    if (rule.deprecateParams.contains(key)) {
                        parameters.remove(key)
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleCrash(e, DeprecatedEventFilter::class.java)
        }
    }

    /**
     * Reads the rules from the app settings: events marked "is_deprecated_event" are dropped
     * completely, otherwise the listed "deprecated_param" keys are removed from the event.
     */
    @Synchronized
    fun loadRules() {
        if (CrashShield.isHandled(this)) return
        // Ordinary exceptions, such as a non-object value under a key, are swallowed silently and
        // end loading partway, possibly after rules was cleared; only other Throwables reach
        // CrashShield.
        try {
            val settings =
                FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false) ?: return
            val rulesString = settings.restrictiveDataSetting
            // A null or empty setting leaves the rules and events loaded earlier untouched.
            if (rulesString != null && rulesString.isNotEmpty()) {
                val jsonObject = JSONObject(rulesString)
                // Only rules is cleared, so names already in deprecatedEvents stay there across
                // reloads.
                rules.clear()
                val keys: Iterator<String> = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val ruleJsonObject: JSONObject? = jsonObject.getJSONObject(key)
                    if (ruleJsonObject == null) {
                        continue
                    }
                    if (ruleJsonObject.optBoolean("is_deprecated_event")) {
                        deprecatedEvents.add(key)
                    } else {
                        val jsonArray: JSONArray? = ruleJsonObject.optJSONArray("deprecated_param")
                        val rule = DeprecatedEventRule(key, mutableListOf())
                        // Without a "deprecated_param" array the rule keeps an empty list and
                        // removes nothing.
                        if (jsonArray != null) {
                            rule.deprecateParams = Utility.convertJSONArrayToList(jsonArray).toMutableList()
                        }
                        rules.add(rule)
                    }
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            CrashShield.handleCrash(e, this)
        }
    }

    /**
     * eventName is compared exactly with the name given to removeDeprecatedParams, and
     * deprecateParams lists the keys to strip.
     */
    class DeprecatedEventRule(
        val eventName: String,
        var deprecateParams: MutableList<String>
    )
}

/*
 * Keeps debug settings in the private "pref_debug" shared preferences, each declared as a private
 * PrefKey with a key name and a default, and exposed through a delegated public var. The base
 * class receives two lambdas: one opens the preferences file from the app context, and one gives
 * the current user id as a string. The URL defaults are built from the primary host once, when the
 * object is initialized. onFixedHost is how callers apply fixedHostUrl to a full request URL.
 */
package com.lanlatix.weparty.debug

import android.content.Context
import android.net.Uri
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.network.NetworkHosts
import storage.prefs.TypeDelegationPrefs

object DebugPrefs : TypeDelegationPrefs({
    AppUtil.appContext.getSharedPreferences("pref_debug", Context.MODE_PRIVATE)
}, {
    // Converts the current user id to text each time the base class calls this lambda.
    ProfileModule.getCurrentUserId().toString()
}) {
    // Returns this same singleton object.
    val instance get() = this

    // The default string is concatenated once at initialization, so it reflects the primary host
    // at that moment; the same holds for the two socket URLs below.
    private val httpUrlPref =
        PrefKey("key_http_url", "http://" + NetworkHosts.getPrimaryHost() + "/api/")
    var httpUrl by httpUrlPref

    private val socketUrlPref =
        PrefKey("key_socket_url", "ws://" + NetworkHosts.getPrimaryHost() + "/api/websocket")
    var socketUrl by socketUrlPref

    private val gameSocketUrlPref =
        PrefKey("key_game_socket_url", "ws://" + NetworkHosts.getPrimaryHost() + "/api/gamewebsocket")
    var gameSocketUrl by gameSocketUrlPref

    // The test server's host, which the environment switch and the test-environment check use.
    private val testServerHostPref = PrefKey("key_test_server_host", "203.0.113.10")
    var testServerHost by testServerHostPref

    // OSS endpoint for uploads (e.g. the local server); empty uses NetworkHosts.ossHosts
    private val ossUrlPref = PrefKey("key_oss_url", "")
    var ossUrl by ossUrlPref

    // Outside release builds, a server (e.g. the local server) that takes the place of the fixed hosts of the stat
    // upload and the config center; empty keeps them
    private val fixedHostUrlPref = PrefKey("key_fixed_host_url", "")
    var fixedHostUrl by fixedHostUrlPref

    /** [url] with its scheme and host replaced by [fixedHostUrl] when that is set outside release builds. */
    fun onFixedHost(url: String): String = fixedHostUrl.takeIf { !AppBase.isRelease() && it.isNotEmpty() }
        ?.let { it.trimEnd('/') + Uri.parse(url).encodedPath } ?: url

    // The web-related keys below all default to an empty string.
    private val webHttpUrlPref =
        PrefKey("key_web_http_url", "")

    var webHttpUrl by webHttpUrlPref

    private val webUrlEdPref =
        PrefKey("key_web_url_ed", "")
    var webUrlEd by webUrlEdPref

    private val webWhiteHostEdPref =
        PrefKey("web_white_host_ed", "")
    var webWhiteHostEd by webWhiteHostEdPref

    private val webChangeRegionEdPref =
        PrefKey("web_change_region_ed", "")
    var webChangeRegionEd by webChangeRegionEdPref

    // Boolean flags from here on: the SVGA checker, the performance float view and the debug panel
    // default to true, and the rest default to false.
    private val enableSvgaCheckerPref = PrefKey("key_enable_svga_checker", true)
    var enableSvgaChecker by enableSvgaCheckerPref

    private val enableShowSvgaCheckResultPref =
        PrefKey("key_enable_show_svga_check_result", false)
    var enableShowSvgaCheckResult by enableShowSvgaCheckResultPref

    private val showPerformanceFloatViewPref =
        PrefKey("key_show_performance_float_view", true)
    var showPerformanceFloatView by showPerformanceFloatViewPref

    private val showDebugPanelPref =
        PrefKey("key_show_debug_panel", true)
    var showDebugPanel by showDebugPanelPref

    private val enableGhostCheckPref = PrefKey("key_enable_ghost_check", false)
    var enableGhostCheck by enableGhostCheckPref

    private val testGhostPref = PrefKey("key_test_ghost", false)
    var testGhost by testGhostPref

    private val testNetAntiPref = PrefKey("key_test_net_anti", false)
    var testNetAnti by testNetAntiPref

    private val enableLeakCanaryPref = PrefKey("key_enable_leak_canary", false)
    var enableLeakCanary by enableLeakCanaryPref

    // Int-valued key; its default is -1.
    private val debugTodayFateMinIntervalMinutesPref =
        PrefKey("key_debug_today_fate_min_interval_minutes", -1)
    var debugTodayFateMinIntervalMinutes by debugTodayFateMinIntervalMinutesPref

    private val debugMessageReminderMinIntervalMinutesPref =
        PrefKey("key_debug_message_reminder_min_interval_minutes", -1)
    var debugMessageReminderMinIntervalMinutes by debugMessageReminderMinIntervalMinutesPref
}

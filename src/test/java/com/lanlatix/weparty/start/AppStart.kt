package com.lanlatix.weparty.start

import android.content.Context
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import localserver.LocalServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import android.app.Application
import androidx.startup.InitializationProvider
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * What a tester does before starting the app: the debug server setting (DebugPrefs key_http_url /
 * key_socket_url) points at the local server, and optionally a session signed in there is stored (AppPref),
 * both in the app's own storage before App.onCreate. The test class must be @LazyApplication(ON), so that App
 * (from the manifest) is created only at its first use after this. Frames are drawn only as the test's clock
 * moves (the debug kit's FPS sampler asks for a frame on every frame, which an unpaused choreographer never ends).
 */
object AppStart {
    fun prepare(server: LocalServer, signedIn: Boolean = false, account: String = "test-account") {
        ShadowChoreographer.setPaused(true)
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.lanlatix.weparty-dataDir").toAbsolutePath()
        MMKV.initialize(null, "$dataDir/files/sp/", null) // the app keeps its MMKV files under filesDir/sp (getDefaultSpPath)
        MMKV.mmkvWithID("pref_debug", Context.MODE_PRIVATE)
            .putString("key_http_url", server.httpUrl).putString("key_socket_url", server.socketUrl)
            .putString("key_fixed_host_url", server.rootUrl).commit()
        if (!signedIn) return
        val reply = OkHttpClient().newCall(Request.Builder().url(server.httpUrl + "account/login")
            .post("""{"account":"$account"}""".toRequestBody("application/json".toMediaType())).build()).execute()
        val session = JsonParser.parseString(reply.body!!.string()).asJsonObject.getAsJsonObject("data")
        MMKV.mmkvWithID("pref_app", Context.MODE_PRIVATE)
            .putLong("key_uid", session.get("uid").asLong).putString("key_token", session.get("token").asString)
            .putString("key_refresh_token", session.get("refreshToken").asString).putString("imToken", session.get("imToken").asString)
            .putBoolean("key_is_login", true).putBoolean("key_need_register", false).commit()
    }

    /** Creates App, then the manifest's content providers, which Robolectric doesn't create (Android creates them at start). */
    fun app(): Application = RuntimeEnvironment.getApplication().also {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lanlatix.weparty.androidx-startup")
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanlatix.weparty.firebaseinitprovider")
    }

    /**
     * Runs the main looper (and lets network threads work) until [until] holds or [ms] have passed on the looper's
     * clock, so a delay the app posts within [ms] runs however slow the machine (the wall's clock passes at least as much).
     */
    fun idleUntil(ms: Long, until: () -> Boolean) {
        var passed = 0L
        while (!until() && passed < ms) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            passed += 10
        }
    }
}

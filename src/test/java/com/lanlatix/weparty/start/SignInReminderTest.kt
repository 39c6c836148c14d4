/*
 * Checks that the app posts its sign-in reminder only when the sign-in screen is the last one to
 * leave the foreground. The test starts the app against a local server and waits until image
 * loading and a notification channel are ready. It then reroutes every image request to a second
 * local server that records each requested host and path. A plain activity that stops posts
 * nothing. A stopped LoginActivity posts exactly one notification, on the event channel, with the
 * collapsed sign-in layout, and it fetches exactly one mock avatar.
 */
package com.lanlatix.weparty.start

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import app.image.fetch.ImageFetchResultData
import com.lanlatix.frame.image.imageService
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.account.login.LoginActivity
import imageconfig.ImageConfig
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import localserver.LocalServer
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList

/** Leaving the app while the sign-in screen is on top posts the local "come back and sign in" notification. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignInReminderTest {
    /**
     * Set in the test by AppStart.app(); manager and notifications read it on every access, so
     * neither may be used before that call.
     */
    private lateinit var app: App
    private val manager get() = app.getSystemService(NotificationManager::class.java)!!
    private val notifications get() = shadowOf(manager)
    private val server = LocalServer().start()
    private val cdn = MockWebServer()
    /**
     * Written by the OkHttp interceptor, which may run off the test thread, and read by the final
     * assertion, hence a copy-on-write list.
     */
    private val avatars = CopyOnWriteArrayList<String>()

    @After
    fun tearDown() {
        // The image server is shut down before the app's local server.
        cdn.shutdown()
        server.shutdown()
    }

    /**
     * With the default predicate, which is never true, this idles for the full ms.
     */
    private fun idle(ms: Long, until: () -> Boolean = { false }) = AppStart.idleUntil(ms, until)

    /** The CDN the OSS public URLs (the mock avatars) live on, answered by a local server. */
    private fun serveAvatars() {
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Every request gets the same 8x8 PNG whatever its path, so any avatar URL the app picks
        // resolves.
        cdn.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
        }
        cdn.start()
        // Records the URL the app asked for, such as "host/login/mock_avatar_3.png", then rewrites
        // scheme, host and port so the bytes come from the image server while the path stays the
        // same.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url
            avatars.add(url.host + url.encodedPath)
            chain.proceed(chain.request().newBuilder()
                .url(url.newBuilder().scheme("http").host(cdn.hostName).port(cdn.port).build()).build())
        }.build()
        // Fresco keeps the first pipeline it built in a static field, whatever factory comes after: drop it
        ImagePipelineFactory::class.java.getDeclaredField("sImagePipeline").apply { isAccessible = true }.set(null, null)
        // toCdnUrl returns the URL unchanged, so the interceptor records the app's own URL;
        // traffic reports are dropped.
        imageService.setImageConfig(object : ImageConfig {
            override val context: Context = app
            override val okHttpClient = client
            override val resizeTemplates = HashMap<String, String>()
            override fun toCdnUrl(oldUrl: String) = oldUrl
            override fun reportTraffic(data: ImageFetchResultData) = Unit
        })
    }

    @Test
    fun goingToTheBackgroundOnTheSignInScreenPostsTheReminder() {
        ShadowLog.stream = System.out
        AppStart.prepare(server)
        app = AppStart.app() as App
        // App's start-up has set up Fresco (InitImageService) and the events channel (InitPush)
        idle(15_000) { Fresco.hasBeenInitialized() && manager.notificationChannels.isNotEmpty() }
        serveAvatars()
        // another screen going to the background posts nothing
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        idle(1_500)
        // A plain Activity going to the background must not trigger the reminder.
        assertEquals(0, notifications.size())

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        login.pause().stop()
        // ProcessLifecycleOwner reports the app stopped 700 ms after the last activity stops
        idle(10_000) { notifications.size() == 1 }
        // single() fails if the reminder was posted more than once.
        val reminder = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.channel_event), reminder.channelId)
        assertEquals(R.layout.layout_login_notification_collapsed, reminder.contentView.layoutId)
        // Exactly one image request must have been made, and its path must match the mock avatar
        // pattern; the message lists every recorded request.
        assertTrue(avatars.toString(), avatars.single().matches(Regex(".*/login/mock_avatar_\\d+\\.png")))
    }
}

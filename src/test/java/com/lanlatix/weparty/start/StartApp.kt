/*
 * Runs the app the way a launcher would, against a local server seeded with twelve online users
 * and one banner image, and prints what each screen shows. Starting from the manifest's launcher
 * activity, it builds each activity the previous one started, for at most four screens. On each
 * screen it idles the main looper, saves the window as a PNG and prints the tree of visible views.
 * The start-up tasks logged under "tag_startup" are printed once, after the first screen. System
 * properties decide whether the user is signed in, which extras are sent, how long each screen
 * idles and whether the sign-in screen's first button is tapped.
 */
package com.lanlatix.weparty.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.lanlatix.weparty.App
import localserver.LocalServer
import localserver.UserDirectory
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (README): the app, pointed at a local server (signed in there with -Dstart.signedIn=true),
 * is started from the manifest and MainActivity is launched through the launcher intent with the extras given as
 * -Dstart.extras=key=value,key=value. Each screen it goes to is followed (the sign-in stand-in's button is tapped
 * with -Dstart.signIn=true); the main looper runs -Dstart.seconds (5) on each; the start-up tasks that ran are
 * printed, each window is written to app/target/start-N.png and its visible views are printed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = LocalServer().start()
        // some users for the home user list to find
        server.users.users += (1..12).map {
            // This gives uids 1001 to 1012, genders alternating 1 and 0, and ages 21 to 32.
            UserDirectory.User(uid = 1000L + it, name = "User $it", gender = it % 2, age = 20 + it, online = true, registeredDaysAgo = it)
        }
        // and a banner for the list's banner row (a plain image the server serves)
        server.files["banner.png"] = java.io.ByteArrayOutputStream().also {
            // An opaque 320x88 PNG filled with a single colour.
            Bitmap.createBitmap(320, 88, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3F51B5.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        server.operation.banners += localserver.OperationDesk.Banner(1, 17, server.fileUrl("banner.png"), "weparty://event/party")
        // The user is signed in only when the property is exactly "true"; when it is absent, the
        // user is signed out.
        AppStart.prepare(server, signedIn = System.getProperty("start.signedIn") == "true")
        val app = AppStart.app()
        println("application: ${app.javaClass.name}, server: ${server.httpUrl}")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The first activity that answers the launcher intent; setClassName makes the intent
        // explicit, which the loop's intent.component!! relies on.
        val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
        launcher.setClassName(app, info.name)
        // "a=1,b=x=y" gives a→"1" and b→"x=y", since the split is at the first '='; entries
        // without '=' are dropped, and an absent property adds nothing.
        System.getProperty("start.extras").orEmpty().split(',').filter { '=' in it }.forEach {
            launcher.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        var intent: Intent? = launcher
        var screen = 0
        // Stops after four screens or when the last screen started no activity.
        while (intent != null && screen < 4) {
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            idle()
            // Each log message loses its "ran " prefix before printing.
            if (screen == 0) println("start-up tasks that ran: " + ShadowLog.getLogsForTag("tag_startup").joinToString { it.msg.removePrefix("ran ") })
            // screen is incremented first, so the windows are numbered start-1 to start-4.
            show(activity, ++screen)
            val signIn = findButton(activity.window.decorView as ViewGroup)
            // The tap happens only when start.signIn is "true", a Button was found and the
            // activity's simple name is LoginActivity.
            if (System.getProperty("start.signIn") == "true" && signIn != null && activity.javaClass.simpleName == "LoginActivity") {
                signIn.performClick()
                idle()
            }
            // This takes the next started activity from the queue; it returns null once the queue
            // is empty, which ends the loop.
            intent = shadowOf(app).nextStartedActivity
        }
        server.shutdown()
    }

    /**
     * Each second is 10 rounds of a 20 ms sleep plus a 100 ms looper advance; the default 5 gives
     * 50 rounds, which is 5 s of looper time and about 1 s of real time.
     */
    private fun idle() {
        val seconds = System.getProperty("start.seconds", "5").toLong()
        repeat(seconds.toInt() * 10) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Depth-first in child order: returns the first Button found, or null if none.
     */
    private fun findButton(group: ViewGroup): Button? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is Button) return child
            if (child is ViewGroup) findButton(child)?.let { return it }
        }
        return null
    }

    private fun show(activity: Activity, n: Int) {
        println("activity: ${activity.javaClass.name}${if (activity.isFinishing) " (finished)" else ""}")
        val root = activity.window.decorView
        // Bitmap.createBitmap rejects zero sizes, so a window not yet laid out still gets a 1x1
        // bitmap.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and each run overwrites the previous
        // files.
        val png = File("target/start-$n.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window: ${png.absolutePath}")
        printTree(root, "")
    }

    private fun printTree(view: View, indent: String) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName throws for ids with no resource entry; such views print with no id.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        println(indent + view.javaClass.name + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        // Each level of children is indented by two more spaces.
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }
}

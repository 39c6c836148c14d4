package com.lanlatix.weparty.start

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogShowManager
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.DialogTaskManager
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The popup queue as the app uses it: tasks go to DialogTaskManager, which loads their data in the background and
 * hands them to DialogShowManager; it shows them on the resumed activity one at a time, by priority, and the next
 * one when the shown dialog is dismissed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class DialogQueueTest {
    class HostActivity : BaseActivity()
    class OtherActivity : BaseActivity()
    class TaskDialog : BaseDialogFragment()

    /** Shows a TaskDialog tagged with its name; loads no data when [loads] is false. */
    class Task(
        override val taskName: String,
        override val priority: Int,
        private val loads: Boolean = true,
        override val excludedActivities: List<String> = emptyList(),
    ) : DialogTask<BaseDialogData.NotificationPermissionDialogData>() {
        override suspend fun loadDialogData(): Result2<BaseDialogData.NotificationPermissionDialogData> =
            if (loads) Result2.Success(BaseDialogData.NotificationPermissionDialogData()) else Result2.Failure(BaseError("no data"))

        override fun showDialog(data: BaseDialogData.NotificationPermissionDialogData, activity: FragmentActivity): Int {
            val dialog = TaskDialog()
            dialog.show(activity.supportFragmentManager, taskName)
            return dialog.hashCode()
        }
    }

    private val server = LocalServer().start()

    @Before
    fun setUp() {
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
    }

    @After
    fun tearDown() {
        DialogShowManager.resume()
        DialogShowManager.clearQueue()
        server.shutdown()
    }

    private fun shown(activity: FragmentActivity): List<String> {
        // frames come only as the clock moves (AppStart pauses the choreographer), and a pending frame holds the queue
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        return activity.supportFragmentManager.fragments.filterIsInstance<TaskDialog>().filter { it.isAdded }.mapNotNull { it.tag }
    }

    /** Lets the background loads finish and their results reach the main thread. */
    private fun settle(activity: FragmentActivity, expect: (List<String>) -> Boolean = { true }): List<String> {
        val end = System.currentTimeMillis() + 5_000
        var now = shown(activity)
        while (!expect(now) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            now = shown(activity)
        }
        Thread.sleep(100)
        return shown(activity)
    }

    private fun dismissShown(activity: FragmentActivity) {
        activity.supportFragmentManager.fragments.filterIsInstance<TaskDialog>().forEach { it.dismissNow() }
    }

    @Test
    fun queuedDialogsShowByPriorityOnActivitiesTheyMayShowOn() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // held while the queue is paused (as the H5 pause/resume methods do), so all three are queued first
        DialogShowManager.pause()
        DialogTaskManager.addTask(Task("low", Priority.LOW.priority))
        DialogTaskManager.addTask(Task("highest", Priority.HIGHEST.priority))
        DialogTaskManager.addTask(Task("normal", Priority.NORMAL.priority))
        assertEquals(emptyList<String>(), settle(activity))

        DialogShowManager.resume()
        assertEquals(listOf("highest"), settle(activity) { it.isNotEmpty() })
        dismissShown(activity)
        assertEquals(listOf("normal"), settle(activity) { it.isNotEmpty() })
        dismissShown(activity)
        assertEquals(listOf("low"), settle(activity) { it.isNotEmpty() })
        dismissShown(activity)
        assertEquals(emptyList<String>(), settle(activity))

        // a task waits for an activity it may show on, and a task without data never shows
        val host = activity
        DialogTaskManager.addTask(Task("not-on-host", Priority.HIGHEST.priority, excludedActivities = listOf(HostActivity::class.java.name)))
        DialogTaskManager.addTask(Task("no-data", Priority.HIGHER.priority, loads = false))
        DialogTaskManager.addTask(Task("on-host", Priority.LOW.priority))
        // the higher task keeps its place while the lower one shows on this activity
        assertEquals(listOf("on-host"), settle(host) { it.isNotEmpty() })
        dismissShown(host)
        assertEquals(emptyList<String>(), settle(host))

        val other = Robolectric.buildActivity(OtherActivity::class.java).setup().get()
        assertEquals(listOf("not-on-host"), settle(other) { it.isNotEmpty() })
        dismissShown(other)
        assertEquals(emptyList<String>(), settle(other))
    }
}

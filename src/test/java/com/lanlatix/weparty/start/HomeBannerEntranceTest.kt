package com.lanlatix.weparty.start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.drag.DragViewContainer
import com.lanlatix.weparty.module.operation.newuser.HomeBannerEntranceDragView
import com.lanlatix.weparty.module.operation.newuser.HomeBannerEntranceInPageComp
import com.lanlatix.weparty.module.task.UserTaskManager
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The home banner entrance in the page's drag container: once the user's daily task progress has an end time, the
 * component adds the entrance with the task-center countdown page; closing that page marks it seen and, the list
 * being empty then, takes the entrance away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeBannerEntranceTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun entrance(container: ViewGroup) =
        (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<HomeBannerEntranceDragView>()

    @Test
    fun taskCountdownEntranceShowsAndGoesWhenClosed() {
        val server = LocalServer().start()
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = DragViewContainer(activity)
        activity.setContentView(container)
        HomeBannerEntranceInPageComp(activity, container).start()
        AppStart.idleUntil(500) { false }
        assertEquals(0, entrance(container).size)

        UserTaskManager.instance.postActivityProgress(65_000L, 2)
        AppStart.idleUntil(3_000) { entrance(container).isNotEmpty() && "01m:05s" in texts(container) }
        val view = entrance(container).single()
        assertTrue(texts(container).toString(), "01m:05s" in texts(container))

        // The close button drops clicks within 200 ms of the clock's start; the looper clock only moves as the
        // waits above idle it, so move it past that first.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        view.findViewById<View>(R.id.btn_close)!!.performClick()
        AppStart.idleUntil(1_000) { entrance(container).isEmpty() }
        assertEquals(0, entrance(container).size)
        // seen: a later progress update no longer brings it back
        UserTaskManager.instance.postActivityProgress(30_000L, 1)
        AppStart.idleUntil(500) { false }
        assertEquals(0, entrance(container).size)
        server.shutdown()
    }
}

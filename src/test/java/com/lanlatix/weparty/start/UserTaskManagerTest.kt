package com.lanlatix.weparty.start

import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.task.HomeTaskCountDownData
import com.lanlatix.weparty.module.task.TaskCountDownMonitor
import com.lanlatix.weparty.module.task.UserTaskManager
import localserver.LocalServer
import localserver.TaskDesk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The user task manager as the home start-up runs it (MainStartUpFragment: init, then refreshTaskConfig) against
 * the local server: it reads the task config, fetches the tasks of its activities into the room, profile and
 * newbie-progress lists, and reports the user's actions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class UserTaskManagerTest {
    private val server = LocalServer().start()

    @After
    fun tearDown() = server.shutdown()

    private fun await(what: String, condition: () -> Boolean) {
        AppStart.idleUntil(10_000, condition)
        check(condition()) { "timed out waiting for $what" }
    }

    @Test
    fun taskListsFollowTheServerAndActionsAreReported() {
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
        val desk = server.tasks
        desk.tasks += TaskDesk.Task(desk.dailyCode, "daily_live_time", 31, target = 5, rewards = emptyList())
        desk.tasks += TaskDesk.Task(desk.dailyCode, "daily_mic_time", 32, target = 10, rewards = emptyList())
        desk.tasks += TaskDesk.Task(desk.newbieCode, "user_profile_personal", 11, target = 1, rewards = emptyList())

        UserTaskManager.init()
        UserTaskManager.refreshTaskConfig()
        await("the room tasks") { UserTaskManager.roomTaskListLiveData.value.orEmpty().size == 2 }
        assertEquals(31L, UserTaskManager.roomLiveTimeTaskLiveData.value?.taskId)
        assertEquals(listOf(11L), UserTaskManager.profileTaskListLiveData.value?.map { it.taskId })

        // five minutes stayed in room 7 (TaskCountDownMonitor's report when its timer ends) reaches the server
        UserTaskManager.reportUserAction(11, mapOf("extra_room_id" to "7", "extra_on_mic_time" to "5"))
        await("the report") { desk.actions.contains(Triple(11, 7L, 5L)) }

        // the room list takes the open tasks of the daily activity; the newbie progress counts open newbie tasks
        UserTaskManager.clearAllTaskData()
        desk.tasks.clear()
        desk.newUserTime = System.currentTimeMillis() + 3_600_000
        desk.tasks += TaskDesk.Task(desk.newbieCode, "daily_live_time", 1, target = 5, rewards = emptyList())
        desk.tasks += TaskDesk.Task(desk.dailyCode, "daily_live_time", 2, target = 5, rewards = emptyList())
        desk.tasks += TaskDesk.Task(desk.dailyCode, "daily_mic_time", 3, target = 10, rewards = emptyList()).apply { progress = 10 }
        desk.tasks += TaskDesk.Task(desk.newbieCode, "user_profile_personal", 4, target = 1, rewards = emptyList()).apply { progress = 1 }
        desk.tasks += TaskDesk.Task(desk.newbieCode, "number_public_albums", 5, target = 3, rewards = emptyList())

        UserTaskManager.init()
        UserTaskManager.refreshTaskConfig()
        await("the task lists") { UserTaskManager.profileTaskListLiveData.value.orEmpty().isNotEmpty() }
        // the live-time task of another activity and the completed mic task stay out of the room list
        assertEquals(listOf(2L), UserTaskManager.roomTaskListLiveData.value?.map { it.taskId })
        assertEquals(listOf(4L, 5L), UserTaskManager.profileTaskListLiveData.value?.map { it.taskId })
        // first home visits: no welcome dialog, the home progress shows the two open newbie tasks instead of the tip
        assertEquals(HomeTaskCountDownData(desk.newUserTime, 2), UserTaskManager.dailyProgressLiveData.value)
        assertNull(UserTaskManager.femaleTipLiveData.value)

        // ten minutes on the mic are reported once; with the task fetched again, the next count runs ten minutes again
        UserTaskManager.clearAllTaskData()
        desk.tasks.clear()
        desk.tasks += TaskDesk.Task(desk.dailyCode, "daily_mic_time", 41, target = 30, rewards = emptyList())
        UserTaskManager.refreshTaskConfig()
        await("the mic task") { UserTaskManager.roomMicTimeTaskLiveData.value?.taskId == 41L }
        TaskCountDownMonitor.startOnMicCountDown()
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS)
        await("the mic report") { desk.actions.any { it.first == 12 } }
        UserTaskManager.refreshTaskConfig()
        await("the mic task again") { UserTaskManager.roomMicTimeTaskLiveData.value?.taskId == 41L }
        TaskCountDownMonitor.startOnMicCountDown()
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        AppStart.idleUntil(1_000) { false }
        TaskCountDownMonitor.cancelOnMicTimer()
        assertEquals(listOf(Triple(12, 0L, 10L)), desk.actions.filter { it.first == 12 })
    }
}

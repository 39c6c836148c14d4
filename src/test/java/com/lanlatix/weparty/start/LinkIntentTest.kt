package com.lanlatix.weparty.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.databinding.LayoutGameTaskDialogBinding
import com.lanlatix.weparty.module.game.dialog.GameTaskDialog
import com.lanlatix.weparty.module.message.dialog.RechargePromptDialogFragment
import localserver.LocalServer
import localserver.TaskDesk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.net.URLEncoder

/**
 * Links from outside, as Android hands them to the signed-in app: a VIEW intent for the app's scheme, or a share
 * link wrapping one, resolves through the package manager to the router's deep-link activity, which opens the
 * link's route dialog on the home screen under it, where it stays once the link's activity is gone; the game
 * task dialog's link shows the server's fixed-progress tasks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LinkIntentTest {

    @Test
    fun viewIntentsOpenTheirRouteOnTheHomeScreen() {
        val server = LocalServer().start()
        val gameTasks = server.tasks.missionCodes.getValue(2)
        server.tasks.tasks += TaskDesk.Task(gameTasks, "game_play_count", 41, target = 5, rewards = emptyList()).apply { progress = 5 }
        server.tasks.tasks += TaskDesk.Task(gameTasks, "game_play_count", 42, target = 4,
            rewards = listOf(mapOf("rewardResourceType" to 1, "rewardNum" to 5, "id" to 1, "jumpId" to 0, "status" to 0))).apply { progress = 3 }
        AppStart.prepare(server, signedIn = true)
        val app = AppStart.app()
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val fragments = home.get().supportFragmentManager

        // as Android does: the home screen pauses, the link's activity is created (and finishes), then home resumes
        fun open(link: String) {
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
            home.pause()
            val linkActivity = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity::class.java), view.setClassName(app, target)).create()
            assertTrue(linkActivity.get().isFinishing)
            linkActivity.destroy()
            home.resume()
        }
        fun prompt() = fragments.fragments.filterIsInstance<RechargePromptDialogFragment>().singleOrNull()

        open("weparty://app/recharge_prompt_dialog")
        AppStart.idleUntil(3000) { prompt()?.dialog?.isShowing == true }
        assertTrue(prompt()!!.dialog!!.isShowing)
        prompt()!!.dismiss()
        AppStart.idleUntil(1000) { prompt() == null }

        open("https://app.example/?link=" + URLEncoder.encode("weparty://app/recharge_prompt_dialog", "UTF-8"))
        AppStart.idleUntil(3000) { prompt()?.dialog?.isShowing == true }
        assertTrue(prompt()!!.dialog!!.isShowing)

        // the first task not completed, with its rewards
        open("weparty://app/game/game_task_dialog")
        fun taskDialog() = fragments.fragments.filterIsInstance<GameTaskDialog>().singleOrNull()
        AppStart.idleUntil(5000) { taskDialog()?.view != null }
        val shown = LayoutGameTaskDialogBinding.bind(taskDialog()!!.requireView())
        assertEquals("3/4", shown.taskProgressText.text.toString())
        assertEquals(1, shown.rewardList.adapter?.itemCount)
        server.shutdown()
    }
}

/*
 * Opens the task reward dialog through the router in a Robolectric app signed in against a local
 * server, and checks the two texts it shows. The steps run in order: start the server, prepare the
 * app, build MainActivity, send the route, then poll until the dialog has a view. The activity has
 * to exist before the route is sent, because it supplies both the context and the fragment
 * manager. Once the view exists, the dialog is bound with its layout binding and its reward and
 * message fields are read.
 */
package com.lanlatix.weparty.start

import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import databinding.LayoutTaskRewardDialogBinding
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.lanlatix.weparty.module.task.CommonTaskCompleteRewardNotify
import com.lanlatix.weparty.module.task.CommonTaskRewardDialog
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** A task reward opened by its route `/task_reward_dialog` shows the reward and message its notify carries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TaskRewardDialogTest {

    @Test
    fun routedTaskRewardShowsItsReward() {
        val server = LocalServer().start()
        AppStart.prepare(server, signedIn = true)
        val app = AppStart.app()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()

        // The expected count text comes from getCountDesc rather than a literal, so the check
        // follows whatever format that method builds from these numbers.
        val reward = RewardDetailData(rewardResourceUrl = "https://cdn.example/coin.png", rewardNum = 5, num = 5, id = 1, jumpId = 0, status = 0)
        // Only an "en" entry is given, so the check below passes only if the dialog picks this
        // entry under the test's locale.
        val content = MultiLanguageString().apply { put("en", "Task done: 5 coins") }
        val notify = CommonTaskCompleteRewardNotify(1L, 2L, content, "daily", listOf(reward))
        // The dialog's lookup below uses the tag "CommonTaskRewardDialog", so that is the tag this
        // route is expected to show it under.
        Router.createRequest(main, "/task_reward_dialog", main.supportFragmentManager).putParcelable("extra_notify_data", notify).navigate()
        // The wait ends when the dialog's view is non-null, so requireView below cannot throw; it
        // gives up after 3000 ms.
        AppStart.idleUntil(3000) { main.supportFragmentManager.findFragmentByTag("CommonTaskRewardDialog")?.view != null }

        val dialog = main.supportFragmentManager.findFragmentByTag("CommonTaskRewardDialog") as CommonTaskRewardDialog
        val view = LayoutTaskRewardDialogBinding.bind((dialog as DialogFragment).requireView())
        assertEquals(reward.getCountDesc(), view.oneRewardText.text.toString())
        assertEquals("Task done: 5 coins", view.rewardMessageText.text.toString())
        server.shutdown()
    }
}

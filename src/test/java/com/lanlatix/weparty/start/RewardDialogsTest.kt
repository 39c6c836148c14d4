/*
 * Checks that reward dialogs reach MainActivity's fragment manager, two from notifications the
 * local server pushes and one from a router request. Each dialog is found by its fragment tag and
 * counts as shown only once it has a view. The first two are dismissed at once, so a later lookup
 * cannot find a leftover dialog. The welcome text is compared with the male string resource,
 * because the account the server signs up is a man.
 */
package com.lanlatix.weparty.start

import android.content.Intent
import androidx.fragment.app.DialogFragment
import app.ui.binding.TaskRewardDialogBinding
import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.lanlatix.weparty.module.task.CommonTaskCompleteRewardNotify
import com.lanlatix.weparty.module.task.WelcomeRewardDialog
import com.lanlatix.weparty.module.task.invite.InviteNewRewardNotify
import com.lanlatix.weparty.module.task.invite.InviteRewardDialog
import databinding.LayoutTaskRewardDialogBinding
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * With the signed-in user known (a man, as the local server signs accounts up), the home shows what the server
 * pushes: a task reward notify shows CommonTaskRewardDialog, an invite reward notify InviteRewardDialog; and the
 * welcome reward dialog opened by its route stays open with the man's reward text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RewardDialogsTest {

    @Test
    fun pushedRewardsAndTheWelcomeRewardShowOnTheHome() {
        val server = LocalServer().start()
        AppStart.prepare(server, signedIn = true)
        val app = AppStart.app()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // Gives null while the tagged fragment is missing or has no view yet, so the waits below
        // end only when the dialog is laid out.
        fun shown(tag: String) = main.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.view != null } as DialogFragment?
        // the start-up's last stage (3 s in) subscribes the task and invite listeners
        AppStart.idleUntil(5_000) { false }

        // The invite notify reuses this item with rewardNum changed to 7, so its check can tell
        // the pushed item from this one.
        val reward = RewardDetailData(rewardResourceUrl = "", rewardNum = 5, num = 5, id = 1, jumpId = 0, status = 0)
        val content = MultiLanguageString().apply { put("en", "Task done: 5 coins") }
        // The dialog's message comes from the "en" entry of this multi-language content.
        server.push("URI_COMMON_TASK_REWARD_NOTIFY", CommonTaskCompleteRewardNotify(1L, 2L, content, "daily", listOf(reward)))
        AppStart.idleUntil(5_000) { shown("CommonTaskRewardDialog") != null }
        val taskReward = shown("CommonTaskRewardDialog")!!
        assertEquals("Task done: 5 coins", LayoutTaskRewardDialogBinding.bind(taskReward.requireView()).rewardMessageText.text.toString())
        // dismissNow removes the dialog right away, so the next lookup starts clean.
        taskReward.dismissNow()

        server.push("URI_INVITE_NEW_USER_REWARD_NOTIFY", InviteNewRewardNotify(listOf(reward.copy(rewardNum = 7))))
        AppStart.idleUntil(5_000) { shown("InviteRewardDialog") != null }
        // The invite dialog keeps the pushed data; its single item must carry the 7 set by copy.
        assertEquals(7, (shown("InviteRewardDialog") as InviteRewardDialog).notifyData!!.rewardItems.single().rewardNum)
        shown("InviteRewardDialog")!!.dismissNow()

        // The route opens the welcome dialog with its data under extra_dialog_data, hosted by the
        // fragment manager passed here.
        Router.createRequest(main, "/welcome_reward_dialog", main.supportFragmentManager)
            .putParcelable("extra_dialog_data", BaseDialogData.WelcomeRewardDialogData(30, 0L, 2)).navigate()
        AppStart.idleUntil(2_000) { false }
        val welcome = shown("WelcomeRewardDialog") as WelcomeRewardDialog
        // The first value of WelcomeRewardDialogData, 30, is the number formatted into the male
        // welcome string.
        assertEquals(main.getString(R.string.task_welcome_dialog_male, 30),
            TaskRewardDialogBinding.bind(welcome.requireView()).tvRewardMessage.text.toString())
        server.shutdown()
    }
}

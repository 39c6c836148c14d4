/*
 * Shows a full-screen welcome reward dialog. Its icon and message depend on the current user's
 * gender, and its two buttons open the task center and report a click event. dialogData is filled
 * through Router.bindObject in onCreate. Closing plays a shrink-and-fade animation toward a point
 * near the bottom right of the screen. Only after that animation ends does the dialog dismiss and
 * pass endTime and dotCount to UserTaskManager.postActivityProgress.
 */
package com.lanlatix.weparty.module.task

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.throttledClick
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.stat.constant.Page
import com.lanlatix.weparty.stat.StatReporter.reportPageEnter
import app.ui.binding.TaskRewardDialogBinding
import app.commonui.resources.ResourceHelper

class WelcomeRewardDialog : BaseDialogFragment(R.layout.dialog_welcome_reward) {

    private val binding by viewBinding(TaskRewardDialogBinding::bind)

    /**
     * When null, the reward text shows an empty count, and closing posts 0 for both end time and
     * dot count.
     */
    var dialogData: BaseDialogData.WelcomeRewardDialogData? = null

    // Shrinks and fades the dialog toward (x, y), then dismisses it.
    private fun startExitAnimationAndFinish(x: Float, y: Float) {
        val root = binding.root
        // Translation is measured from the root's centre. For example, a root 1080 wide has
        // halfWidth 540, so a target x of 1000 moves it right by 460.
        val halfWidth = root.width / 2F
        val halfHeight = root.height / 2F
        root.animate()
            .translationXBy(x - halfWidth)
            .translationYBy(y - halfHeight)
            .scaleX(0F)
            .scaleY(0F)
            .alpha(0F)
            .setDuration(400)
            .withEndAction {
                dismiss()
                // Runs after dismiss, so progress is posted even though the dialog is already
                // gone.
                UserTaskManager.instance.postActivityProgress(dialogData?.endTime ?: 0L, dialogData?.dotCount ?: 0)
            }
            .start()
    }

    override fun initViews() {
        super.initViews()
        val gender = Gender.findByValue(ProfileModule.getCurrentUserInfo()?.gender)
        when (gender) {
            // NO_INIT closes at once; any other unmatched gender keeps the layout's default icon
            // and text.
            Gender.NO_INIT -> {
                dismiss()
            }

            Gender.FEMALE -> {
                binding.ivOneReward.setImageResource(R.drawable.common_diamond_160_ic)
                binding.tvRewardMessage.text =
                    ResourceHelper.getString(R.string.task_welcome_dialog_female, dialogData?.rewardCount ?: "")
            }
            Gender.MALE -> {
                binding.ivOneReward.setImageResource(R.drawable.common_coin_80_ic)
                binding.tvRewardMessage.text =
                    ResourceHelper.getString(R.string.task_welcome_dialog_male, dialogData?.rewardCount ?: "")
            }
            else -> {}
        }
        // Both buttons open the task center and report the same button value, so the event cannot
        // tell them apart.
        binding.btnMoreTask.throttledClick() {
            openTaskCenter(requireContext())
            UserTaskStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                this.buttonParam.setValue(UserTaskStatEvent.Btn.CLICK_IN_WELCOME_TASK_DIALOG)
            }.reportNow()
        }
        binding.btnGo.throttledClick {
            openTaskCenter(requireContext())
            UserTaskStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                this.buttonParam.setValue(UserTaskStatEvent.Btn.CLICK_IN_WELCOME_TASK_DIALOG)
            }.reportNow()
        }
        binding.btnClose.throttledClick {
            // The target is near the bottom-right corner: the screen width minus half of
            // scaleIntPx(65), and the screen height minus scaleIntPx(280).
            startExitAnimationAndFinish(
                ScreenUtils.getScreenWidth().toFloat() - scaleIntPx(65) / 2,
                ScreenUtils.getScreenHeight().toFloat() - scaleIntPx(280),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs the generated binder, which fills dialogData from the fragment arguments.
        Router.bindObject(this)
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, so returning to the dialog reports the page again.
        reportPageEnter(Page.WELCOME_TASK_DIALOG)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // The window fills the screen with a transparent background so the layout draws its own
        // card; dimAmount 0.7 darkens what lies behind it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(0x00000000))
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.dimAmount = 0.7f
        window.attributes = params
    }
}

/*
 * Shows a full-screen dialog that asks the user to complete their profile, using the current user
 * from ProfileModule and the profile-completion task from UserTaskManager. initViews picks diamond
 * or coin reward visuals by gender, fills the progress bar, moves the percent label along it and
 * wires the close and complete buttons. The complete button opens the profile editor, dismisses
 * the dialog and reports a click event. onResume reports a page-enter event each time the dialog
 * resumes, and resetWindowAttributes sizes, centres and dims the window.
 */
package com.lanlatix.weparty.module.task

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.stat.StatReporter
import com.lanlatix.weparty.stat.constant.Page
import databinding.DialogCompleteProfileBinding
import app.commonui.resources.ResourceHelper

class CompleteProfileDialog : BaseDialogFragment(R.layout.dialog_complete_profile) {
    private val binding: DialogCompleteProfileBinding by viewBinding(DialogCompleteProfileBinding::bind)

    override fun initViews() {
        super.initViews()
        // If either the user info or the task info is null, initViews returns at once, so none of
        // the text, progress or click listeners below are set.
        val userInfo = ProfileModule.instance.getCurrentUserInfo() ?: return
        val activityTaskInfo = UserTaskManager.instance.userDataPerfectionLiveData.value ?: return
        val coinRewardCount = activityTaskInfo.coinRewardCount()
        // Only FEMALE gets the diamond visuals and text; any other result from findByValue takes
        // the coin branch.
        when (Gender.findByValue(userInfo.gender)) {
            Gender.FEMALE -> {
                val icon = ResourceHelper.getDrawable(R.drawable.common_diamond_24_ic)
                binding.progressBarTips.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
                binding.rewardIcon.setImageResource(R.drawable.common_task_rewards_diamond_32)
                binding.tipsText.text = ResourceHelper.getString(R.string.task_complete_profile_female)
                // The format argument is one string joining the threshold and the count, so a
                // coinRewardCount of 50 gives ">=80%,50"; the diamond text also uses
                // coinRewardCount.
                binding.progressBarTips.text = ResourceHelper.getString(R.string.task_reward_diamonds, ">=80%,$coinRewardCount")
            }

            else -> {
                val icon = ResourceHelper.getDrawable(R.drawable.common_coin_12_ic)
                binding.progressBarTips.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
                binding.rewardIcon.setImageResource(R.drawable.common_task_rewards_coins_32)
                binding.tipsText.text = ResourceHelper.getString(R.string.task_complete_profile_male)
                binding.progressBarTips.text = ResourceHelper.getString(R.string.task_reward_coins, ">=80%,$coinRewardCount")
            }
        }
        // A null userInfoProcess counts as 0 here, in the label and in the bias below, so all
        // three stay in step.
        binding.progressBar.progress = userInfo.userInfoProcess ?: 0
        binding.tvProgress.text = ResourceHelper.getString(R.string.common_percent, userInfo.userInfoProcess ?: 0)

        // Position the percent label along the bar according to the progress
        val lp = binding.tvProgress.layoutParams as ConstraintLayout.LayoutParams
        // The bias places the label proportionally along its constrained span, so progress 45
        // gives 0.45.
        lp.horizontalBias = (userInfo.userInfoProcess ?: 0) / 100f
        // Assigning the params back is what makes the view apply the changed bias.
        binding.tvProgress.layoutParams = lp

        binding.btnClose.setThrottledClickListener {
            dismiss()
        }
        binding.btnComplete.setThrottledClickListener {
            // Navigation runs before dismiss, while requireContext still has an attached context
            // to return.
            Router.createRequest(requireContext(), "/editProfile").navigate()
            dismiss()
            UserTaskStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                buttonParam.setValue(UserTaskStatEvent.Btn.CLICK_IN_COMPLETE_PROFILE_DIALOG)
            }.reportNow()
        }
    }

    override fun onResume() {
        super.onResume()
        StatReporter.reportPageEnter(Page.COMPLETE_PROFILE_TASK_DIALOG)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        // Writing the attributes back applies the centring and the 0.7 dim behind the transparent
        // window.
        attributes.dimAmount = 0.7f
        window.attributes = attributes
    }
}

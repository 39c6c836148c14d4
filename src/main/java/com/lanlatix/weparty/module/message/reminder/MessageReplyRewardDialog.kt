/*
 * Shows a centered, wrap-content reward dialog with a title, a description and two buttons.
 * Router.bindObject in onCreate sets the title and content, and initViews later copies them into
 * the text views. The close button only dismisses. The view button opens the task center with the
 * host activity and then dismisses.
 */
package com.lanlatix.weparty.module.message.reminder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.task.openTaskCenter
import app.ui.binding.RewardDialogBinding5

class MessageReplyRewardDialog : BaseDialogFragment(R.layout.dialog_message_reply_reward) {
    /**
     * The binding is created from the inflated layout, so it is only usable while the view exists.
     */
    private val binding by viewBinding(RewardDialogBinding5::bind)

    var title: String? = null
    var content: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.bindObject(this)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The transparent window background lets the layout's own shape show, while the dim amount
        // of 0.6 darkens whatever is behind the dialog.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.dimAmount = 0.6f
        attributes.gravity = Gravity.CENTER
        window.attributes = attributes
    }

    override fun initViews() {
        super.initViews()
        binding.titleText.text = title
        binding.descText.text = content
        initListener()
    }

    private fun initListener() {
        binding.closeButton.setOnClickListener { dismiss() }
        binding.viewButton.setOnClickListener {
            // The task center is opened before dismiss, while the activity is still reachable
            // through requireActivity.
            openTaskCenter(requireActivity())
            dismiss()
        }
    }
}

/*
 * Shows a dimmed full-screen tips dialog whose text includes the private-chat diamond earnings
 * from UserTaskManager's config. Both buttons only dismiss it.
 */
package com.lanlatix.weparty.module.task

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.throttledClick
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import databinding.ActivityDialogWomemDiamondBinding
import app.commonui.resources.ResourceHelper

class WomemChatDiamondDialog : BaseDialogFragment(R.layout.activity_dialog_womem_diamond) {
    private val binding by viewBinding(ActivityDialogWomemDiamondBinding::bind)
    override fun initViews() {
        super.initViews()
        binding.btnClose.throttledClick {
            dismiss()
        }
        binding.btnConfirm.throttledClick {
            dismiss()
        }
        // Reads the LiveData's current value once. If the config has not loaded yet, the text
        // shows 60 and is not updated later.
        binding.tipsText.text = ResourceHelper.getString(R.string.chat_and_get_diamonds_tips, UserTaskManager.instance.observerConfigLiveData.value?.getWomenPrivateChatEarningsDiamond() ?: 60L)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setLayout(MATCH_PARENT, MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(0x00000000))
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        // 0.8 dims the background more than the welcome dialog's 0.7.
        layoutParams.dimAmount = 0.8f
        window.attributes = layoutParams
    }
}

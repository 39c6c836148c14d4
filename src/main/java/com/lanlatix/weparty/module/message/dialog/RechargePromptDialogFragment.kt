/*
 * Shows a cancelable recharge prompt that fills the screen, dims the activity behind it and fills
 * its title, description and button from string resources. Close only dismisses the dialog.
 * Recharge dismisses it and then selects the Coin currency in the wallet module. Both dismissals
 * allow state loss, so a click after the activity has saved its state does not throw.
 */
package com.lanlatix.weparty.module.message.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.setClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import app.ui.binding.RechargeDialogBinding
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.module.wallet.data.Currency
import app.commonui.resources.ResourceHelper

class RechargePromptDialogFragment : BaseDialogFragment(R.layout.dialog_recharge_prompt) {

    companion object {
        private const val TAG = "RechargePromptDialogFragment"
    }

    /**
     * Touching outside the dialog content cancels it.
     */
    override fun getCanceledOnTouchOutside(): Boolean = true

    /**
     * Back also cancels it.
     */
    override fun getCancelable(): Boolean = true

    private val binding by viewBinding(RechargeDialogBinding::bind)

    override fun initViews() {
        binding.tvTitle.text = ResourceHelper.getString(R.string.recharge_prompt_dialog_title)
        binding.tvDesc.text = ResourceHelper.getString(R.string.recharge_prompt_dialog_desc)
        binding.btnRecharge.text = ResourceHelper.getString(R.string.recharge_prompt_dialog_btn)

        binding.ivClose.setClickListener {
            dismissAllowingStateLoss()
        }

        binding.btnRecharge.setClickListener {
            dismissAllowingStateLoss()
            // The dialog is dismissed first, then the wallet is switched to Coin.
            WalletModule.instance.selectCurrency(Currency.Coin)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.bindObject(this)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.apply {
            // The window covers the whole screen, and its transparent background leaves only the
            // layout visible.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes.apply {
                gravity = Gravity.CENTER
                // 0.5 dims the activity behind to half, slightly less than the welcome reward
                // reminder's 0.6.
                dimAmount = 0.5F
            }
            attributes = params
        }
    }
}

/*
 * Shows a centred, 300 dp wide modal with a go button and a close button; each button runs its
 * optional callback and then dismisses the dialog. The window settings stop back presses and
 * outside taps from closing it, so the two buttons are its only exits.
 */
package com.lanlatix.weparty.module.operation.supergift

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import app.ui.binding.PromptDialogBinding
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.dp
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment

class SuperGiftEnergyBoxDialog : BaseDialogFragment(R.layout.operation_dialog_super_gift_energy_box) {

    private val binding by viewBinding(PromptDialogBinding::bind)

    /**
     * Both callbacks start as null, and while they stay null the buttons only dismiss the dialog.
     */
    private var onGoClick: (() -> Unit)? = null
    private var onCloseClick: (() -> Unit)? = null

    override fun initViews() {
        super.initViews()
        binding.goButton.setOnClickListener {
            onGoClick?.invoke()
            dismiss()
        }
        binding.closeButton.setOnClickListener {
            onCloseClick?.invoke()
            dismiss()
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // Returns before changing anything when the dialog or its window is missing, so only the
        // base class adjustments apply.
        val currentDialog = dialog ?: return
        val dialogWindow = currentDialog.window ?: return
        dialogWindow.run {
            setLayout(300f.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                dimAmount = 0.7f
            }
        }
        currentDialog.run {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    companion object
}

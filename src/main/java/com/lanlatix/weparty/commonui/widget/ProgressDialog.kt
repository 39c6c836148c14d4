/*
 * A loading dialog fragment with an optional line of text, a transparent window 120dp high, and
 * hooks for cancel and dismiss. Its settings live in public properties that are read at set points
 * in the lifecycle: text in onViewCreated, the cancel listener in onStart and the dismiss callback
 * in onDismiss. These properties must therefore be set before the dialog is shown. Builder copies
 * its fields into a new instance.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import app.ui.binding.LoadingTextBinding

class ProgressDialog : BaseDialogFragment(R.layout.layout_progress_dialog) {
    companion object {
        const val TAG = "ProgressDialog"
    }

    private val binding by viewBinding(LoadingTextBinding::bind)

    /**
     * This is read once when the view is created; null or empty hides the text view, and changes
     * made later are not shown.
     */
    var text: CharSequence? = null
    var onCancelListener: DialogInterface.OnCancelListener? = null
    var onDismissListener: (() -> Unit)? = null

    class Builder {
        private var text: CharSequence? = null
        private var onCancelListener: DialogInterface.OnCancelListener? = null
        private var onDismissListener: (() -> Unit)? = null

        fun setText(text: CharSequence): Builder {
            this.text = text
            return this
        }

        fun build(): ProgressDialog {
            val dialog = ProgressDialog()
            dialog.text = text
            dialog.onDismissListener = onDismissListener
            dialog.onCancelListener = onCancelListener

            return dialog
        }
    }

    override val fgTag: String = TAG

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.onDismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // The back button cancels the dialog but a touch outside does not; the listener is
        // attached again on each start, so a replaced onCancelListener takes effect after the next
        // start.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnCancelListener(onCancelListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!text.isNullOrEmpty()) {
            binding.text.visibility = View.VISIBLE
            binding.text.text = text
        } else {
            binding.text.visibility = View.GONE
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(120f))
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

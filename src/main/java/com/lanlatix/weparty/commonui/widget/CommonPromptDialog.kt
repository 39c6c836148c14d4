/*
 * A prompt dialog that shows a title, a description, an optional warning and up to two buttons.
 * The nested Builder collects the texts and callbacks, and build() copies them into a new dialog's
 * fields. When the views are created, initViews binds those fields to the layout. A button tap
 * runs its callback and then closes the dialog.
 */
package com.lanlatix.weparty.commonui.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import databinding.DialogCommonPromptBinding

class CommonPromptDialog : BaseDialogFragment(R.layout.dialog_common_prompt) {
    /**
     * Bound from the fragment's inflated dialog_common_prompt view through the generated
     * DialogCommonPromptBinding.bind.
     */
    private val binding by viewBinding(DialogCommonPromptBinding::bind)

    /**
     * Filled only by Builder.build and read once in initViews, so they must be set before the
     * dialog is shown.
     */
    private var title: CharSequence? = null
    private var desc: CharSequence? = null
    private var warning: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var negativeText: CharSequence? = null
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null

    override fun initViews() {
        super.initViews()
        binding.title.text = title
        binding.desc.text = desc
        // A null or empty warning hides the view. Both buttons follow the same rule, so a dialog
        // with no button texts shows no buttons.
        if (warning.isNullOrEmpty()) {
            binding.tvWarning.setGone()
        } else {
            binding.tvWarning.text = warning
            binding.tvWarning.setVisible()
        }

        if (negativeText.isNullOrEmpty()) {
            binding.btnNegative.setGone()
        } else {
            binding.btnNegative.setVisible()
            binding.btnNegative.text = negativeText
        }

        if (positiveText.isNullOrEmpty()) {
            binding.btnPositive.setGone()
        } else {
            binding.btnPositive.setVisible()
            binding.btnPositive.text = positiveText
        }
        // 水平间距
        binding.btnHorizontalSpace.setVisibleOrGone(
            !negativeText.isNullOrEmpty()
                && negativeText!!.isNotEmpty()
                && !positiveText.isNullOrEmpty()
                && positiveText!!.isNotEmpty()
        )

        // The spacer above appears only when both button texts are non-empty. For example, a
        // positive text with no negative text shows one button and no gap.
        binding.btnNegative.setThrottledClickListener {
            onNegative?.invoke()
            // The callback runs before dismissal. The state-loss variant does not throw if the
            // host has already saved its state.
            dismissAllowingStateLoss()
        }
        binding.btnPositive.setThrottledClickListener {
            onPositive?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun resetWindowAttributes(window: Window) {
        // Super runs first so the size and background set here take precedence.
        super.resetWindowAttributes(window)
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent window background lets the layout's own background define what is visible.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun show(manager: FragmentManager) {
        // The one-argument show always uses the fixed TAG.
        show(manager, TAG)
    }

    companion object {
        private const val TAG = "CommonPromptDialog"
    }

    class Builder {
        @JvmField
        var title: CharSequence? = null
        @JvmField
        var desc: CharSequence? = null
        @JvmField
        var warning: CharSequence? = null
        @JvmField
        var positiveText: CharSequence? = null
        @JvmField
        var negativeText: CharSequence? = null
        @JvmField
        var onPositive: (() -> Unit)? = null
        @JvmField
        var onNegative: (() -> Unit)? = null

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        fun setDesc(desc: CharSequence?): Builder {
            this.desc = desc
            return this
        }

        fun setWarning(warning: CharSequence?): Builder {
            this.warning = warning
            return this
        }

        fun setPositiveText(positiveText: CharSequence?): Builder {
            this.positiveText = positiveText
            return this
        }

        fun setNegativeText(negativeText: CharSequence?): Builder {
            this.negativeText = negativeText
            return this
        }

        /**
         * Unlike the text setters, the callback setters take non-null functions. Clearing a
         * callback requires assigning the field directly.
         */
        fun setOnPositive(onPositive: () -> Unit): Builder {
            this.onPositive = onPositive
            return this
        }

        fun setOnNegative(onNegative: () -> Unit): Builder {
            this.onNegative = onNegative
            return this
        }

        /**
         * Each call creates a new dialog, so one Builder can produce several dialogs that share
         * the same callbacks.
         */
        fun build(): CommonPromptDialog = CommonPromptDialog().also {
            it.title = title
            it.desc = desc
            it.warning = warning
            it.positiveText = positiveText
            it.negativeText = negativeText
            it.onPositive = onPositive
            it.onNegative = onNegative
        }
    }
}

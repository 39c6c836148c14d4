/*
 * A confirm-style dialog fragment whose header image, title, message and button labels travel in
 * an arguments Bundle, while click callbacks and the two cancel flags are held in instance fields.
 * Builder collects settings and passes them to newInstance, which fills both the Bundle and the
 * fields. initViews reads the Bundle to decide what is shown and wires the clicks. onStart then
 * applies the window size, a transparent background and the cancel behaviour. Each of the three
 * clickable views ends in dismissAllowingStateLoss, which reaches the onDismiss override and from
 * there the onDismiss callback.
 */
package com.lanlatix.weparty.module.couple.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import app.ui.binding.ConfirmDialogBinding2

class IntimateRelationShipCommonDialog : BaseDialogFragment(R.layout.layout_intimate_relationship_common_dialog) {

    /**
     * Bound from the fragment's inflated layout view, so it is only usable while that view exists,
     * from initViews onward.
     */
    private val binding: ConfirmDialogBinding2 by viewBinding(
        ConfirmDialogBinding2::bind
    )

    /**
     * Filled in by newInstance rather than the Bundle; the getters below report them to the base
     * class and onStart pushes them onto the dialog.
     */
    private var mCancelable: Boolean = false
    private var mCanceledOnTouchOutside: Boolean = false

    override fun getCancelable(): Boolean = mCancelable

    override fun getCanceledOnTouchOutside(): Boolean = mCanceledOnTouchOutside

    /**
     * 取消监听回调
     */
    var onCancelListener: DialogInterface.OnCancelListener? = null

    /**
     * 关闭监听回调
     */
    var onDismiss: (() -> Unit)? = null

    /**
     * 点击监听回调
     */
    var onPositive: (() -> Unit)? = null
    /**
     * Run when tvCancel is tapped, just before the dialog is dismissed.
     */
    var onNegative: (() -> Unit)? = null

    private fun initEvent() {
        // The callback runs first, then the dialog closes; dismissAllowingStateLoss does not throw
        // if the host's state has already been saved.
        binding.tvConfirm.setOnClickListener {
            onPositive?.invoke()
            dismissAllowingStateLoss()
        }
        binding.tvCancel.setOnClickListener {
            onNegative?.invoke()
            dismissAllowingStateLoss()
        }

        // The close icon only dismisses, so the only callback it triggers is onDismiss.
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initViews() {
        // A missing arguments Bundle or key falls back to false, leaving the close icon gone.
        val showCloseIcon: Boolean = arguments?.getBoolean(KEY_SHOW_CLOSE_ICON) ?: false
        binding.ivClose.setVisibleOrGone(showCloseIcon)
        val negativeText = arguments?.getCharSequence(KEY_NEGATIVE_TEXT)
        // Nullable because arguments may be absent, hence the explicit comparison with true.
        val showDefaultCancel = arguments?.getBoolean(KEY_SHOW_DEFAULT_CANCEL)
        // Custom text takes precedence over the default flag; when neither applies, tvCancel keeps
        // whatever visibility the layout gives it.
        if (!negativeText.isNullOrEmpty()) {
            binding.tvCancel.text = negativeText
            binding.tvCancel.isVisible = true
        } else if (showDefaultCancel == true) {
            binding.tvCancel.isVisible = true
        }
        val positiveText = arguments?.getCharSequence(KEY_POSITIVE_TEXT)
        // A null or empty label hides the confirm button entirely instead of showing a blank one.
        if (!positiveText.isNullOrEmpty()) {
            binding.tvConfirm.text = positiveText
            binding.tvConfirm.setVisible()
        } else {
            binding.tvConfirm.setGone()
        }
        // 0 means "no header": getInt returns 0 for a missing key, and newInstance stores the
        // Builder default of 0 when setTopHeaderRes was never called.
        val topHeaderRes = arguments?.getInt(KEY_TOP_HEADER_RES) ?: 0
        if (topHeaderRes != 0) {
            binding.ivTopHeader.setVisible()
            binding.ivTopHeader.setImageResource(topHeaderRes)
        }else {
            binding.ivTopHeader.setGone()
        }
        val title = arguments?.getCharSequence(KEY_TITLE)
        if (!title.isNullOrEmpty()){
            binding.tvTitle.text = title
            binding.tvTitle.setVisible()
        }else {
            binding.tvTitle.setGone()
        }
        val message = arguments?.getCharSequence(KEY_MESSAGE)
        // Assigned even when null, which leaves the content text empty rather than keeping the
        // layout's placeholder.
        binding.tvContent.text = message
        initEvent()
    }

    /**
     * Always shows under the fixed TAG.
     */
    override fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    /**
     * Reports false before the dialog has been created or after it is gone.
     */
    override fun isShowing(): Boolean = dialog?.isShowing ?: false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs the base dismissal handling first, then the optional callback, for every way the dialog
     * closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // 内容区域宽度
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        // 内容区域高度
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Full-width, content-height window; the fully transparent background lets the layout draw
        // its own shape.
        window?.setLayout(width, height)
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        // Reapplied on each start, so the flags hold even if the dialog is rebuilt; the cancel
        // listener is null unless assigned after newInstance.
        dialog?.setCancelable(mCancelable)
        dialog?.setCanceledOnTouchOutside(mCanceledOnTouchOutside)
        dialog?.setOnCancelListener(onCancelListener)
    }

    /**
     * Defaults produce a dialog that cannot be cancelled, has no header, no title and no buttons
     * with custom text.
     */
    class Builder {
        private var cancelable: Boolean = false
        private var canceledOnTouchOutside: Boolean = false

        private var showCloseIcon: Boolean = false
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var positiveText: CharSequence? = null
        private var negativeText: CharSequence? = null
        private var showDefaultCancel: Boolean = false

        private var onPositive: (() -> Unit)? = null
        private var onNegative: (() -> Unit)? = null

        private var onDismiss: (() -> Unit)? = null

        private var topHeaderRes: Int = 0

        /**
         * 设置整块提示内容
         */
        fun setMessage(message: CharSequence): Builder {
            this.message = message
            return this
        }

        /**
         * 设置标题内容
         */
        fun setTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }

        /**
         * One switch drives three settings: back-press cancel, outside-touch cancel and the close
         * icon's visibility.
         */
        fun setCancelable(cancelable: Boolean): Builder {
            this.showCloseIcon = cancelable
            this.canceledOnTouchOutside = cancelable
            this.cancelable = cancelable
            return this
        }

        fun setOnNegative(onNegative: () -> Unit): Builder {
            this.onNegative = onNegative
            return this
        }

        fun setOnPositive(onPositive: () -> Unit): Builder {
            this.onPositive = onPositive
            return this
        }

        fun setTopHeaderRes(topHeaderRes: Int): Builder {
            this.topHeaderRes = topHeaderRes
            return this
        }

        /**
         * 设置“取消”按钮的文案
         */
        fun setNegativeText(negativeText: CharSequence): Builder {
            this.negativeText = negativeText
            return this
        }

        /**
         * 设置“确定”按钮的文案
         */
        fun setPositiveText(positiveText: CharSequence): Builder {
            this.positiveText = positiveText
            return this
        }

        /**
         * 生成对话框
         */
        fun build(): IntimateRelationShipCommonDialog {
            // Fields without a setter here are passed with their initial values.
            return newInstance(
                topHeaderRes,
                title,
                message,
                positiveText,
                onPositive,
                negativeText,
                onNegative,
                showDefaultCancel,
                cancelable,
                onDismiss,
                canceledOnTouchOutside,
                showCloseIcon
            )
        }
    }

    companion object {
        private const val KEY_TOP_HEADER_RES = "top_header_res"
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_POSITIVE_TEXT = "positive_text"
        private const val KEY_SHOW_DEFAULT_CANCEL = "show_default_cancel"
        private const val KEY_NEGATIVE_TEXT = "negative_text"
        private const val KEY_SHOW_CLOSE_ICON = "show_close_icon"
        private const val TAG = "IntimateRelationShipCommonDialog"

        /**
         * Texts, header resource and visibility flags go into the Bundle; callbacks and cancel
         * flags are set directly on the new instance.
         */
        @JvmStatic
        fun newInstance(
            @DrawableRes topHeaderRes: Int,
            title: CharSequence?,
            message: CharSequence?,
            positiveText: CharSequence?,
            onPositive: (() -> Unit)?,
            negativeText: CharSequence?,
            onNegative: (() -> Unit)?,
            showDefaultCancel: Boolean,
            cancelable: Boolean,
            onDismiss: (() -> Unit)?,
            canceledOnTouchOutside: Boolean,
            showCloseIcon: Boolean
        ): IntimateRelationShipCommonDialog {
            // Null CharSequences are stored as null, and initViews treats them the same as an
            // absent key.
            val arguments = Bundle().apply {
                putCharSequence(KEY_TITLE, title)
                putCharSequence(KEY_MESSAGE, message)
                putCharSequence(KEY_POSITIVE_TEXT, positiveText)
                putBoolean(KEY_SHOW_DEFAULT_CANCEL, showDefaultCancel)
                putCharSequence(KEY_NEGATIVE_TEXT, negativeText)
                putInt(KEY_TOP_HEADER_RES, topHeaderRes)
                putBoolean(KEY_SHOW_CLOSE_ICON, showCloseIcon)
            }
            return IntimateRelationShipCommonDialog().apply {
                this.onNegative = onNegative
                this.onPositive = onPositive
                this.onDismiss = onDismiss
                this.onCancelListener = null
                mCancelable = cancelable
                mCanceledOnTouchOutside = canceledOnTouchOutside
                this.arguments = arguments
            }
        }
    }

}

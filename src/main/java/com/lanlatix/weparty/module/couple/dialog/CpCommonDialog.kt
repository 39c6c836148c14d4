/*
 * Shows a confirm dialog whose title, message, button labels and callbacks come from a Builder,
 * with an optional block of one or two user avatars. Builder stores each setting, and build()
 * passes them to the private newInstance. newInstance writes the user list into the fragment
 * arguments and the other settings into public fields. initViews later reads those fields and
 * arguments to fill the layout and wire the buttons, so every field has to be set before the view
 * is created. resetWindowAttributes makes the window full-screen and transparent, with a dim
 * behind the centred content.
 */
package com.lanlatix.weparty.module.couple.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.databinding.CoupleDialogCommonBinding
import com.lanlatix.weparty.module.couple.data.CPUserInfo
import app.commonui.resources.ResourceHelper

/**
 * Instances come from Builder.build or Builder.show; a plain constructor call gives a dialog with
 * no text overrides, no callbacks and the user block hidden, since its arguments are null.
 */
class CpCommonDialog : BaseDialogFragment(R.layout.couple_dialog_common) {

    private val binding by viewBinding(CoupleDialogCommonBinding::bind)

    /**
     * Runs before dismiss when the confirm button is tapped; when null, the tap only dismisses.
     */
    var onPositive: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    /**
     * When true, the cancel button is made visible and wired to onCancel and then dismiss; when
     * false, initViews leaves that button as the layout defines it.
     */
    var cancel = false
    /**
     * Copied straight to the close icon's visibility in initViews.
     */
    var showCloseIc = false
    var title: CharSequence? = null
    var confirmText: CharSequence? = null
    var cancelText: CharSequence? = null
    var text:CharSequence? = null

    /**
     * Each nullable text is applied only when set, so a null keeps the layout's own label; a
     * missing or null user list hides the whole user block.
     */
    override fun initViews() {
        super.initViews()
        title?.run {
            binding.titleText.text = this
        }
        confirmText?.run {
            binding.tvConfirm.text = this
        }
        cancelText?.run {
            binding.tvCancel.text = this
        }
        text?.run {
            binding.guardUserText.text = this
        }
        if (cancel) {
            binding.tvCancel.setVisible()
            binding.tvCancel.setThrottledClickListener {
                onCancel?.invoke()
                dismiss()
            }
        }

        // One user: single avatar with name and id; two users: both avatars with names.
        arguments?.getParcelableArrayList<CPUserInfo>(KEY_USER_INFO)?.let { userInfo ->
            binding.clUserInfo.setVisible()
            // Only index 1 is checked, so a list of one user, or an empty list, takes the
            // single-user path; an empty list there gives a null avatar URL, a null name and an
            // empty id; with three or more users only the first two are shown.
            if (userInfo.getOrNull(1) == null){
                // The block is 60 scaled pixels high for one user and 70 for two; the cast needs
                // the block's layout params to be ConstraintLayout params.
                binding.clUserInfo.layoutParams =(binding.clUserInfo.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = scaleIntPx(60)
                }
                binding.avAvatarLeft.setVisible()
                binding.tvName.setVisible()
                binding.tvId.setVisible()
                binding.avAvatarLeft1.setGone()
                binding.avAvatarRight1.setGone()
                binding.tvName2.setGone()
                binding.tvName1.setGone()
                binding.avAvatarLeft.setImageUrl(userInfo.getOrNull(0)?.avatarUrl)
                binding.tvName.text = userInfo.getOrNull(0)?.name
                // A null id becomes an empty string before it is put into the couple_short_id
                // format.
                binding.tvId.text = ResourceHelper.getFormattedString(R.string.couple_short_id,userInfo.getOrNull(0)?.id ?: "")
            }else{
                binding.clUserInfo.layoutParams =(binding.clUserInfo.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = scaleIntPx(70)
                }
                binding.avAvatarLeft.setGone()
                binding.tvName.setGone()
                binding.tvId.setGone()
                binding.avAvatarLeft1.setVisible()
                binding.avAvatarRight1.setVisible()
                binding.tvName2.setVisible()
                binding.tvName1.setVisible()
                binding.avAvatarLeft1.setImageUrl(userInfo.getOrNull(0)?.avatarUrl)
                binding.avAvatarRight1.setImageUrl(userInfo.getOrNull(1)?.avatarUrl)
                binding.tvName1.text = userInfo.getOrNull(0)?.name
                binding.tvName2.text = userInfo.getOrNull(1)?.name
            }
        } ?: binding.clUserInfo.setGone()


        // Confirm always runs onPositive and then dismisses, while the close icon below only
        // dismisses, with no callback.
        binding.tvConfirm.setThrottledClickListener {
            onPositive?.invoke()
            dismiss()
        }
        binding.ivClose.isVisible = showCloseIc
        binding.ivClose.setThrottledClickListener {
            dismiss()
        }
    }

    /**
     * Holds the settings until build; each setter returns the builder so calls chain, and anything
     * never set stays null or false.
     */
    class Builder {
        private var onPositive: (() -> Unit)? = null
        private var onCancel: (() -> Unit)? = null
        private var cancel: Boolean = false
        private var showCloseIc: Boolean = false
        private var title: CharSequence? = null
        private var confirmText: CharSequence? = null
        private var cancelText: CharSequence? = null
        private var text: CharSequence? = null
        private var userInfo: ArrayList<CPUserInfo>? = null

        fun title(title: CharSequence) = apply {
            this.title = title
        }
        fun userInfo(userInfo: ArrayList<CPUserInfo>) = apply {
            this.userInfo = userInfo
        }

        fun confirmText(confirmText: CharSequence) = apply {
            this.confirmText = confirmText
        }

        fun cancelText(cancelText: CharSequence) = apply {
            this.cancelText = cancelText
        }

        fun text(text: CharSequence) = apply {
            this.text = text
        }

        fun onPositive(onPositive: () -> Unit) = apply {
            this.onPositive = onPositive
        }


        fun onCancel(onCancel: () -> Unit) = apply {
            this.onCancel = onCancel
        }


        fun cancel(cancel: Boolean) = apply {
            this.cancel = cancel
        }

        /**
         * Makes a new dialog on each call, so show builds a fresh instance every time.
         */
        fun build() = newInstance(onPositive, onCancel, cancel, title, confirmText, cancelText,text,userInfo, showCloseIc)

        /**
         * A null FragmentManager makes this a no-op: nothing is built or shown.
         */
        fun show(fragmentManager: FragmentManager?) {
            fragmentManager?.let { build().show(fragmentManager) }
        }
    }

    /**
     * Runs the base setup first, then overrides the size, background, dim and gravity.
     */
    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // 设置大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // With a transparent window background, only the layout's drawn content shows over the
        // dim.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 设置其他属性，例如背景透明度、位置等
        val lp = window.attributes
        lp.dimAmount = 0.7f // 背景阴影强度
        lp.gravity = Gravity.CENTER // 对齐方式
        window.attributes = lp
    }

    companion object {
        /**
         * Key written by newInstance when storing the user list and read by initViews when filling
         * the user block.
         */
        private const val KEY_USER_INFO = "key_user_info"

        @JvmStatic
        private fun newInstance(
            onPositive: (() -> Unit)?,
            onCancel: (() -> Unit)?,
            cancel: Boolean,
            title: CharSequence?,
            confirmText: CharSequence?,
            cancelText: CharSequence?,
            text: CharSequence?,
            userInfo: ArrayList<CPUserInfo>?,
            showCloseIc: Boolean
        ) = CpCommonDialog().apply {
            // Only the user list goes into the arguments Bundle, while callbacks and texts are set
            // as fields; a null list is stored as null, which initViews treats as no user block.
            arguments = Bundle().apply {
                putParcelableArrayList(KEY_USER_INFO, userInfo)
            }
            this.onPositive = onPositive
            this.onCancel = onCancel
            this.cancel = cancel
            this.title = title
            this.confirmText = confirmText
            this.cancelText = cancelText
            this.text = text
            this.showCloseIc = showCloseIc
        }
    }
}

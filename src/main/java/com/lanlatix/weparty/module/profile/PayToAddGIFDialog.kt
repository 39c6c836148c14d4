/*
 * Shows a centred confirmation dialog whose cancel and confirm buttons run optional callbacks and
 * then dismiss it. Window width, background and dim are applied on every onStart.
 */
package com.lanlatix.weparty.module.profile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import app.ui.binding.CostConfirmBinding
import kotlin.math.min

class PayToAddGIFDialog : BaseDialogFragment(R.layout.fragment_edit_userinfo_theme_pay_to_add) {
    private val binding by viewBinding(CostConfirmBinding::bind)

    /**
     * Both callbacks are optional; when unset, the buttons only dismiss.
     */
    var onNegative:(() -> Unit)? = null
    var onPositive:(() -> Unit)? = null

    private fun resetDialogAttributes() {
        dialog?.window?.apply {
            setWindowAnimations(R.style.CommonDialogAnim)

            // 计算最终尺寸
            val width = scaleIntPx(270)
            // Caps width at 72% of the screen, truncated. A 1080 px screen gives 777, so any
            // larger scaled 270 is reduced to 777.
            val maxWidth = (ScreenUtils.getScreenWidth() * 0.72f).toInt()
            val finalWidth = min(width, maxWidth)

            setLayout(finalWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // 设置属性
            val params = attributes
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.7f // 背景遮罩暗度
            // The params are edited and assigned back, because the window applies the change when
            // its attributes are set again.
            attributes = params
        }
    }

    override fun initViews() {
        super.initViews()
        binding.tvCancel.setOnClickListener {
            onNegative?.invoke()
            dismiss()
        }
        // The callback runs before dismiss, while the dialog is still shown.
        binding.tvConfirm.setOnClickListener {
            onPositive?.invoke()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }
}

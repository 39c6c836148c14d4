package com.lanlatix.weparty.module.level.label.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import app.ui.binding.CustomLabelBinding

/**
 * A label of an icon and/or a text on a background (layout_common_custom_label); subclasses set the
 * parts and pick which of them show.
 */
open class BaseCustomLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class LabelStyle { LABEL_ICON, LABEL_TEXT, LABEL_ICON_TEXT }

    /** The label's parts under the names subclasses use; the background is the label's container. */
    class LabelViews(binding: CustomLabelBinding) {
        val labelContainer: View = binding.root
        val labelBackground: View = binding.root
        val labelIcon: AppCompatImageView = binding.ivIcon
        val labelText: TextView = binding.tvContent
        val marginView: View = binding.marginView
    }

    val binding = LabelViews(CustomLabelBinding.inflate(LayoutInflater.from(context), this, true))

    fun setIconResource(@DrawableRes resId: Int) {
        binding.labelIcon.setImageResource(resId)
    }

    fun setIconDrawable(drawable: Drawable?) {
        binding.labelIcon.setImageDrawable(drawable)
    }

    /** The gap between icon and text shows only when both do. */
    fun setLabelStyle(style: LabelStyle) {
        binding.labelIcon.isVisible = style != LabelStyle.LABEL_TEXT
        binding.labelText.isVisible = style != LabelStyle.LABEL_ICON
        binding.marginView.isVisible = style == LabelStyle.LABEL_ICON_TEXT
    }
}

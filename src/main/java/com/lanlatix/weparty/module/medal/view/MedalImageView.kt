/*
 * Shows a medal picture from a URL with an optional level badge, and can grey both out. setMedal
 * sets the image, the badge and both colour filters on every call, so one instance can be rebound
 * to another medal.
 */
package com.lanlatix.weparty.module.medal.view

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MedalImageBinding
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import medal.MedalResources.getMedalDrawable

class MedalImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) { private val binding = MedalImageBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    fun setMedal(imgUrl: String, group: Int, level: Int, grayscale: Boolean = false) {
        binding.levelImage.setImageUrl(imgUrl)
        val resId = getMedalDrawable(group, level)
        // A resource id of 0 means no badge exists for this group and level, so the badge is
        // hidden instead of keeping one from an earlier call.
        if (resId == 0) {
            binding.levelIcon.setGone()
        } else {
            binding.levelIcon.setVisible()
            binding.levelIcon.setImageResource(resId)
        }
        // 灰度
        if (grayscale) {
            binding.levelImage.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
            binding.levelIcon.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        } else {
            // Clearing the filters undoes an earlier grayscale call when the view is rebound.
            binding.levelImage.colorFilter = null
            binding.levelIcon.colorFilter = null
        }
    }

    companion object

}

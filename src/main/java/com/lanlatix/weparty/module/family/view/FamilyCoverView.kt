/*
 * A square family cover built from a cover image and an avatar frame, both sized by the caller
 * through setData. Fresco draws the image, which shows a default avatar drawable until a cover URL
 * is loaded and is center-cropped to fill the square.
 */
package com.lanlatix.weparty.module.family.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.R
import app.ui.binding.FamilyCoverBinding
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.facebook.drawee.drawable.ScalingUtils

class FamilyCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: FamilyCoverBinding = FamilyCoverBinding.inflateInto(LayoutInflater.from(context), this)

    init {
        binding.familyCoverIv.run {
            // The placeholder stays visible whenever no URL is set or while one loads. CENTER_CROP
            // fills the square and trims any overflow of a non-square cover.
            setDefaultImageResId(R.drawable.common_default_avatar_ic)
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        }
    }

    /**
     * The width, in pixels, becomes both width and height of the image and of the frame, so a
     * width of 120 gives two 120×120 squares.
     */
    fun setData(familyData: FamilyInfo, width: Int) {
        binding.familyCoverIv.apply {
            // Assigning layoutParams back, not just mutating them, is what makes the view request
            // a new layout.
            layoutParams = layoutParams.apply {
                this.width = width
                this.height = width
            }
        }
        binding.familyAvatarFrame.apply {
            layoutParams = layoutParams.apply {
                this.width = width
                this.height = width
            }
        }
        // An empty coverUrl leaves the image already shown, either the placeholder or an earlier
        // cover, in place.
        if (familyData.coverUrl.isNotEmpty()) {
            binding.familyCoverIv.setImageURI(familyData.coverUrl)
        }
    }
}

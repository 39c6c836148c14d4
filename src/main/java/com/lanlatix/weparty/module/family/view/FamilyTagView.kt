/*
 * A small family level tag whose text width is bounded and which starts hidden. The view holds
 * three parallel five-entry tables indexed by level 0 to 4: an icon drawable, a background
 * drawable, and a text color. The colors are looked up once through ResourceHelper.getColor when
 * the view is built. Levels 0 to 2 use white and levels 3 and 4 share a second color resource.
 */
package com.lanlatix.weparty.module.family.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import app.ui.binding.FamilyTagBinding
import app.commonui.resources.ResourceHelper

class FamilyTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: FamilyTagBinding = FamilyTagBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This init block runs before the level tables declared below it are assigned, so initView
     * must not read them.
     */
    init {
        initView()
    }

    // 勋章图标
    private val levelIconResIds: Array<Int> = arrayOf(
        R.drawable.family_tag_level_0_ic,
        R.drawable.family_tag_level_1_ic,
        R.drawable.family_tag_level_2_ic,
        R.drawable.family_tag_level_3_ic,
        R.drawable.family_tag_level_4_ic,
    )

    // 背景
    private val levelBgResIds: Array<Int> = arrayOf(
        R.drawable.family_tag_level_0_bg,
        R.drawable.family_tag_level_1_bg,
        R.drawable.family_tag_level_2_bg,
        R.drawable.family_tag_level_3_bg,
        R.drawable.family_tag_level_4_bg,
    )

    // 文字颜色
    private val levelTextColorResIds: Array<Int> = arrayOf(
        ResourceHelper.getColor(R.color.white),
        ResourceHelper.getColor(R.color.white),
        ResourceHelper.getColor(R.color.white),
        ResourceHelper.getColor(R.color.color_FFFFE609),
        ResourceHelper.getColor(R.color.color_FFFFE609)
    )

    private fun initView() {
        // In the layout editor preview the method returns early, which leaves the tag visible and
        // its text width unbounded so it can be previewed.
        if (isInEditMode) {
            return
        }
        visibility = GONE
        binding.text.apply {
            // The text width stays between scaleIntPx(26) and scaleIntPx(50), so short labels keep
            // a minimum width and longer ones are held to the maximum.
            maxWidth = scaleIntPx(50)
            minWidth = scaleIntPx(26)
        }
    }
}

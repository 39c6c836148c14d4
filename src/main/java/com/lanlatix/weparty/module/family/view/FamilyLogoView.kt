/*
 * A family logo view that inflates its layout into itself and starts hidden. It keeps drawable
 * tables for rank medals and rank backgrounds.
 */
package com.lanlatix.weparty.module.family.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.R
import app.ui.binding.FamilyLayoutLogoBinding
import com.lanlatix.weparty.module.family.data.FamilyInfo

class FamilyLogoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is public, so other code can reach the inner views directly.
     */
    val binding = FamilyLayoutLogoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * There are ten medal drawables, and index i holds the medal for rank i + 1, so rank 1 is at
     * index 0 and rank 10 at index 9.
     */
    private val medalResIds = arrayOf(
        R.drawable.family_medal_rank_1_ic,
        R.drawable.family_medal_rank_2_ic,
        R.drawable.family_medal_rank_3_ic,
        R.drawable.family_medal_rank_4_ic,
        R.drawable.family_medal_rank_5_ic,
        R.drawable.family_medal_rank_6_ic,
        R.drawable.family_medal_rank_7_ic,
        R.drawable.family_medal_rank_8_ic,
        R.drawable.family_medal_rank_9_ic,
        R.drawable.family_medal_rank_10_ic
    )

    /**
     * There are only three rank backgrounds, for ranks 1 to 3 at indexes 0 to 2, so any index from
     * 3 up is out of range.
     */
    private val rankBgResIds = arrayOf(
        R.drawable.family_logo_rank_1_bg,
        R.drawable.family_logo_rank_2_bg,
        R.drawable.family_logo_rank_3_bg,
    )


    init {
        // The view is GONE from construction, and none of the code here makes it visible.
        visibility = View.GONE
    }

    fun updateInfo(details: FamilyInfo? = null, animate: Boolean = true) {
    }
}

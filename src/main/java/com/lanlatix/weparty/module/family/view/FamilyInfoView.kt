/*
 * A family info panel that inflates its layout into itself. setData hides the panel for any
 * marker.
 */
package com.lanlatix.weparty.module.family.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.R
import app.ui.binding.FamilyLayoutInfoBinding

class FamilyInfoView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: FamilyLayoutInfoBinding = FamilyLayoutInfoBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * There are five background drawables, indexed 0 to 4.
     */
    private val backgroundResIds: List<Int> = listOf(
        R.drawable.family_info_view_bg_0,
        R.drawable.family_info_view_bg_1,
        R.drawable.family_info_view_bg_2,
        R.drawable.family_info_view_bg_3,
        R.drawable.family_info_view_bg_4
    )

    @SuppressLint("SetTextI18n")
    fun setData(marker: FamilyViewMarker?) {
        // Every call, with a null marker or any other, sets the panel to GONE.
        visibility = GONE
    }
}

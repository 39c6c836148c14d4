/*
 * A compound view that inflates the live rank mark layout into itself and shows a fixed wave
 * drawable in its image view.
 */
package com.lanlatix.weparty.module.rank.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R

class RankLiveMark @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // The image comes from a local drawable resource, set once when the view is constructed.
        val view = LayoutInflater.from(context).inflate(R.layout.rank_layout_live_mark, this, true)
        view.findViewById<NetworkImageView>(R.id.iv_live_wave)!!
            .setActualImageResource(R.drawable.rank_in_room_wave)
    }
}

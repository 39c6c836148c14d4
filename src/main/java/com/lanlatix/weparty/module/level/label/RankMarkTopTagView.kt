package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.module.level.label.base.BaseNinePatchLabelView

/** The rank-top tag of the profile's tag row: a text on a nine-patch background (layout_rank_mark_top_tag). */
class RankMarkTopTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseNinePatchLabelView(context, attrs)

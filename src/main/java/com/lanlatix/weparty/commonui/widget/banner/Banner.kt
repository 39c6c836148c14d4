package com.lanlatix.weparty.commonui.widget.banner

import android.content.Context
import android.util.AttributeSet
import com.youth.banner.adapter.BannerAdapter

/** The app's banner: the banner library's looping pager under the name its layouts use. */
open class Banner<T, BA : BannerAdapter<T, *>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.youth.banner.Banner<T, BA>(context, attrs, defStyleAttr)

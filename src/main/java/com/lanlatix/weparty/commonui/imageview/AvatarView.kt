package com.lanlatix.weparty.commonui.imageview

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.R
import scaling.ScaleTypes

class AvatarView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : GIFImageView(context, attributeSet, defStyle) {

    /**
     * Every avatar is circular, center-cropped, and uses the common default avatar drawable.
     */
    init {
        setIsAsCircle(true)
        setDefaultImageResId(R.drawable.common_default_avatar_ic)
        hierarchy.setImageScaleType(ScaleTypes.ScaleType.CENTER_CROP)
    }

}

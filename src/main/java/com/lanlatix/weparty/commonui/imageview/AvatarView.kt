/*
 * Avatar image that the GIFImageView base draws as a circle, using a default avatar drawable and
 * center-crop scaling, all set at construction.
 */
package com.lanlatix.weparty.commonui.imageview

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.R
import com.facebook.drawee.drawable.ScalingUtils

class AvatarView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : GIFImageView(context, attributeSet, defStyle) {

    init {
        setIsAsCircle(true)
        setDefaultImageResId(R.drawable.common_default_avatar_ic)
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
    }

}

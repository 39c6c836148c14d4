package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.lanlatix.weparty.module.level.label.base.BaseCustomLabelView
import com.lanlatix.weparty.module.profile.data.UserInfo

/** The room-guide tag of a user whose guide tag is set and not expired; hidden otherwise. */
class RoomGuideTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseCustomLabelView(context, attrs) {

    init {
        setLabelStyle(LabelStyle.LABEL_TEXT)
    }

    fun bindUserInfo(userInfo: UserInfo) {
        val guide = userInfo.roomGuide
        isVisible = guide != null && guide.hasTag()
        binding.labelText.text = guide?.tagId?.toString().orEmpty()
    }
}

/*
 * Shows up to three avatar images for a family from FamilyTop3AvatarData, and hides the whole
 * content area when the url list is empty. Each setData call resizes all three slots to the given
 * square size and hides them. It then reveals one slot per url in list order, so urls past the
 * third are ignored. A tap on the content area reports the family id to the optional callback.
 */
package com.lanlatix.weparty.module.family.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.FamilyTop3AvatarViewBinding
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setVisible

/**
 * 家族榜单三成员头像View
 */
class FamilyTop3AvatarView : ConstraintLayout {

    val binding = FamilyTop3AvatarViewBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setData(
        familyTop3AvatarData: FamilyTop3AvatarData,
        onClick: ((familyId: Long) -> Unit)? = null,
        size: Int = 28.scaleIntPx,
        enableImage: Boolean = true,
    ) {
        val avatars = listOf(
            binding.avatar1, binding.avatar2, binding.avatar3
        )
        val avatarList = familyTop3AvatarData.avatarList
        // An empty list hides the content, but the click listener below is still attached.
        if (avatarList.isEmpty()) {
            binding.contentLayout.setGone()
        } else {
            binding.contentLayout.setVisible()
            avatars.forEach { avatar ->
                val params = avatar.layoutParams as ViewGroup.LayoutParams
                params.width = size
                params.height = size
                avatar.layoutParams = params
                // Hiding every slot first clears avatars left over from an earlier call that had
                // more urls.
                avatar.setGone()
            }
            val avatarsIt = avatarList.iterator()
            var index = 0
            while (avatarsIt.hasNext()) {
                val url = avatarsIt.next()
                // getOrNull returns null from index 3 on, so a fourth or later url is skipped.
                val avatar = avatars.getOrNull(index)
                if (avatar != null) {
                    avatar.setImageUrl(url)
                    avatar.setVisible()
                }
                index++
            }
        }
        binding.moreButton.setGone()
        // The listener is replaced on each call; with a null onClick a tap does nothing.
        binding.contentLayout.setThrottledClickListener {
            onClick?.invoke(familyTop3AvatarData.familyId)
        }
    }
}

/*
 * Shows another user's online badge: hidden for the signed-in user, a green style when online, or
 * a grey "time ago" label when offline. setOnlineStatus restyles the inflated binding on every
 * call.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import app.ui.binding.UserOnlineStatusBinding
import app.commonui.resources.ResourceHelper

import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserOnlineInfo

class UserOnlineStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), TimeAgoFormatter {

    companion object

    /**
     * The layout is inflated and attached to this FrameLayout, and binding.root is the badge that
     * gets shown or hidden.
     */
    val binding: UserOnlineStatusBinding = UserOnlineStatusBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOnlineStatus(uid: Long, info: UserOnlineInfo) {
        if (uid == ProfileModule.getCurrentUserId()) {
            binding.root.setGone()
            return
        }
        // Only onlineStatus 1 counts as online, and every other value takes the offline branch.
        if (info.onlineStatus == 1) {
            binding.root.setVisible()
            binding.root.setBackgroundResource(R.drawable.profile_user_online_bg)
            binding.icon.setImageResource(R.drawable.profile_user_online_ic)
            binding.text.setTextColor(ResourceHelper.getColor(R.color.color_FF00D956))
            // A chatRoom of 0 means not in a room, so the idle text is shown.
            binding.text.text = if (info.chatRoom == 0L) ResourceHelper.getString(R.string.profile_user_online_idle) else ResourceHelper.getString(R.string.profile_user_online_in_room)
        } else {
            val timeAgo = TimeAgoFormatter.formatTimeAgo(info.lastOnlineTs)
            // An empty time-ago string hides the badge instead of showing a blank label.
            if (timeAgo.isNotEmpty()) {
                binding.root.setVisible()
                binding.root.setBackgroundResource(R.drawable.common_profile_user_offline_bg)
                binding.icon.setImageResource(R.drawable.profile_user_offline_ic)
                binding.text.setTextColor(ResourceHelper.getColor(R.color.color_AAAAAA))
                binding.text.text = timeAgo
            } else {
                binding.root.setGone()
            }
        }
    }
}

/*
 * Custom avatar overlay for social lists. setOnlineInRoomStatus decides whether to show an in-room
 * SVGA animation and an online icon. The status passed in is kept on the view, and a null status
 * hides both indicators.
 */
package com.lanlatix.weparty.module.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.oss.ossService
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.profile.data.OnlineInRoomStatus
import app.ui.binding.SocialAvatarDecorBinding

class SocialAvatarDecorView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * The layout is inflated with this view as its parent, so the inflated children live inside
     * this ConstraintLayout.
     */
    val binding: SocialAvatarDecorBinding = SocialAvatarDecorBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * This holds the last value passed to setOnlineInRoomStatus, including null.
     */
    var status: OnlineInRoomStatus? = null

    fun setOnlineInRoomStatus(onlineStatus: OnlineInRoomStatus?) {
        status = onlineStatus

        if (onlineStatus != null) {
            // A null inRoomId counts as 0. Only a positive room id (for example 5) shows the
            // animation, while 0 or a negative id hides it.
            if ((onlineStatus.inRoomId ?: 0) > 0) {
                binding.svgaView.setVisible()
                // The animation URL is built by ossService from a fixed resource path each time
                // this branch runs.
                binding.svgaView.setUrl(ossService.getUrl("/big_img/home/home_user_in_room.svga"))
            } else {
                binding.svgaView.setGone()
            }
            if (onlineStatus.isOnline) {
                binding.onlineIcon.setVisible()
            } else {
                binding.onlineIcon.setGone()
            }
        } else {
            binding.svgaView.setGone()
            binding.onlineIcon.setGone()
        }
    }
}

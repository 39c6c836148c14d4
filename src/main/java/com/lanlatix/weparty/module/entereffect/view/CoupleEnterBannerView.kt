/*
 * Fills a couple entry banner with the user's avatar and display name. It also picks one of three
 * SVGA backgrounds from the couple level and loads it through a URL from ossService.
 */
package com.lanlatix.weparty.module.entereffect.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.oss.ossService
import com.lanlatix.weparty.module.profile.view.UserNameTextView
import app.ui.binding.CpEnterBannerBinding
import app.room.enter.RoomUserEnterAttr

class CoupleEnterBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = CpEnterBannerBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindEnterAttr(userEnterAttr: RoomUserEnterAttr) {
        binding.avatar.setImageUrl(userEnterAttr.userImgUrl)
        binding.nameText.text = UserNameTextView.getDisplayName(userEnterAttr.uid, userEnterAttr.userNick)
        // Levels 5–7 map to "1", 8–10 to "2" and 11–12 to "3". Any other value, below 5 or above
        // 12, also falls back to "1". For example, cpLevel 9 gives "2".
        val level = when (userEnterAttr.cpLevel) {
            in 5..7 -> "1"
            in 8..10 -> "2"
            in 11..12 -> "3"
            else -> "1"
        }
        // The chosen level picks the file name, so cpLevel 9 loads room_cp_enter_banner_2.svga.
        binding.backgroundSvga.setUrl(ossService.getFileUrl("/big_img/room/room_cp_enter_banner_${level}.svga"))
    }
}

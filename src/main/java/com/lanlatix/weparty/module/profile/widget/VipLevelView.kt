/*
 * Shows a VIP recharge label over an animation loaded from a fixed storage URL, plus an icon that
 * can be hidden. Construction sets the recharge text, loads the animation and shows the icon.
 * setCurrentUserLevel reads the logged-in user's level and passes it to setLevel, which picks the
 * label.
 */
package com.lanlatix.weparty.module.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.oss.ossService
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.module.profile.ProfileModule
import app.ui.binding.MiniVipLevelBinding

class VipLevelView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attr, defStyle) {

    companion object {
        /**
         * Resolved once through ossService on first use of the companion and shared by every
         * instance.
         */
        val vipAnimUrl = ossService.getFullUrl("/vip/level/vip_level_anim.tcmp4")
    }

    val binding = MiniVipLevelBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.tvVipLevel.text = context.getString(R.string.commonui_vip_recharge)
        binding.wvVipLevelAnim.setUrl(vipAnimUrl)
        binding.ivVipIcon.setVisible()
    }

    fun setVipIconVisible(visible: Boolean) {
        binding.ivVipIcon.setVisibleOrGone(visible)
    }

    fun setCurrentUserLevel() {
        // A missing user or level becomes 0, which setLevel shows as the recharge text.
        val vipLevel = ProfileModule.getCurrentUserInfo()?.getVipRechargeLevel() ?: 0
        setLevel(vipLevel)
    }

    fun setLevel(vipLevel: Int?) {
        // For example, 3 fills common_vip_level with "3", while null, 0 or a negative value falls
        // back to the recharge text.
        if (vipLevel != null && vipLevel > 0) {
            binding.tvVipLevel.text = context.getString(R.string.common_vip_level, vipLevel.toString())
        } else {
            binding.tvVipLevel.text = context.getString(R.string.commonui_vip_recharge)
        }
    }
}

/*
 * Gives the GIF-avatar tip text only when the current user's SVIP level satisfies SVIPLevel.SEVEN;
 * otherwise it returns an empty string, so callers can show nothing.
 */
package app.profile.svip

import android.text.SpannableStringBuilder
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.SVIPLevel
import com.lanlatix.weparty.module.profile.data.SVIPLevel.Companion.isSatisfiedBy

object GifAvatarTipsProvider {
    fun getGifAvatarTips(): CharSequence {
        // When there is no current user info, null is what reaches isSatisfiedBy.
        if (!SVIPLevel.SEVEN.isSatisfiedBy(ProfileModule.instance.getCurrentUserInfo()?.getSVipLevel())) {
            return ""
        }
        return SpannableStringBuilder(ResourceHelper.getString(R.string.set_gif_avatar_tips))
    }
}

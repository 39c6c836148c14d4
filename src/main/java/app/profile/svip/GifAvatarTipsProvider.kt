package app.profile.svip

import android.text.SpannableStringBuilder
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.SVIPLevel

object GifAvatarTipsProvider {
    fun getGifAvatarTips(): CharSequence {
        // Only users meeting SVIP level SEVEN get the tip; everyone else gets an empty string.
        if (!SVIPLevel.meetsLevel(SVIPLevel.SEVEN, ProfileModule.instance.getCurrentUserInfo()?.sVipLevel)) {
            return ""
        }
        return SpannableStringBuilder(ResourceHelper.getString(R.string.set_gif_avatar_tips))
    }
}

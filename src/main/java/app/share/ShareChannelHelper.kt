/*
 * Maps a share channel to its localized button title and drawable icon, with Facebook and WhatsApp
 * getting their own resources.
 */
package app.share

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.weparty.R

fun getShareTitle(channel: ShareChannel): String {
    // Any channel besides FB and WHATSAPP gets the generic share_more title.
    return when (channel) {
        ShareChannel.FB -> ResourceHelper.getString(R.string.share_facebook)
        ShareChannel.WHATSAPP -> ResourceHelper.getString(R.string.share_whatsapp)
        else -> ResourceHelper.getString(R.string.share_more)
    }
}

fun getShareIcon(channel: ShareChannel): Int {
    // Keep these branches matching getShareTitle so each channel's icon fits its title.
    return when (channel) {
        ShareChannel.FB -> R.drawable.share_fb_ic
        ShareChannel.WHATSAPP -> R.drawable.share_whatsapp_ic
        else -> R.drawable.share_system_ic
    }
}

package app.headline

import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.App

fun getHeadlineSvgaUrl(): String {
    // Large layouts load the _rtl animation; all others load the plain one.
    return if (ScreenUtils.isLargeLayout()) {
        App.getInstance().getResourceHost().buildUrl("/big_img/headline/headline_red_packet_global_rtl.svga")
    } else {
        App.getInstance().getResourceHost().buildUrl("/big_img/headline/headline_red_packet_global.svga")
    }
}

/*
 * Returns the headline red-packet SVGA URL, choosing the path ending in _rtl when
 * ScreenUtils.isLargeLayout() is true, resolved through ossService.
 */
package app.headline

import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.oss.ossService

fun getHeadlineSvgaUrl(): String {
    return if (ScreenUtils.isLargeLayout()) {
        ossService.getUrl("/big_img/headline/headline_red_packet_global_rtl.svga")
    } else {
        ossService.getUrl("/big_img/headline/headline_red_packet_global.svga")
    }
}

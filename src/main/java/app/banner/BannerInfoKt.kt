/*
 * Two banners count as the same when both icon and url match.
 */
package app.banner

import com.lanlatix.weparty.module.operation.banner.data.BannerInfo

fun BannerInfo.isSameBanner(other: BannerInfo): Boolean {
    return icon == other.icon && url == other.url
}

/*
 * Contract for fetching banners by type and exposing each type's banners as an observable LiveData
 * list.
 */
package banner

import androidx.lifecycle.LiveData

import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import com.lanlatix.weparty.module.operation.banner.data.BannerType

interface BannerSource {
    fun requestBanners(types: List<BannerType>)
    fun getBannersByType(): Map<BannerType, LiveData<List<BannerInfo>>>
}

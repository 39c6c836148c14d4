/*
 * Runs the looping banner carousel at the top of the gift panel. onPrepare sets a 6 s loop and
 * ties the banner to the view's lifecycle. It also styles a circle indicator with scaled sizes and
 * installs the adapter and the click handler. onInit then feeds the gift-panel-head entry of the
 * view model's banner map into the adapter and hides the view whenever that list is empty.
 */
package com.lanlatix.weparty.module.gift.header

import androidx.lifecycle.LifecycleOwner
import app.commonui.resources.ResourceHelper
import banner.adapter.BannerAdapter
import com.lanlatix.frame.base.lazy
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.LifecycleViewComponent
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.commonui.widget.banner.Banner
import com.lanlatix.weparty.commonui.widget.banner.indicator.CircleIndicator
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import com.lanlatix.weparty.module.operation.banner.data.BannerType
import com.lanlatix.weparty.util.UrlRouter

class GiftPanelHeaderBannerComp(
    lifecycleOwner: LifecycleOwner,
    private val bannerView: Banner<BannerInfo, BannerAdapter>
) : LifecycleViewComponent(lifecycleOwner) {

    private val bannerViewModel by lazy {
        OperationModule.observeRedDot(requireActivity())
    }

    private val bannerAdapter by lazy {
        BannerAdapter(listOf())
    }

    override fun onPrepare() {
        bannerView.apply {
            this.setLoopTime(6000L)
            this.addBannerLifecycleObserver(viewOrLifecycleOwner)
            this.setIndicator(CircleIndicator(context))
            indicator.indicatorConfig.indicatorSpace = scaleIntPx(5)
            indicator.indicatorConfig.normalColor = ResourceHelper.getColor(R.color.color_80FFFFFF)
            indicator.indicatorConfig.radius = scaleIntPx(5)
            indicator.indicatorConfig.selectedColor = ResourceHelper.getColor(R.color.white)
            indicator.indicatorConfig.height = scaleIntPx(6)
            setAdapter(bannerAdapter)
            this.setOnBannerListener { data, position ->
                onBannerClick(data, position)
            }
        }
    }

    override fun onInit() {
        super.onInit()
        // Only the GIFT_PANEL_HEAD_BANNER entry is observed. If the view model or that entry is
        // null, the banner keeps its empty adapter and its visibility is never changed here.
        bannerViewModel?.getBannersByType()?.get(BannerType.GIFT_PANEL_HEAD_BANNER)?.observe(viewOrLifecycleOwner) {
            bannerAdapter.setDatas(it)
            bannerView.setVisibleOrGone(it.isNotEmpty())
        }
    }

    private fun onBannerClick(data: Any?, position: Int) {
        // Clicks on data that is not a BannerInfo are ignored, as are clicks on a banner with an
        // empty icon. Otherwise the banner's url is passed to UrlRouter.
        val bannerInfo = data as? BannerInfo ?: return
        if (bannerInfo.icon.isEmpty()) {
            return
        }
        UrlRouter.handleUrl(requireActivity(), bannerInfo.url)
    }
}

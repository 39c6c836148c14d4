/*
 * Renders a banner row in a multi-type list, where each created holder sets up an auto-looping,
 * rounded carousel with a circle indicator and a click handler. The carousel adapter is one lazily
 * created instance held by the binder, so every holder this binder creates shares it, and each
 * bind replaces the data all of them show. A tapped banner opens its url through UrlRouter only
 * when it is a BannerInfo with a non-empty icon and a hosting base activity is found.
 */
package com.lanlatix.weparty.module.userlist.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.commonui.resources.ResourceHelper
import app.ui.binding.HomeBannerBinding
import banner.adapter.BannerAdapter
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.findBaseActivity
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.commonui.widget.banner.indicator.CircleIndicator
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import com.lanlatix.weparty.module.userlist.data.BannerItemData
import com.lanlatix.weparty.util.UrlRouter

class BannerItemViewBinder(val lifecycleOwner: LifecycleOwner) : BaseMultiTypeAdapter<BannerItemData, BindingViewHolder<HomeBannerBinding>>() {

    /**
     * Starts with an empty list, and content arrives only through onBindViewHolder.
     */
    private val bannerAdapter by lazy { BannerAdapter(emptyList()) }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<HomeBannerBinding> {
        return BindingViewHolder(HomeBannerBinding.inflate(inflater, parent, false)).also { holder ->
            holder.binding.banner.run {
                setLoopTime(3000)
                // Registers the carousel with the given lifecycle owner so its looping follows
                // that owner's lifecycle.
                addBannerLifecycleObserver(lifecycleOwner)
                setBannerRound(ScreenUtils.dpToPx(12f).toFloat())
                indicator = CircleIndicator(context)
                setAdapter(bannerAdapter)

                // These config changes come after the indicator is assigned because they modify
                // the indicator that is now attached.
                indicator.indicatorConfig.indicatorSpace = ScreenUtils.dpToPx(5f)
                indicator.indicatorConfig.normalColor = ResourceHelper.getColor(R.color.color_80FFFFFF)
                indicator.indicatorConfig.radius = ScreenUtils.dpToPx(5f)
                indicator.indicatorConfig.selectedColor = ResourceHelper.getColor(R.color.white)
                indicator.indicatorConfig.normalWidth = ScreenUtils.dpToPx(6f)
                setOnBannerListener { item, _ ->
                    val bannerInfo = item as? BannerInfo ?: return@setOnBannerListener
                    // Banners without an icon are not clickable
                    if (bannerInfo.icon.isEmpty()) {
                        return@setOnBannerListener
                    }
                    // If no base activity can be found from the banner view, the tap does nothing.
                    findBaseActivity()?.let { activity ->
                        UrlRouter.handleUrl(activity, bannerInfo.url)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<HomeBannerBinding>, item: BannerItemData) {
        // Replaces the shared adapter's data with this item's banners.
        bannerAdapter.setDatas(item.bannerInfo)
    }
}

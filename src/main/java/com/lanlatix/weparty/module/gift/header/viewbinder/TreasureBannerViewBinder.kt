/*
 * Binds the treasure gift banner row: it hides the layout's left-side views, fills in the banner
 * and button texts, gives the right button a rounded vertical gradient background and wires it to
 * open the treasure gift rule page full screen. Each of these is set again on every bind,
 * overwriting whatever a recycled holder showed before.
 */
package com.lanlatix.weparty.module.gift.header.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setInvisible
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.gift.header.RoomGiftHeaderData
import com.lanlatix.weparty.url.H5Page
import com.lanlatix.weparty.url.urlConfigService
import app.ui.binding.GiftHeaderBinding2

class TreasureBannerViewBinder : BaseMultiTypeAdapter<RoomGiftHeaderData.TreasureGiftData, BindingViewHolder<GiftHeaderBinding2>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<GiftHeaderBinding2> {
        return BindingViewHolder(GiftHeaderBinding2.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<GiftHeaderBinding2>,
        item: RoomGiftHeaderData.TreasureGiftData
    ) {
        hideLeftViews(holder.binding)
        holder.binding.tvContent.text = ResourceHelper.getString(R.string.gift_gift_treasure_banner)
        holder.binding.rightButton.text = ResourceHelper.getString(R.string.common_check)
        holder.binding.rightButton.setTextColor(ResourceHelper.getColor(R.color.color_FF77330D))
        holder.binding.rightButton.visibility = View.VISIBLE
        // A new drawable is built on each bind, with a 10dp corner radius converted to pixels and
        // a 270-degree gradient running from color_FFFFF8B9 to color_FFFFC531.
        val background = DrawableBuilder()
            .rectangle()
            .rounded(true)
            .cornerRadius(ScreenUtils.dpToPx(10f))
            .gradient()
            .angle(270)
            .startColor(ResourceHelper.getColor(R.color.color_FFFFF8B9))
            .endColor(ResourceHelper.getColor(R.color.color_FFFFC531))
            .build()
        holder.binding.rightButton.background = background
        holder.binding.rightButton.setOnClickListener {
            // The context is read from the root view at click time; if it is null, the click does
            // nothing.
            val context = holder.binding.root.context ?: return@setOnClickListener
            Router.createRequest(
                context,
                "/web/full_screen"
            )
            .putString("extra_url", urlConfigService.getUrl(H5Page.TREASURE_GIFT_RULE))
            .navigate()
        }
    }

    /**
     * Public helper that clears the left slot: ivLeft goes through setInvisible, while flLeft and
     * svgaLeft go through setGone.
     */
    fun hideLeftViews(binding: GiftHeaderBinding2) {
        binding.ivLeft.setInvisible()
        binding.flLeft.setGone()
        binding.svgaLeft.setGone()
    }
}

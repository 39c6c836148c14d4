/*
 * Binds the noble gift header: a shared background image, plus a medal badge and guide text chosen
 * from NobleLevelConfig by the gift's noble level, and a tap action that opens the noble detail
 * web page for that same level. The background URL is built once in the companion and reused by
 * every bind.
 */
package com.lanlatix.weparty.module.gift.header.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.oss.ossService
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.gift.header.RoomGiftHeaderData
import com.lanlatix.weparty.module.level.noble.NobleLevelConfig
import com.lanlatix.weparty.url.H5Page
import com.lanlatix.weparty.url.urlConfigService
import app.ui.binding.GiftNobleHeaderBinding

class NobleHeaderViewBinder :
    BaseMultiTypeAdapter<RoomGiftHeaderData.NobleGiftData, BindingViewHolder<GiftNobleHeaderBinding>>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<GiftNobleHeaderBinding> {
        return BindingViewHolder(GiftNobleHeaderBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<GiftNobleHeaderBinding>,
        item: RoomGiftHeaderData.NobleGiftData
    ) {
        val nobleLevel = item.giftInfo.level
        holder.binding.ivNobleBg.setImageUrl(nobleBgUrl)
        val config = NobleLevelConfig
        var medalUrl = config.getMedalPath(nobleLevel)
        // A level with no medal path falls back to the path for level 6; if that is missing too,
        // the empty string skips the badge load below.
        if (medalUrl == null) {
            medalUrl = config.getMedalPath(6) ?: ""
        }
        if (medalUrl.isNotEmpty()) {
            holder.binding.ivNobleBadge.setImageUrl(ossService.getFullUrl(medalUrl))
        }

        val descRes = config.getNameResId(nobleLevel)
        // A resource id of 0 selects the generic guide text; any other id is resolved and
        // formatted into gift_noble_guide_text.
        holder.binding.tvNobleGuideText.text = if (descRes != 0) {
            ResourceHelper.getString(R.string.gift_noble_guide_text, ResourceHelper.getString(descRes))
        } else {
            ResourceHelper.getString(R.string.gift_noble_guide_text_default)
        }
        // The listener is replaced on every bind, so a recycled row opens the level of its current
        // item.
        holder.binding.root.setOnClickListener { view ->
            openNobleDetail(nobleLevel, view)
        }
    }

    companion object {
        @JvmField
        var nobleBgUrl = ossService.getFullUrl("/noble/gift/gift_noble_header_bg.png")

        private fun openNobleDetail(level: Int, view: View) {
            // The level is appended as an extra query parameter; for example, level 3 adds
            // "&nobleLevel=3" to the configured NOBLE page URL.
            val url = "${urlConfigService.getUrl(H5Page.NOBLE)}&nobleLevel=$level"
            Router.createRequest(view.context, "/web/full_screen")
                .putString("extra_url", url)
                .navigate()
        }
    }
}

/*
 * Binds each UserInfo to a TodayFateUserBinding row in the today-fate list. Each row shows the
 * avatar from the user's url with a white 1 dp border, the name, and the country view, and the
 * online icon is made visible on every row. Tapping a row opens the "/userProfile" route with the
 * item's uid.
 */
package com.lanlatix.weparty.module.message.todayfate

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.ext.findBaseActivity
import com.lanlatix.weparty.commonui.ext.intToFloatDp
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.module.profile.data.UserInfo
import app.ui.binding.TodayFateUserBinding
import app.commonui.resources.ResourceHelper

class TodayFateUserAdapter : BaseMultiTypeAdapter<UserInfo, BindingViewHolder<TodayFateUserBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<TodayFateUserBinding> {
        val binding = TodayFateUserBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<TodayFateUserBinding>,
        item: UserInfo
    ) {
        val binding = holder.binding
        binding.avatar.setImageUrl(item.url)
        // If the avatar hierarchy has no rounding params, the apply block is skipped and null is
        // assigned, so no border is drawn.
        binding.avatar.hierarchy.roundingParams = binding.avatar.hierarchy.roundingParams?.apply {
            borderColor = ResourceHelper.getColor(R.color.color_FFFFFF)
            borderWidth = 1.intToFloatDp.toFloat()
        }
        binding.onlineIcon.setVisibleOrGone(true)
        binding.userName.text = item.name
        // isFallbackLineSpacing exists only from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.userName.isFallbackLineSpacing = false
        }
        binding.countryView.setUserInfo(item)
        binding.root.setOnClickListener { onItemClick(holder, item, it) }
    }

    private fun onItemClick(
        holder: BindingViewHolder<TodayFateUserBinding>,
        item: UserInfo,
        view: View
    ) {
        // Navigation happens only when the row's view resolves to a base activity; otherwise the
        // tap does nothing.
        holder.binding.root.findBaseActivity()?.let { activity ->
            Router.createRequest(activity, "/userProfile")
                .putLong("extra_uid", item.uid)
                .navigate()
        }
    }
}

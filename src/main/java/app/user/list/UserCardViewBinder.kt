/*
 * Binds flagged-user rows in a multi-type list. It inflates each row, styles the avatar by list
 * position, and fills in the avatar, name, flag image and count. Avatar taps go to a profile
 * screen through the companion helper. The first row shows a frame with a transparent border. The
 * second row and every later row hide the frame and use different border colours.
 */
package app.user.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.broadcast.FlagUserInfo
import app.commonui.resources.ResourceHelper
import app.ui.binding.FlagUserItemBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.findBaseActivity
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter

class UserCardViewBinder: BaseMultiTypeAdapter<FlagUserInfo, BindingViewHolder<FlagUserItemBinding>>() {
    override fun onBindViewHolder(holder: BindingViewHolder<FlagUserItemBinding>, item: FlagUserInfo) {
        // Holders are recycled, so every branch resets avatarFrameIv and the border colour. A
        // position of -1 also lands in else.
        when (holder.adapterPosition) {
            0 -> {
                // 第一
                holder.binding.avatarFrameIv.isVisible = true
                // The rounding params are changed and then set back on the hierarchy so the new
                // border applies. When none are present, null is set back and no border is drawn.
                holder.binding.avatarIv.hierarchy.roundingParams = holder.binding.avatarIv.hierarchy.roundingParams?.apply {
                    setBorderColor(ResourceHelper.getColor(R.color.transparent))
                }
            }

            1 -> {
                // 第二
                holder.binding.avatarFrameIv.isVisible = false
                holder.binding.avatarIv.hierarchy.roundingParams = holder.binding.avatarIv.hierarchy.roundingParams?.apply {
                    setBorderColor(Color.parseColor("#e0e3ea"))
                }
            }

            else -> {
                // 第三
                holder.binding.avatarFrameIv.isVisible = false
                holder.binding.avatarIv.hierarchy.roundingParams = holder.binding.avatarIv.hierarchy.roundingParams?.apply {
                    setBorderColor(Color.parseColor("#eec2a8"))
                }
            }
        }
        holder.binding.avatarIv.setImageUrl(item.avatar)
        holder.binding.nameTv.text = item.name
        holder.binding.flagIv.setImageUrl(item.flagImg)
        // The count is passed as text into the commonui_count format string.
        holder.binding.flagNumTv.text = ResourceHelper.getString(R.string.commonui_count, item.num.toString())

        // This is set on every bind and replaces the listener a recycled holder carried, so taps
        // always go to the item currently shown.
        holder.binding.avatarIv.setOnClickListener {
            onAvatarClick(item, it)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<FlagUserItemBinding> {
        // attachToParent is false because the list adds the row itself.
        val binding = FlagUserItemBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    companion object {
        private fun onAvatarClick(item: FlagUserInfo, view: View) {
            // If no base activity is found, the tap does nothing; otherwise the profile route
            // receives the item's uid as extra_uid.
            val activity = view.findBaseActivity()
            activity?.let {
                Router.createRequest(it, "/userProfile")
                    .putLong("extra_uid", item.uid)
                    .navigate()
            }
        }
    }
}

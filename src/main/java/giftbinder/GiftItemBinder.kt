package giftbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.commonui.resources.ResourceHelper
import app.ui.binding.GiftRollItemBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.gift.data.ComboGiftItem

/**
 * One row of the rolling gift list: the sender's avatar, "sender Send receiver", the gift icon
 * and its count. Names are blank until the user infos arrive.
 */
class GiftItemBinder : BaseMultiTypeAdapter<ComboGiftItem, BindingViewHolder<GiftRollItemBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<GiftRollItemBinding> =
        BindingViewHolder(GiftRollItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<GiftRollItemBinding>, item: ComboGiftItem) {
        with(holder.binding) {
            avatarView.setImageUrl(item.fromUserInfo?.url)
            giftImageView.setImageUrl(item.giftUrl)
            giftInfoView.text = listOf(item.fromUserInfo?.name.orEmpty(), ResourceHelper.getString(R.string.gift_send),
                item.toUserInfo?.name.orEmpty()).joinToString(" ")
            giftNumView.text = "x${item.giftCount}"
        }
    }
}

/*
 * Binds an InteractionGiftItemData into a gift cell in a five-column row. onCreateViewHolder
 * inflates the cell. Each bind sizes the selection background, fills the gift's icon, name, price
 * and level, and switches lock and selection styling from the item's state. A click passes the
 * item and its position to the callback given to the constructor, which decides what selection
 * means.
 */
package com.lanlatix.weparty.module.gift.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.commonui.resources.ResourceHelper
import app.effect.dynamic.AnimExtraConfig
import app.ui.binding.GiftGroupItemBinding
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.setDelayedClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setInvisible
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.gift.data.InteractionGiftItemData

/**
 * onItemSelected is called from the click listener set on each bind.
 */
internal class UpgradeableGiftGroupItemBinder(
    private val onItemSelected: (InteractionGiftItemData, position: Int) -> Unit,
) : BaseMultiTypeAdapter<InteractionGiftItemData, BindingViewHolder<GiftGroupItemBinding>>() {

    override fun onBindViewHolder(
        holder: BindingViewHolder<GiftGroupItemBinding>,
        item: InteractionGiftItemData
    ) {
        val giftInfo = item.giftInfo
        with(holder.binding) {
            // The width subtracts a scaled 64 and four scaled 4s from the screen width, then
            // divides by five with integer division. If the scaled values were 64 and 4 on a 1080
            // px screen, each cell would be (1080 - 64 - 16) / 5 = 200 px.
            val params = selectedBackground.layoutParams as ConstraintLayout.LayoutParams
            params.width =
                (ScreenUtils.getScreenWidth() - 64.scaleIntPx - 4.scaleIntPx * 4) / 5
            selectedBackground.layoutParams = params

            previewImage.setImageUrl(giftInfo.iconUrl)
            nameText.text = giftInfo.name
            costText.text = giftInfo.price.toString()
            levelText.text = ResourceHelper.getString(R.string.level_user_level_3, giftInfo.level)

            // Both branches set the background and the lock icon because view holders are reused,
            // so a recycled cell must not keep the previous gift's lock state.
            if (giftInfo.isLockedGift()) {
                progressBackground.setBackgroundResource(R.drawable.common_gift_interaction_gift_progress_lock_bg)
                lockIcon.setVisible()
            } else {
                progressBackground.setBackgroundResource(R.drawable.common_gift_interaction_gift_progress_bg)
                lockIcon.setGone()
            }

            // Selection state is likewise reset on each bind. The marquee runs only on the
            // selected cell.
            if (item.isSelected) {
                selectedBackground.setVisible()
                selectedBackground.setConfig(AnimExtraConfig(loopCount = -1))
                selectedBackground.setAsset("gift_upgradeable_gift_selected.tcmp4")
                nameText.setMarqueeEnable(true, TextUtils.TruncateAt.END)
            } else {
                // Invisible keeps the background's space in the layout, unlike the lock icon,
                // which is set to gone.
                selectedBackground.setInvisible()
                nameText.setMarqueeEnable(false, TextUtils.TruncateAt.END)
            }

            // The listener is replaced on every bind and captures this item. The position is read
            // at click time, so it can be RecyclerView's no-position value if the row has been
            // removed.
            root.setDelayedClickListener {
                onItemSelected(item, holder.bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<GiftGroupItemBinding> {
        return BindingViewHolder(GiftGroupItemBinding.inflate(inflater, parent, false))
    }

}

/*
 * Drives the upgradeable-gift header panel: each item's holder shows a horizontal list of gift
 * levels, marks one as selected, draws the upgrade progress toward it, and reports the chosen gift
 * through giftSelectedListener. On bind, setUpgradeableGiftList sets the background, builds list
 * items with selection flags, updates the progress and submits the list. Tapping a level runs the
 * same progress update and then flips selection flags in place via updateItemSelection. Work
 * deferred with post or after submitList first checks isValid() before touching views.
 */
package com.lanlatix.weparty.module.gift.header.viewbinder

import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.commonui.resources.ResourceHelper
import app.popup.QuickPopupBuilder
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.storage.file.getCacheFilePath
import com.lanlatix.frame.util.setDebounceClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.intToFloatDp
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setInvisible
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.ext.setVisibleOrInvisible
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.commonui.recycleview.itemdecoration.HorizontalSpacingItemDecoration
import com.lanlatix.weparty.module.gift.adapter.UpgradeableGiftGroupItemBinder
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.InteractionGiftItemData
import com.lanlatix.weparty.module.gift.header.RoomGiftHeaderData
import com.lanlatix.weparty.module.gift.local.UpgradeGiftLocalService
import com.lanlatix.weparty.widget.recyclerview.HorizontalFullDrawableDecoration
import app.ui.binding.UpgradeGiftRuleBinding
import app.ui.binding.UpgradeableGiftItemBinding
import java.io.File

/**
 * isValid is checked inside deferred callbacks before views are touched; giftSelectedListener is
 * optional and called with the selected GiftInfo on bind and on every tap.
 */
class UpgradeableGiftPanelBinder(
    val isValid: () -> Boolean, val giftSelectedListener: ((GiftInfo?) -> Unit)?
) :
    BaseMultiTypeAdapter<RoomGiftHeaderData.UpgradeableGiftData, UpgradeableGiftPanelBinder.ViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder = ViewHolder(UpgradeableGiftItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: RoomGiftHeaderData.UpgradeableGiftData) {
        holder.bind(item)
    }

    inner class ViewHolder(binding: UpgradeableGiftItemBinding) : BindingViewHolder<UpgradeableGiftItemBinding>(binding) {

        /**
         * Created on first access, which happens in init through register, so it exists before any
         * bind.
         */
        private val upgradeableGiftGroupAdapter by fastLazy {
            MultiTypeListAdapter<InteractionGiftItemData>()
        }

        /**
         * Last gift chosen in this holder; it keeps its old value when a bind finds no selected
         * entry.
         */
        private var selectedGift: GiftInfo? = null

        init {
            // The tap callback gets the tapped item and its position; the item one step to the
            // left supplies the progress numbers, so tapping position 0 gives getOrNull(-1) = null
            // and progress shows 0/0.
            upgradeableGiftGroupAdapter.register(
                InteractionGiftItemData::class.java,
                UpgradeableGiftGroupItemBinder(
                    { itemData, selectPosition ->
                        //保存选中的礼物信息
                        selectedGift = itemData.giftInfo
                        // The listener is told before the progress and selection flags are
                        // redrawn.
                        giftSelectedListener?.invoke(selectedGift)
                        //更新进度条
                        val preData =
                            upgradeableGiftGroupAdapter.items.getOrNull(selectPosition - 1) as? InteractionGiftItemData
                        setLevelProgress(itemData, preData)
                        //更新选中状态
                        updateItemSelection(itemData.giftInfo)
                    },
                )
            )
            // With no item animator, the notifyItemChanged calls from updateItemSelection rebind
            // rows without change animations.
            binding.giftList.itemAnimator = null
            val context = binding.root.context
            // The drawable decoration is added before the spacing decoration, so it comes first in
            // the list's decoration order.
            binding.giftList.addItemDecoration(
                HorizontalFullDrawableDecoration(
                    context,
                    R.drawable.common_gift_upgradeable_list_center_decoration_ic,
                    scaleIntPx(14),
                    scaleIntPx(14)
                )
            )
            binding.giftList.addItemDecoration(HorizontalSpacingItemDecoration(intToFloatDp(4), 0f, 0f))
            binding.giftList.adapter = upgradeableGiftGroupAdapter
            binding.giftList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }

        fun bind(item: RoomGiftHeaderData.UpgradeableGiftData) {
            setUpgradeableGiftList(item)
        }

        /**
         * The labels show level-1 and level, so a level-3 gift shows 2 and 3. The bar uses the
         * left neighbour's numbers: curSendNum 3 and unLockNum 10 give progress 3 of max 10 and
         * the text "3/10".
         */
        private fun setLevelProgress(
            data: InteractionGiftItemData,
            preData: InteractionGiftItemData?,
        ) {
            val preGiftLevel = data.giftInfo.level - 1
            val giftLevel = data.giftInfo.level
            val maxNum = preData?.giftInfo?.curSendNum ?: 0
            val curNum = preData?.giftInfo?.unLockNum ?: 0
            // For a locked gift, the bubble, bar and both level texts become invisible, which
            // keeps their layout space.
            val isLockedGift = data.giftInfo.isLockedGift()
            binding.upgradeProgressBubble.setVisibleOrInvisible(!isLockedGift)
            binding.upgradeProgress.setVisibleOrInvisible(!isLockedGift)
            binding.currentLevelText.setVisibleOrInvisible(!isLockedGift)
            binding.nextLevelText.setVisibleOrInvisible(!isLockedGift)
            binding.currentLevelText.text = ResourceHelper.getString(R.string.level_user_level_3, preGiftLevel)
            binding.nextLevelText.text = ResourceHelper.getString(R.string.level_user_level_3, giftLevel)
            binding.upgradeProgress.max = curNum
            binding.upgradeProgress.progress = maxNum
            binding.upgradeProgressText.text = "${maxNum}/${curNum}"
            val iconUrl = preData?.giftInfo?.iconUrl
            binding.littleGiftIcon.setImageUrl(iconUrl)
            // An empty levelDesc makes the tips invisible rather than gone, so the layout does not
            // shift.
            if (data.giftInfo.levelDesc.isNotEmpty()) {
                binding.upgradeableTips.setVisible()
            } else {
                binding.upgradeableTips.setInvisible()
            }
            binding.upgradeableTips.text = data.giftInfo.levelDesc
            // Each call sets a new click listener on the rule view, replacing the earlier one.
            with(binding.panelRule) {
                setDebounceClickListener {
                    showTipPopup(it)
                }
            }
            // The count is captured here so the posted block uses this call's value.
            val progressNum = maxNum
            // Posted so it runs after layout, when the bar's x and the bubble's width are
            // measured. Example: bar x 20, bubble width 40 and indicator centre 100 give
            // marginStart 100 + 20 - 20 = 100. A null indicator centre falls back to 0, which
            // centres the bubble on the bar's start.
            binding.upgradeProgressBubble.post {
                if (!isValid()) return@post
                val params =
                    binding.upgradeProgressBubble.layoutParams as ConstraintLayout.LayoutParams
                //进度条为0时特殊处理
                params.marginStart = if (progressNum == 0) {
                    //尖点对准原点，向左偏移气泡的一半,减去与气泡尖点与气泡图片的边距
                    (binding.upgradeProgress.x.toInt() - (binding.upgradeProgressBubble.width / 2)) + scaleIntPx(2)
                } else {
                    //尖点对准进度条中心位置，向左偏移气泡宽度的一半
                    ((binding.upgradeProgress.getProgressIndicatorCenter()?.first
                        ?: 0F) + binding.upgradeProgress.x - (binding.upgradeProgressBubble.width / 2)).toInt()
                }
                // Assigning the params back makes the margin change take effect.
                binding.upgradeProgressBubble.layoutParams = params
            }
        }

        /**
         * A non-empty bgUrl uses the cached file when getCacheFilePath returns a path and loads
         * the URL otherwise; an empty bgUrl shows the built-in background.
         */
        private fun setUpgradeableGiftList(item: RoomGiftHeaderData.UpgradeableGiftData) {
            var selectedData: InteractionGiftItemData? = null
            var activeIndex = 0
            if (item.bgUrl.isNotEmpty()) {
                val bgFileName = item.bgUrl.getCacheFilePath()
                if (bgFileName.isEmpty()) {
                    binding.panelBackground.setImageUrl(item.bgUrl)
                } else {
                    binding.panelBackground.setImageURI(Uri.fromFile(File(bgFileName)))
                }
            } else {
                binding.panelBackground.setActualImageResource(R.drawable.common_gift_upgradeable_panel_bg)
            }
            // 本地的数据要和接口数据同一个group的数据
            val group = UpgradeGiftLocalService.instance.getGiftInfo(item.giftInfo?.giftGroupId)
            // With no local record, groupId is 0L, which matches only an entry whose id is 0.
            val groupId = group?.id ?: 0L
            //如果接口中相同的礼物组ID则刷新数据为上一次用户选择的礼物，反之选择对应的礼物组
            val isEqualWithGroupId = item.giftList?.any { it.id == groupId }
            val list = item.giftList?.mapIndexed { pos, data ->
                val isSelected = if (isEqualWithGroupId == true) {
                    (data.id == groupId)
                } else {
                    data.level == item.level
                }
                // The item wraps a copy of the entry instead of the entry itself.
                val copy = data.copy()
                InteractionGiftItemData(copy, item.level, isSelected)
                    .apply {
                        if (isSelected) {
                            // When several entries match, activeIndex and selectedData end at the
                            // last one.
                            activeIndex = pos
                            selectedData = this
                        }
                    }
            }
            // A null or empty list hides the whole panel and returns, leaving the adapter's
            // earlier items in place.
            if (list.isNullOrEmpty()) {
                binding.root.setGone()
                return
            }
            binding.root.setVisible()
            selectedData?.let {
                // The left neighbour comes from the new list, so activeIndex 0 passes null.
                setLevelProgress(it, list.getOrNull(activeIndex - 1))
                selectedGift = it.giftInfo
                giftSelectedListener?.invoke(it.giftInfo)
            }
            // Scrolling waits for the commit callback, so the selected row exists in the adapter
            // first.
            upgradeableGiftGroupAdapter.submitList(list) {
                if (!isValid()) return@submitList
                //默认跳到选中的位置
                val index = list.indexOfFirst { it.isSelected }
                if (index != -1) {
                    binding.giftList.scrollToPosition(index)
                }
            }
        }

        /**
         * Flags are changed on the adapter's own item objects and each changed row is notified.
         * Example: row 0 selected and row 2 tapped gives positions [0, 2]. Matching uses
         * GiftInfo.id.
         */
        private fun updateItemSelection(giftInfo: GiftInfo) {
            val adapterList = upgradeableGiftGroupAdapter.items
            val pos = mutableListOf<Int>()
            adapterList.forEachIndexed { index, data ->
                val gift = data as? InteractionGiftItemData ?: return@forEachIndexed
                if (gift.isSelected && gift.giftInfo.id != giftInfo.id) {
                    gift.isSelected = false
                    pos.add(index) // 记录更新的索引
                } else if (!gift.isSelected && gift.giftInfo.id == giftInfo.id) {
                    gift.isSelected = true
                    pos.add(index) // 记录更新的索引
                }
            }
            pos.forEach {
                upgradeableGiftGroupAdapter.notifyItemChanged(it)
            }
        }

        /**
         * Each call inflates new rule content and builds a new popup with no animation, left
         * gravity and zero offsets; anchorTo(anchorView) is called last, after every option is
         * set.
         */
        fun showTipPopup(anchorView: View) {
            val context = binding.root.context
            val popupContent = UpgradeGiftRuleBinding.inflate(LayoutInflater.from(context)).root
            val builder = QuickPopupBuilder(context, WRAP_CONTENT, WRAP_CONTENT)
            builder.setContentView(popupContent)
            builder.setAnimationStyle(0)
            builder.setGravity(Gravity.LEFT)
            builder.setFocusable(false) // 禁用窗口焦点
            builder.setOutsideTouchable(false) // 弹窗区域外不可触摸
            builder.setDismissWhenTouchOutside(true) // 当点击外部时取消
            builder.setOffsetX(0) // 设置偏移量
            builder.setOffsetY(0)
            builder.setCornerRadius(scaleIntPx(12))
            builder.anchorTo(anchorView)
        }
    }

}

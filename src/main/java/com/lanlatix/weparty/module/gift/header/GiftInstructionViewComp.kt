/*
 * Shows the selected gift's instruction lines in a vertical list that rolls on its own inside the
 * gift panel header. onPrepare sets the list's layout manager, its 24 dp roll step and the
 * adapter. onInit then observes the gift detail from the gift panel view model. When instructions
 * arrive it fills the list and starts rolling; when there are none it stops, rewinds and hides the
 * list.
 */
package com.lanlatix.weparty.module.gift.header

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.commonui.LifecycleViewComponent
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.recycleview.AutoRollRecycleView
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.module.gift.GiftModule
import com.lanlatix.weparty.module.gift.adapter.GiftInstructionBinder
import com.lanlatix.weparty.module.gift.data.GiftInstruction

/**
 * 礼物Instruction滚动条
 * @param lifecycleOwner 生命周期持有者
 * @param giftInstructionRollRv 礼物Instruction滚动试图
 */
class GiftInstructionViewComp(
    lifecycleOwner: LifecycleOwner,
    private val giftInstructionRollRv: AutoRollRecycleView
) : LifecycleViewComponent(lifecycleOwner) {

    private val giftViewModel by lazy {
        GiftModule.getGiftPanel(requireActivity())
    }

    private val giftInstructionAdapter by lazy {
        MultiTypeAdapter()
    }

    override fun onPrepare() {
        super.onPrepare()
        giftInstructionRollRv.apply {
            rollDistancePx = ScreenUtils.dpToPx(24f)
            layoutManager = LinearLayoutManager(this@GiftInstructionViewComp.context, RecyclerView.VERTICAL, false)
            // The GiftInstruction binder is registered here, before onInit's observer can hand
            // instruction items to the adapter.
            giftInstructionAdapter.register(GiftInstruction::class.java, GiftInstructionBinder())
            adapter = giftInstructionAdapter
        }
    }

    override fun onInit() {
        super.onInit()
        // If giftViewModel is null, nothing is observed and the list keeps the state it was given
        // in onPrepare.
        giftViewModel?.getGiftDetailLiveData()?.observeNoSend(viewOrLifecycleOwner) {
            if (it?.instruction.isNullOrEmpty()) {
                giftInstructionRollRv.stopRolling()
                // Rewinds to the first row so that the next non-empty list starts rolling from the
                // top.
                giftInstructionRollRv.scrollToPosition(0)
                giftInstructionRollRv.setGone()
            } else {
                giftInstructionRollRv.setVisible()
                // In this branch the instruction list is known to be non-null and non-empty, so it
                // can be passed straight to the adapter.
                giftInstructionAdapter.setItems(it.instruction)
                giftInstructionAdapter.notifyDataSetChanged()
                giftInstructionRollRv.startRolling()
            }
        }
    }
}

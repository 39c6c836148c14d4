/*
 * Shows a full-screen, dimmed dialog with the rewards of a completed task and a localized message.
 * notifyData is either assigned directly or read from the arguments by
 * CommonTaskRewardDialog_IBinder, and Router.bindObject is called on this dialog in onCreate.
 * loadData then picks a single-reward layout or a horizontal list, depending on the item count.
 * The close and go buttons only dismiss the dialog, while the more-task button opens the task
 * center first.
 */
package com.lanlatix.weparty.module.task

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.setDelayedClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.commonui.recycleview.itemdecoration.HorizontalSpacingItemDecoration
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.lanlatix.weparty.stat.constant.Page
import com.lanlatix.weparty.stat.StatReporter
import databinding.LayoutTaskRewardDialogBinding
import locale.getLocaleManager

class CommonTaskRewardDialog : BaseDialogFragment(R.layout.layout_task_reward_dialog) {
    private val binding by viewBinding(LayoutTaskRewardDialogBinding::bind)
    /**
     * While this is null, loadData returns before touching any reward views.
     */
    var notifyData: CommonTaskCompleteRewardNotify? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.bindObject(this)
    }

    override fun initViews() {
        super.initViews()
        binding.btnClose.setDelayedClickListener {
            dismiss()
        }
        binding.btnGo.setDelayedClickListener {
            dismiss()
        }
        binding.btnMoreTask.setDelayedClickListener {
            openTaskCenter(requireContext())
            dismiss()
        }
    }

    override fun loadData() {
        super.loadData()
        val notifyData = notifyData ?: return
        val list = notifyData.rewardItems ?: return
        // Exactly one item uses the large single-reward layout. Zero items fall into the list
        // branch, so list.first() is never reached and an empty list is shown.
        if (list.size == 1) {
            binding.oneRewardLayout.setVisible()
            binding.rewardList.setGone()
            val rewardDetailData = list.first()
            binding.ivOneReward.setImageUrl(rewardDetailData.rewardResourceUrl)
            binding.oneRewardText.text = rewardDetailData.getCountDesc()
        } else {
            binding.oneRewardLayout.setGone()
            binding.rewardList.setVisible()
            val multiTypeAdapter = MultiTypeAdapter()
            // Two items get larger cells and wider gaps, 84 scaled px with 30f spacing. Three or
            // more items get 74 scaled px with 4f spacing.
            val itemSize = if (list.size == 2) scaleIntPx(84) else scaleIntPx(74)
            val spacing = if (list.size == 2) 30f else 4f
            multiTypeAdapter.register(RewardDetailData::class.java, RewardOneItemBinder(itemSize))
            val recyclerView = binding.rewardList
            recyclerView.adapter = multiTypeAdapter
            recyclerView.addItemDecoration(HorizontalSpacingItemDecoration(spacing, 0f, 0f))
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout is not reversed.
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), 0, false)
            multiTypeAdapter.items = list
            multiTypeAdapter.notifyDataSetChanged()
        }
        // content is optional; when it is null, the message text is set to null and shows nothing.
        binding.rewardMessageText.text = notifyData.content?.getString(getLocaleManager()?.languageCode)
    }

    override fun onResume() {
        super.onResume()
        // This is reported on every resume, so coming back to the dialog counts as another page
        // entry.
        StatReporter.reportPageEnter(Page.TASK_REWARD_DIALOG)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // MATCH_PARENT fills the screen in both directions, and the transparent background removes
        // the default window background.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(0))
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        // Darkens whatever lies behind the window with a dim amount of 0.7 on a 0 to 1 scale.
        attributes.dimAmount = 0.7f
        window.attributes = attributes
    }
}

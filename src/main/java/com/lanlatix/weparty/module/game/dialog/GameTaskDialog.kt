/*
 * Shows a centered full-screen dialog about a daily game task. It holds a progress bar, a progress
 * count, an animated reward image and a horizontal row of rewards, and both of its buttons only
 * dismiss it. Callers build it through newInstance, which packs the task values into the fragment
 * arguments. Lazy properties read those values back, falling back to zero, false, an empty list or
 * null when they are absent. initViews fills the texts and the progress, loadData binds the reward
 * list, and resetWindowAttributes sizes and dims the window.
 */
package com.lanlatix.weparty.module.game.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.oss.ossService
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.click
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.intToFloatDp
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.commonui.recycleview.itemdecoration.HorizontalSpacingItemDecoration
import com.lanlatix.weparty.module.operation.data.ActivityTaskItem
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.lanlatix.weparty.util.formatCountTrimmed
import com.lanlatix.weparty.databinding.LayoutGameTaskDialogBinding
import com.opensource.svgaplayer.WenextSvgaView
import app.commonui.resources.ResourceHelper

class GameTaskDialog : BaseDialogFragment(R.layout.layout_game_task_dialog) {

    companion object {
        /**
         * Stores every value in the arguments Bundle so they are restored when the fragment is
         * recreated; the reward list is copied into an ArrayList because putParcelableArrayList
         * requires one.
         */
        fun newInstance(
            type: Int,
            rewardList: List<RewardDetailData>,
            progress: Int,
            unLock: Boolean,
            nextNotFinishTaskItem: ActivityTaskItem
        ): GameTaskDialog {
            val dialog = GameTaskDialog()
            val bundle = Bundle()
            bundle.putInt(EXTRA_TYPE, type)
            bundle.putParcelableArrayList(EXTRA_REWARD_LIST, ArrayList(rewardList))
            bundle.putInt(EXTRA_PROGRESS, progress)
            bundle.putBoolean(EXTRA_UN_LOCK, unLock)
            bundle.putParcelable(EXTRA_NEXT_NOT_FINISH_TASK_ITEM, nextNotFinishTaskItem)
            dialog.arguments = bundle
            return dialog
        }

        private const val EXTRA_TYPE: String = "extra_type"
        private const val EXTRA_REWARD_LIST: String = "extra_reward_list"
        private const val EXTRA_PROGRESS: String = "extra_progress"
        private const val EXTRA_UN_LOCK: String = "extra_un_lock"
        private const val EXTRA_NEXT_NOT_FINISH_TASK_ITEM = "extra_next_not_finish_task_item"
    }

    private val binding by viewBinding(LayoutGameTaskDialogBinding::bind)

    private val type by lazy { arguments?.getInt(EXTRA_TYPE, 0) ?: 0 }

    /**
     * Falls back to an empty list when the arguments or the entry are missing, in which case
     * loadData shows an empty row.
     */
    private val rewardList by lazy {
        arguments?.getParcelableArrayList<RewardDetailData>(EXTRA_REWARD_LIST) ?: emptyList()
    }

    private val progress by lazy { arguments?.getInt(EXTRA_PROGRESS, 0) ?: 0 }

    /**
     * Holds the flag stored under EXTRA_UN_LOCK; when true, initViews hides the reward message
     * image, otherwise it shows it.
     */
    private val hasLock by lazy { arguments?.getBoolean(EXTRA_UN_LOCK, false) ?: false }

    /**
     * Null when absent, in which case the progress text shows zero over zero.
     */
    private val nextNotFinishTaskItem by lazy {
        arguments?.getParcelable<ActivityTaskItem>(EXTRA_NEXT_NOT_FINISH_TASK_ITEM)
    }



    override fun initViews() {
        super.initViews()
        binding.btnClose.click { dismiss() }
        binding.btnGo.click {
           dismiss()
        }
        // The bar takes the value as given; the URI handler passes a whole percentage, e.g. 75 for
        // a progress of 3 out of a target of 4.
        binding.taskProgress.setProgress(progress)
        if (hasLock) binding.ivRewardMessage.setGone() else binding.ivRewardMessage.setVisible()
        binding.btnGo.text = ResourceHelper.getString(R.string.task_reward_i_know)
        binding.rewardTitleText.text = ResourceHelper.getString(R.string.game_task_dialog_title)
        binding.rewardMessageText.text =ResourceHelper.getString(R.string.game_task_dialog_message)
        // The path is turned into a full URL by the OSS service before the SVGA view loads it.
        binding.svgaReward.setUrl(ossService.getUrl("/big_img/wallet/wallet_recharge_task_dialog.svga"))
        // Joins the formatted progress and target of the passed task with a slash, e.g. progress 3
        // and target 10 read as 3/10.
        binding.taskProgressText.text = formatCountTrimmed(nextNotFinishTaskItem?.taskDimensionProgress?:0)+"/"+formatCountTrimmed(nextNotFinishTaskItem?.taskDimensionTarget?:0)



    }


    override fun loadData() {
        super.loadData()
        binding.rewardList.setVisible()

        // Each RewardDetailData item is bound by a SingleRewardAdapter sized from 44 scaled
        // pixels; the type must be registered before items are set so every item has a binder.
        val adapter: MultiTypeAdapter = MultiTypeAdapter()
        adapter.register(
            RewardDetailData::class.java,
            SingleRewardAdapter(44.scaleIntPx())
        )
        binding.rewardList.adapter = adapter
        // Puts 4 dp of horizontal spacing between reward items.
        binding.rewardList.addItemDecoration(HorizontalSpacingItemDecoration(4.intToFloatDp(), 0f, 0f))
        binding.rewardList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        adapter.setItems(rewardList)
        // Makes the list redraw with the items just set.
        adapter.notifyDataSetChanged()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.bindObject(this)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // Makes the window fill the whole screen so the layout itself positions the content.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Colour 0 is fully transparent, so only the layout's own background shows over the dim.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.attributes.apply {
            gravity = Gravity.CENTER
            dimAmount = 0.7f
            // Assigns the edited attributes back so the window applies the centered gravity and
            // the 0.7 dim.
            window.attributes = this
        }
    }



}

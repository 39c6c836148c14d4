/*
 * Shows a reward dialog built from a CommonActivityRewardMessage, which is read only when views
 * are built and data loaded, so it must be set before the dialog is shown. initViews fills the
 * title, the text and up to two buttons. loadData shows reward items taken from the message or,
 * when it has none, fetched by its package id through TaskApi. Button clicks go to
 * onMsgButtonClick, which maps each button's action type to a deeplink, an HTTP post, a room-entry
 * flow or a plain dismiss. The window covers the whole screen over a transparent, dimmed
 * background.
 */
package com.lanlatix.weparty.module.task

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.isSuccess
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.onClick
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.commonui.recycleview.itemdecoration.HorizontalSpacingItemDecoration
import com.lanlatix.weparty.module.anchor.AnchorModule
import com.lanlatix.weparty.module.anchor.data.AnchorMessageButton
import com.lanlatix.weparty.module.anchor.data.AnchorMsgBtnAction
import com.lanlatix.weparty.module.anchor.data.CommonActivityRewardMessage
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.stat.StatReporter
import com.lanlatix.weparty.stat.constant.Page
import com.lanlatix.weparty.util.UrlRouter
import databinding.LayoutActivityRewardDialogBinding
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import ui.events.UiEvents

class CommonActivityRewardDialog : BaseDialogFragment(R.layout.layout_activity_reward_dialog) {

    private val binding by viewBinding(this, LayoutActivityRewardDialogBinding::bind)
    /**
     * Created on first use, which happens only when loadData has to look up a reward package.
     */
    private val taskHttpService: TaskApi by lazy {
        App.instance.networkService.createService(TaskApi::class.java)
    }

    /**
     * When null, both buttons are hidden, the title and text are set to null and no rewards are
     * shown or fetched.
     */
    var rewardMessage: CommonActivityRewardMessage? = null

    /**
     * Logout and ExitRoom do nothing and leave the dialog open. NO and any action not listed here
     * only dismiss it.
     */
    private fun onMsgButtonClick(button: AnchorMessageButton) {
        when (AnchorMsgBtnAction.fromAction(button.actionType)) {
            AnchorMsgBtnAction.Deeplink -> {
                // With no top activity this returns before dismissing, so the dialog stays open.
                val activity = AppUtil.getTopActivity() ?: return
                UrlRouter.handleUrl(activity, button.buttonActionUrl)
                dismiss()
            }
            AnchorMsgBtnAction.HttpPost -> {
                // A null buttonActionBody gives a null request body. The dialog is dismissed as
                // soon as fetchUrl returns.
                val requestBody = button.buttonActionBody?.toRequestBody("application/json; charset=utf-8".toMediaType())
                AnchorModule.fetchUrl(button.buttonActionUrl, requestBody)
                dismiss()
            }
            AnchorMsgBtnAction.Logout, AnchorMsgBtnAction.ExitRoom -> Unit
            // Tries each option in turn inside the fragment's lifecycle scope. If a room owner uid
            // is already known, it posts a refresh and closes. Otherwise it opens the room of the
            // first mic uid. Failing that, it opens the room from a successful fetchRoomOwnerUid.
            // If none of these works, it just closes.
            AnchorMsgBtnAction.GO_ROOM_AND_OPEN_GAME -> {
                lifecycleScope.launch {
                    val currentRoom = RoomModule.getRoomOwnerUid()
                    if (currentRoom != null) {
                        UiEvents.refreshEvent.postValue(Unit)
                        dismiss()
                        return@launch
                    }
                    val micUids = RoomModule.fetchMicUidList()
                    if (micUids.isNotEmpty()) {
                        // For mic uids [1001, 1002], room "1001" is opened with the
                        // playCenterOperate action.
                        val roomId = micUids.first()
                        // requireActivity throws if the fragment has been detached by the time the
                        // suspend calls return.
                        Router.createRequest(this@CommonActivityRewardDialog.requireActivity(), "/room")
                            .putString("room_id", roomId.toString())
                            .putString("action", "playCenterOperate").navigate()
                        dismiss()
                        return@launch
                    }
                    val ownerResult = RoomModule.fetchRoomOwnerUid()
                    if (ownerResult is Result2.Success) {
                        val roomId = ownerResult.data
                        Router.createRequest(this@CommonActivityRewardDialog.requireActivity(), "/room")
                            .putString("room_id", roomId.toString())
                            .putString("action", "playCenterOperate").navigate()
                        dismiss()
                        return@launch
                    }
                    dismiss()
                }
            }
            AnchorMsgBtnAction.NO -> dismiss()
            else -> dismiss()
        }
    }

    /**
     * Exactly one item uses the single-image layout. Any other count, including zero, uses the
     * horizontal list.
     */
    private fun showRewardList(list: List<RewardDetailData>) {
        if (list.size == 1) {
            binding.oneRewardLayout.setVisible()
            binding.rewardList.setGone()
            val data = list.first()
            binding.ivOneReward.setImageUrl(data.rewardResourceUrl)
            binding.oneRewardText.text = data.getCountDesc()
        } else {
            binding.oneRewardLayout.setGone()
            binding.rewardList.setVisible()
            // A new adapter is built on every call, replacing any earlier one.
            val adapter = MultiTypeAdapter()
            // Two items give the binder a value of 84 scaled and a spacing of 30. Three or more
            // give 74 scaled and a spacing of 4.
            val decoratorSpace = if (list.size == 2) 84.scaleIntPx() else 74.scaleIntPx()
            val itemSpace = if (list.size == 2) 30 else 4
            adapter.register(RewardDetailData::class.java, RewardTwoLineItemBinder(decoratorSpace))
            binding.rewardList.also {
                it.adapter = adapter
                it.addItemDecoration(HorizontalSpacingItemDecoration(itemSpace.toFloat(), 0f, 0f))
                it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            }
            adapter.setItems(list)
            adapter.notifyDataSetChanged()
        }
    }

    override fun initViews() {
        super.initViews()
        binding.btnClose.onClick { dismiss() }
        // Each button takes its data from that index of the list. If the list is null or too
        // short, the button is hidden.
        rewardMessage?.buttons?.getOrNull(0)?.let { button ->
            binding.btnFirst.setVisible()
            binding.btnFirst.text = button.buttonText
            binding.btnFirst.onClick { onMsgButtonClick(button) }
        } ?: kotlin.run {
            binding.btnFirst.setGone()
        }
        rewardMessage?.buttons?.getOrNull(1)?.let { button ->
            binding.btnSecond.setVisible()
            binding.btnSecond.text = button.buttonText
            binding.btnSecond.onClick { onMsgButtonClick(button) }
        } ?: kotlin.run {
            binding.btnSecond.setGone()
        }
        binding.rewardMessageText.text = rewardMessage?.text
        binding.titleText.text = rewardMessage?.title
    }

    override fun loadData() {
        super.loadData()
        // Items carried in the message win. A non-null but empty list falls through to the package
        // lookup.
        rewardMessage?.rewardItems?.let {
            if (it.isNotEmpty()) {
                showRewardList(it)
                return
            }
        }
        // Both reward views stay hidden until a fetch succeeds. If there is no package id, or the
        // fetch fails, no rewards are shown.
        binding.oneRewardLayout.setGone()
        binding.rewardList.setGone()
        rewardMessage?.rewardPackageId?.let { packageId ->
            lifecycleScope.launch {
                val response = taskHttpService.getRewardPackageInfoByIds(listOf(packageId))
                if (response.isSuccess()) {
                    // A missing data map or a missing entry for this package id leaves the reward
                    // views hidden.
                    val dataMap = (response as Result2.Success).data.data ?: return@launch
                    val list = dataMap[packageId] ?: return@launch
                    showRewardList(list)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.bindObject(this)
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, so returning to the dialog counts as another page entry.
        StatReporter.reportPageEnter(Page.ACTIVITY_REWARD_DIALOG)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // The window fills the screen with a transparent background, so only the layout shows,
        // over a 0.7 dim centred behind it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        attributes.dimAmount = 0.7f
        window.attributes = attributes
    }
}

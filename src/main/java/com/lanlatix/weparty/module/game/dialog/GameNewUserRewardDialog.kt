/*
 * Shows a full-screen reward dialog that lists new-user rewards in a horizontal RecyclerView and
 * offers a play button and a close button. dialogData must be set before initViews runs, because
 * setupRewardList reads it only once. Each show and click sends a stat whose source depends on
 * isInRoomContext. The same check decides whether closing animates toward a rect from
 * UiEvents.rectProvider or dismisses at once.
 */
package com.lanlatix.weparty.module.game.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.setOnDebounceClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.commonui.recycleview.itemdecoration.HorizontalSpacingItemDecoration
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.stat.GameDialogStatEvent
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.url.LuckyGameSource
import app.diff.CountryFilterItemDiffer
import app.diff.DiffableItem
import gameentry.newUserRewardDialogEvent
import ui.events.UiEvents
import app.ui.binding.NewPlayerRewardBinding
import app.ui.binding.RewardPopupBinding

/**
 * 新用户领奖弹窗
 *
 * 主要功能：
 * 1) RecyclerView 横向展示奖励列表
 * 2) 点击按钮跳转游戏（GREEDY_PERSONAL 入口）
 * 3) 点击X按钮的关闭效果：
 *    - 如果在房间内：有目标位置时收缩到目标位置后关闭，并发送关闭事件
 *    - 如果房间外：直接关闭弹窗
 * 4) 统计事件上报
 */
class GameNewUserRewardDialog : BaseDialogFragment(R.layout.dialog_game_new_user_reward) {

  //region 成员变量

  private var cancelable = false
  /**
   * Both flags start false and their getters return them. Only touch-outside has a setter, so
   * cancelable stays false.
   */
  private var canceledOnTouchOutside = false

  /**
   * 弹窗数据
   */
  var dialogData: BaseDialogData.GameNewUserRewardDialogData? = null

  private val binding by viewBinding(RewardPopupBinding::bind)

  /**
   * This single adapter has a binder registered only for RewardDetailData, which is the type of
   * item expected in rewardItems.
   */
  private val adapter = MultiTypeListAdapter<DiffableItem>(CountryFilterItemDiffer()).apply {
    register(RewardDetailData::class.java, RewardDetailViewBinder())
  }

  //endregion

  //region 生命周期

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Router.bindObject(this)
  }

  override fun getCancelable(): Boolean = cancelable

  override fun getCanceledOnTouchOutside(): Boolean = canceledOnTouchOutside

  override fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
    this.canceledOnTouchOutside = canceledOnTouchOutside
  }

  override fun initViews() {
    super.initViews()
    blockBackEvent()
    setupRewardList()
    reportDialogShow()

    // 按钮绑定
    binding.flBtnPlay.setOnDebounceClickListener {
      // The click is reported before the dialog is dismissed. The game always opens with source
      // OUT_ROOM_IM, whatever the room context that the stats use.
      reportClickPlay()
      dismiss()
      // 跳转贪婪玩法页面
      GameModule.openGame(GameEntranceType.GREEDY_PERSONAL, false, source = LuckyGameSource.OUT_ROOM_IM)
    }

    // 关闭按钮
    binding.ivClose.setOnDebounceClickListener {
      reportClickClose()
      handleCloseTap()
    }
  }

  override fun observeViewModel() {
    super.observeViewModel()
    // Posts Unit to newUserRewardDialogEvent each time observeViewModel runs.
    newUserRewardDialogEvent.postValue(Unit)
  }

  /**
   * 全屏透明背景，居中显示，遮罩透明度 0.6
   */
  override fun resetWindowAttributes(window: Window) {
    super.resetWindowAttributes(window)
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    val params = window.attributes
    params.gravity = Gravity.CENTER
    // 0.6 dims the content behind the transparent window. Assigning attributes back is what makes
    // the window take the changed params.
    params.dimAmount = 0.6f
    window.attributes = params
  }

  private fun setupRewardList() {
    binding.rvRewards.apply {
      adapter = this@GameNewUserRewardDialog.adapter
      layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
      addItemDecoration(HorizontalSpacingItemDecoration(8f, 0f, 0f))
    }
    // If dialogData or rewardItems is null or empty, nothing is submitted and the list stays
    // empty. Later changes to dialogData do not reach the list.
    val data = dialogData?.rewardItems

    if (!data.isNullOrEmpty()) {
      adapter.submitList(data)
    }
  }

  //endregion

  //region 点击 & 动效

  /**
   * 点击 X 关闭按钮
   */
  private fun handleCloseTap() {
    // The room check is RoomModule.isRoomOwner, so only that case takes the animated or
    // event-posting path.
    val isInRoom = isInRoomContext()

    if (isInRoom) {
      // 房间内：收缩到目标位置的动画
      val targetRect = UiEvents.rectProvider?.invoke()
      if (targetRect != null) {
        // Dismissal and the close event wait until the animation ends. This path dismisses before
        // posting, while the no-target path posts before dismissing.
        animateCollapseToTarget(
          targetX = targetRect.centerX().toFloat(),
          targetY = targetRect.centerY().toFloat()
        ) {
          // 动画结束后关闭并发送关闭事件
          dismissAllowingStateLoss()
          UiEvents.closeEvent.postValue(Unit)
        }
      } else {
        // 无目标位置：发送关闭事件并直接关闭
        UiEvents.closeEvent.postValue(Unit)
        dismissAllowingStateLoss()
      }
    } else {
      // 房间外：直接关闭弹窗
      dismissAllowingStateLoss()
    }
  }

  /**
   * 收缩到目标点的动画：平移、缩放、淡出同时进行，结束后回调 action
   */
  private fun animateCollapseToTarget(
    targetX: Float,
    targetY: Float,
    action: () -> Unit
  ) {
    val container = binding.clPopup

    // 获取容器在屏幕上的位置
    val containerLocation = IntArray(2)
    container.getLocationOnScreen(containerLocation)
    // The start point is the container's centre in screen coordinates. For example, a centre at
    // (540, 960) and a target centre at (1000, 200) give translations of 460 and -760.
    val startX = containerLocation[0] + container.width / 2f
    val startY = containerLocation[1] + container.height / 2f

    // 平移到目标位置，同时缩放到 0 并淡出
    val translateX = ObjectAnimator.ofFloat(
      container, View.TRANSLATION_X, 0f, targetX - startX
    )
    val translateY = ObjectAnimator.ofFloat(
      container, View.TRANSLATION_Y, 0f, targetY - startY
    )
    val scaleX = ObjectAnimator.ofFloat(container, View.SCALE_X, 1f, 0f)
    val scaleY = ObjectAnimator.ofFloat(container, View.SCALE_Y, 1f, 0f)
    val alpha = ObjectAnimator.ofFloat(container, View.ALPHA, 1f, 0f)

    val animatorSet = AnimatorSet().apply {
      playTogether(translateX, translateY, scaleX, scaleY, alpha)
      // All five animators share this 350 ms duration, so the move, the shrink and the fade finish
      // together.
      duration = 350
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
          // The close action runs only from onAnimationEnd. The cancel and repeat callbacks do
          // nothing.
          action.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
      })
    }
    animatorSet.start()
  }


  /**
   * 判断是否在房间内
   */
  private fun isInRoomContext(): Boolean {
    return RoomModule.isRoomOwner()
  }

  //endregion

  //region 统计上报

  private fun getOpUid(): Long {
    // Falls back to 0 when there is no current user info, so reports still send a uid.
    return ProfileModule.getCurrentUserInfo()?.uid ?: 0L
  }

  private fun reportDialogShow() {
    val isInRoom = isInRoomContext()
    // The source is Room when isInRoomContext is true and OUT_ROOM_ME otherwise. The play and
    // close reports use the same rule and differ only in the Btn value.
    GameDialogStatEvent.showNewUserReward(
      getOpUid(),
      if (isInRoom) LuckyGameSource.Room else LuckyGameSource.OUT_ROOM_ME
    )
  }

  private fun reportClickPlay() {
    val isInRoom = isInRoomContext()
    GameDialogStatEvent.clickNewUserRewardBtn(
      getOpUid(),
      if (isInRoom) LuckyGameSource.Room else LuckyGameSource.OUT_ROOM_ME,
      GameDialogStatEvent.Btn.PLAY
    )
  }

  private fun reportClickClose() {
    val isInRoom = isInRoomContext()
    GameDialogStatEvent.clickNewUserRewardBtn(
      getOpUid(),
      if (isInRoom) LuckyGameSource.Room else LuckyGameSource.OUT_ROOM_ME,
      GameDialogStatEvent.Btn.CLOSE
    )
  }

  //endregion

  class RewardDetailViewBinder : BaseMultiTypeAdapter<RewardDetailData, BindingViewHolder<NewPlayerRewardBinding>>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<NewPlayerRewardBinding> {
      val binding = NewPlayerRewardBinding.inflate(inflater, parent, false)
      return BindingViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BindingViewHolder<NewPlayerRewardBinding>, item: RewardDetailData) {
      val binding = holder.binding
      // Each item sets its icon from rewardResourceUrl and its count text from getCountDesc.
      binding.rewardIcon.setImageUrl(item.rewardResourceUrl)
      binding.rewardCount.text = item.getCountDesc()
    }
  }
}

/*
 * Shows in-room gift sends as a vertically auto-rolling list. Gift notifications from the gift
 * repository's LiveData are kept only for the in-room scene and for gifts visible to the user.
 * Combo-capable gifts go through ComboGiftCounter, which reports back via submitCombos; other
 * gifts are converted straight to items. Both paths pass through fillGiftInfo to attach sender and
 * receiver profiles, then append to pendingGifts, resubmit a copy to the adapter and start
 * rolling. onCreate sets up the roll view before observing, and onDestroy cancels pending combo
 * counts.
 */
package com.lanlatix.weparty.zalvovo.gift.comp

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.diff.CountryFilterItemDiffer
import app.diff.DiffableItem
import app.gift.api.GiftRepository
import app.profile.user.UserProfileRepository
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.recycleview.AutoRollRecycleView
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.gift.GiftModule
import com.lanlatix.weparty.module.gift.combo.ComboCallback
import com.lanlatix.weparty.module.gift.combo.ComboGiftCounter
import com.lanlatix.weparty.module.gift.data.ComboGiftItem
import com.lanlatix.weparty.module.gift.data.toComboGiftItems
import com.lanlatix.weparty.module.gift.data.SendGiftNotify
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserInfo
import giftbinder.GiftItemBinder

class SendGiftComp(lifecycleOwner: LifecycleOwner, private val sendGiftsRollRv: AutoRollRecycleView) : ViewComponent(lifecycleOwner), ComboCallback {

    private val giftViewModel: GiftRepository? by fastLazy {
        GiftModule.getGiftPanel(host)
    }
    private val profileViewModel: UserProfileRepository? by fastLazy {
        ProfileModule.observeDecorationState(host)
    }

    private val adapter: MultiTypeListAdapter<DiffableItem> by fastLazy { MultiTypeListAdapter(CountryFilterItemDiffer()) }
    /**
     * Only ever appended to here, so it grows for the component's lifetime and each new batch is
     * shown after every earlier one.
     */
    private val pendingGifts = ArrayList<ComboGiftItem>()
    /**
     * Passes this component as the callback, so finished combos come back through submitCombos.
     */
    private val comboCounter = ComboGiftCounter(this)

    private fun setupRollView() {
        sendGiftsRollRv.run {
            rollDistancePx = scaleIntPx(28)
            layoutManager = LinearLayoutManager(this@SendGiftComp.context, LinearLayoutManager.VERTICAL, false)
            this@SendGiftComp.adapter.register(ComboGiftItem::class.java, GiftItemBinder())
            adapter = this@SendGiftComp.adapter
        }
    }

    private fun observeViewModel() {
        // Null emissions are ignored, and notifications from any scene other than IN_ROOM are
        // dropped.
        giftViewModel?.getGiftStateLiveData()?.observe(viewOrLifecycleOwner) { notify ->
            notify ?: return@observe
            if (notify.giftScene == FromScene.IN_ROOM.scene) {
                handleSendGiftNotify(notify)
            }
        }
    }

    private fun handleSendGiftNotify(notify: SendGiftNotify) {
        if (!notify.giftInfo.isVisibleToUser()) return
        val toUserInfoList = mutableListOf<UserInfo>()
        notify.toUidSet.forEach {
            val toUserInfo = notify.notifyUserInfo?.get(it)
            toUserInfo?.let { info -> toUserInfoList.add(info) }
        }
        // Combo gifts are batched by the counter, while single gifts are shown at once.
        if (notify.giftInfo.canCombo()) {
            comboCounter.handleNotify(notify)
        } else {
            fillGiftInfo(notify.toComboGiftItems()) {
                pendingGifts.addAll(it)
                // A copy is submitted so the adapter gets a new list rather than the mutable
                // pendingGifts itself.
                adapter.submitList(pendingGifts.toList())
                sendGiftsRollRv.setVisible()
                sendGiftsRollRv.startRolling()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        setupRollView()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the combo counter when the component is torn down.
        comboCounter.cancelAll()
    }

    /**
     * Collects every distinct from and to uid, so items A→B and A→C query {A, B, C}. It then sets
     * each item's fromUserInfo and toUserInfo from the lookup before calling block; a non-Success
     * result leaves both null. Block can run once per LiveData emission.
     */
    fun fillGiftInfo(comboItems: List<ComboGiftItem>, block: (List<ComboGiftItem>) -> Unit) {
        // fill userinfo
        val uids = mutableSetOf<Long>()
        comboItems.forEach {
            uids.add(it.fromUid)
            uids.add(it.toUid)
        }
        val usersLiveData = profileViewModel?.getUsersInfoByUid(uids, true)
        usersLiveData?.observe(viewOrLifecycleOwner) { result ->
            val userInfoMap = (result as? Result2.Success<Map<Long, UserInfo>>)?.data
            comboItems.forEach {
                it.fromUserInfo = userInfoMap?.get(it.fromUid)
                it.toUserInfo = userInfoMap?.get(it.toUid)
            }
            block(comboItems)
        } ?: block(comboItems) // no user source: deliver the items unchanged
    }

    override fun submitCombos(items: List<ComboGiftItem>) {
        // Combo results are dropped while isValid is false.
        if (isValid) {
            fillGiftInfo(items) {
                pendingGifts.addAll(it)
                adapter.submitList(pendingGifts.toList())
                sendGiftsRollRv.setVisible()
                sendGiftsRollRv.startRolling()
            }
        }
    }
}

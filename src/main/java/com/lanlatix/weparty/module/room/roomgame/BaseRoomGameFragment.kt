/*
 * Base class for room game fragments built on the Cocos web game fragment. After the base
 * observers are set up, it attaches observers to the view model's finish, game mode and type, rank
 * and setting button, and bar-area LiveData. Each observer is tied to viewLifecycleOwner.
 * Quick-text clicks are passed to QuickTextHelper with this fragment as the host.
 */
package com.lanlatix.weparty.module.room.roomgame

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import app.cocos.data.QuickText
import com.lanlatix.weparty.zalvovo.BaseCocosWebGameFragment
import com.lanlatix.weparty.zalvovo.viewmodel.BaseCocosWebGameViewModel
import base.marker.Marker
import app.quicktext.QuickTextHelper

/**
 * 房间游戏 Fragment 的基类
 */
abstract class BaseRoomGameFragment<VM : BaseCocosWebGameViewModel<*, *, *, *>, VB : ViewBinding>(@LayoutRes layoutRes: Int) :
    BaseCocosWebGameFragment<VM, VB>(layoutRes) {

        // 回调，设置的值不会保存，读取时总是 null
    var callback: Marker?
        get() = null
        set(value) {}

    override fun observeViewModel() {
        // Runs the base class setup first, so the observers added here come after the base class's
        // own.
        super.observeViewModel()
        cocosViewModel.apply {
            getFinishLiveData().observeNoSend(viewLifecycleOwner) { callback }
            // Using viewLifecycleOwner means these observers are removed when the fragment's view
            // is destroyed, even if the fragment itself lives on.
            gameModeLiveData.observe(viewLifecycleOwner) { callback }
            gameTypeLiveData.observe(viewLifecycleOwner) { callback }
            getRankBtnLiveData().observe(viewLifecycleOwner) { callback }
            getSettingBtnLiveData().observe(viewLifecycleOwner) { callback }
            getBottomBtnsAreaLiveData().observe(viewLifecycleOwner) { callback }
            getTopBarAreaLiveData().observe(viewLifecycleOwner) { callback }
            getBottomBarAreaLiveData().observe(viewLifecycleOwner) { callback }
        }
    }

    override fun onQuickTextClick(quickText: QuickText) {
        // The fragment does no handling of its own and passes itself and the clicked text on.
        QuickTextHelper.handleQuickText(this, quickText)
    }


}

/*
 * Hosts a Cocos game page in a WebView and connects it to a view model. In initViews the steps run
 * in a fixed order: set the safe view's top margin, reset the view model's state, bind the web
 * view and safe view with InitGameData, load the game URL, then call the subclass hook. The view
 * model reaches back through three observed streams. Game-to-native operations go to overridable
 * click hooks, player-map data opens dialogs, and a room id closes the dialog tagged with it.
 * onDestroy releases the web view and then ends the game in the view model.
 */
package com.lanlatix.weparty.zalvovo

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.cocos.data.CurrencyInsufficientDialogData
import app.cocos.data.ExitGameDialogData
import app.cocos.data.InitGameData
import app.cocos.data.PlayerMapData
import app.cocos.data.QuickText
import app.cocos.data.UnknownDialogData
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.zalvovo.data.ClickAvatarOpData
import com.lanlatix.weparty.zalvovo.data.ClickEmotionOpData
import com.lanlatix.weparty.zalvovo.data.ClickMessageOpData
import com.lanlatix.weparty.zalvovo.data.ClickMicOpData
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.zalvovo.data.GameToNativeOpData
import com.lanlatix.weparty.zalvovo.data.ShowGameRuleOpData
import com.lanlatix.weparty.zalvovo.viewmodel.BaseCocosWebGameViewModel
import com.lanlatix.weparty.zalvovo.web.ZalvoVoWebView
import com.lanlatix.weparty.commonui.BaseFragment
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.widget.BottomDialogFragment
import com.lanlatix.weparty.module.room.data.MemberInfoDialogSource
import com.lanlatix.weparty.module.wallet.data.Currency
import app.quicktext.QuickTextHelper
import app.quicktext.QuickTextListener
import systemui.SystemUiHelper
import app.toast2.ToastUtils

abstract class BaseCocosWebGameFragment<VM : BaseCocosWebGameViewModel<*, *, *, *>, VB : ViewBinding>(
    @LayoutRes layoutRes: Int
) : BaseFragment(layoutRes), QuickTextListener {

    /**
     * 获取当前Cocos界面的ViewModel
     */
    abstract val cocosViewModel: VM

    /**
     * 内容布局容器
     */
    abstract fun contentView(): VB

    /**
     * 游戏界面绑定并加载Url后的处理
     */
    abstract fun onZalvoVoViewCreated(content: VB)

    /**
     * 初始化[ZalvoVoWebView]
     */
    abstract fun inflateCocosWebView(content: VB)

    /**
     * 须要安全边距的View
     */
    abstract fun safeView(): View

    /**
     * 显示Cocos界面的WebView
     */
    abstract fun webView(): ZalvoVoWebView

    /**
     * 获取先游戏的Url地址
     */
    abstract fun gameUrl(): String

    /**
     * game类型
     */
    abstract fun zalvoVo(): Game

    /**
     * 修正安全距离
     */
    open fun fixSafeView() {
        val safeView = safeView()
        // The cast requires the safe view to sit directly inside a ConstraintLayout; any other
        // parent's params throw ClassCastException here.
        val layoutParams = safeView.layoutParams as ConstraintLayout.LayoutParams
        // The top margin is the status bar height plus scaleIntPx(44), so the safe view starts
        // below the status bar and a further scaled gap.
        val top = SystemUiHelper.statusBarHeight(context) + scaleIntPx(44)
        layoutParams.topMargin = top
        // Assigning the params back is what makes the view pick up the new margin and request a
        // layout pass.
        safeView.layoutParams = layoutParams
    }

    override fun initViews() {
        super.initViews()
        // The binding is fetched first and held so it can be handed to onZalvoVoViewCreated at the
        // end.
        val contentBinding = contentView()
        // The margin is fixed before bindGameView receives the safe view, so the view model is
        // given a view that is already positioned.
        fixSafeView()
        cocosViewModel.initState()
        val initData = InitGameData(zalvoVo(), scaleIntPx(58))
        // The 58 passed in InitGameData is scaled through scaleIntPx before it reaches the game.
        cocosViewModel.bindGameView(webView(), safeView(), initData)
        // Loading comes after binding, so the web view is bound to the view model before the page
        // starts. Subclasses may override this to delay or change the load.
        loadUrlAfterViewCreated()
        onZalvoVoViewCreated(contentBinding)
        // The game code and URL are toasted only when the app is not a release build.
        if (!AppBase.instance.isRelease) {
            val info = "DEBUG: gameCode:${zalvoVo()}, gameUrl:${gameUrl()}"
            ToastUtils.showToast(info)
        }
    }

    open fun loadUrlAfterViewCreated() {
        webView().loadUrl(gameUrl())
    }

    /**
     * Reloading issues a fresh loadUrl with the current gameUrl() rather than calling
     * WebView.reload, so a changed URL takes effect.
     */
    open fun reload() {
        webView().loadUrl(gameUrl())
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // All three observers are tied to viewLifecycleOwner, so they stop when the fragment's
        // view is destroyed.
        cocosViewModel.getGameToNativeOpLiveData().observeNoSend(viewLifecycleOwner, ::onGameToNativeOpData)
        cocosViewModel.getSendMessageLiveData().observeNoSend(viewLifecycleOwner, ::showDialog)
        cocosViewModel.getRoomIdLiveData().observeNoSend(viewLifecycleOwner, ::dismissDialog)
    }

    private fun dismissDialog(roomId: Long) {
        // The lookup uses the room id as a string tag. If nothing has that tag or the fragment is
        // not a DialogFragment, nothing happens.
        val dialogFragment = childFragmentManager.findFragmentByTag(roomId.toString()) as? DialogFragment
        // Allowing state loss keeps the dismissal from throwing if the fragment's state has
        // already been saved.
        dialogFragment?.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is released before the view model is told the game has ended.
        webView().releaseWebView()
        cocosViewModel.onGameEnd()
    }

    override fun onQuickTextClick(quickText: QuickText) {
        QuickTextHelper.handleQuickText(this, quickText)
    }

    /**
     * 处理[VM]传过来的数据
     */
    open fun onGameToNativeOpData(opData: GameToNativeOpData) {
        // Operation types without a branch are ignored; subclasses override the per-type hooks,
        // which do nothing by default.
        when (opData) {
            is ClickAvatarOpData -> onAvatarClick(opData.uid)
            is ClickMicOpData -> onMicClick(opData.uid)
            is ClickEmotionOpData -> onEmotionBtnClick(opData)
            is ClickMessageOpData -> onMessageBtnClick(opData)
            is ShowGameRuleOpData -> onGameRuleBtnClick(opData)
            else -> {}
        }
    }

    open fun onGameRuleBtnClick(data: ShowGameRuleOpData) {
    }

    open fun onEmotionBtnClick(data: ClickEmotionOpData) {
    }

    open fun onMessageBtnClick(data: ClickMessageOpData) {
    }

    open fun onMicClick(uid: Long) {}

    open fun onAvatarClick(uid: Long) {
        // The route target is cast to a nullable type, so a missing route leaves the profile
        // dialog unshown instead of crashing.
        val router = Router.getRouteTarget("/room/room_member_info") as BottomDialogFragment?
        router?.let {
            val args = Bundle()
            args.putLong("extra_uid", uid)
            // The source marks the profile as opened from an in-game room.
            args.putSerializable("extra_source", MemberInfoDialogSource.RoomGaming)
            it.arguments = args
            it.show(childFragmentManager)
        }
    }

    open fun showDialog(data: PlayerMapData) {
        when (data) {
            is ExitGameDialogData -> showExitGameDialog(data)
            is CurrencyInsufficientDialogData -> {
                val router = Router.getRouteTarget("/wallet/wallet_not_enough_dialog") as BaseDialogFragment?
                router?.let {
                    val args = Bundle()
                    // The byte form of data.type is mapped to a Currency. An unrecognised value
                    // falls back to Coin, so the dialog always gets a valid type.
                    val currency = Currency.fromValue(data.type.toByte()) ?: Currency.Coin
                    args.putByte("currency_type", currency.value)
                    it.arguments = args
                    it.show(childFragmentManager)
                }
            }
            is UnknownDialogData -> {}
            else -> {}
        }
    }

    open fun showExitGameDialog(exitData: ExitGameDialogData) {
    }
}

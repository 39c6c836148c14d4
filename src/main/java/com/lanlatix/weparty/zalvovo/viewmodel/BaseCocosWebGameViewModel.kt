/*
 * Bridges a Cocos game running in a ZalvoVoWebView with native code. It measures the views and
 * hands the game its start-up window data, plays the sounds and vibrations the game asks for, and
 * turns the game's other callbacks into LiveData events for the UI. bindGameView must run first:
 * it stores the web view and board view that the measuring path reads, and it gives the web view
 * to the CocosWebGameManager, which carries ops both ways. When the game asks for its view, the
 * model measures the web view and then the board view, waiting for a layout pass whenever either
 * still has no size, and deliverGameInit finally answers the callback. onCleared drops both view
 * references and releases the manager.
 */
package com.lanlatix.weparty.zalvovo.viewmodel

import android.annotation.SuppressLint
import android.os.Vibrator
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import app.bridge.ImMessageChannel
import app.cocos.data.BaseEntity
import app.cocos.data.CocosViewData
import app.cocos.data.CocosWindowSafeArea
import app.cocos.data.CocosWindowViewData
import app.cocos.data.InitGameData
import app.cocos.data.InitNodeViewData
import app.cocos.data.OnNodeVisibleChangedData
import app.cocos.data.OpMicStatusData
import app.cocos.data.PlayerMapData
import app.config.LocaleManagerHolder
import app.game.bridge.GameBridgeListener
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.ext.GuideShower
import com.lanlatix.frame.ext.addGlobalLayoutListener
import com.lanlatix.frame.ext.removeGlobalLayoutListener
import com.lanlatix.frame.game.GameCallback
import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ClickDebounceUtil
import com.lanlatix.frame.util.UrlUtil
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.App
import com.lanlatix.weparty.zalvovo.data.CocosPosition
import com.lanlatix.weparty.zalvovo.data.CocosViewSize
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.zalvovo.data.GameRecoverFailData
import com.lanlatix.weparty.zalvovo.data.GameToNativeOpData
import com.lanlatix.weparty.zalvovo.data.NativeToGameOp
import com.lanlatix.weparty.zalvovo.data.NodeViewType
import com.lanlatix.weparty.zalvovo.data.PlaySoundOpData
import com.lanlatix.weparty.zalvovo.data.StopSoundOpData
import com.lanlatix.weparty.zalvovo.data.SwitchSoundOpData
import com.lanlatix.weparty.zalvovo.data.SwitchVibrateOpData
import com.lanlatix.weparty.zalvovo.data.VibrateOpData
import com.lanlatix.weparty.zalvovo.data.VibrateType
import com.lanlatix.weparty.zalvovo.manager.CocosWebGameManager
import com.lanlatix.weparty.zalvovo.web.ZalvoVoWebView
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.webview.WebModule
import com.lanlatix.weparty.sound.SoundScene
import com.lanlatix.weparty.sound.manager.soundManager
import game.sound.resolveSoundPath
import webdata.WebMessage

/**
 * The lint suppression covers the View fields below. They are set by bindGameView and set back to
 * null in onCleared. Subclasses fix the four type parameters and supply getGame().
 */
@SuppressLint("StaticFieldLeak")
abstract class BaseCocosWebGameViewModel<GameType, GameMode, MagicMode, PlayerCount> : ScopedViewModel(), ZalvoVoDataSource<GameType, GameMode, MagicMode, PlayerCount>, GameBridgeListener, ImMessageChannel {
    /**
     * Second wait of the measuring path, registered when the board view had no size yet. On the
     * next global layout it reads the board view's window position and measured size as the safe
     * area, then completes the init with the game size it was given.
     */
    private class ContainerSizeLayoutListener(
        private val guide: GuideShower,
        private val view: View,
        private val boardView: View,
        private val model: BaseCocosWebGameViewModel<*, *, *, *>,
        private val size: CocosViewSize,
        private val callback: GameCallback<CocosWindowViewData>
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // guide.dismiss() comes before any work; the guide was given both the add and the
            // remove lambda for this listener.
            guide.dismiss()
            val pos = ClickDebounceUtil.getLocationInWindow(boardView)
            val safeArea = CocosWindowSafeArea(
                CocosPosition(pos[0].toFloat(), pos[1].toFloat()),
                CocosViewSize(boardView.measuredWidth.toFloat(), boardView.measuredHeight.toFloat())
            )
            // Unlike onGameContainerSizeGet, no zero-size check is made here, so whatever size
            // this layout pass produced is sent as is.
            model.deliverGameInit(size, safeArea, callback)
        }

    }

    /**
     * First wait of the measuring path. Once the web view has been laid out, it passes the
     * measured size on to onGameContainerSizeGet, which then checks the board view.
     */
    private class GameViewLayoutListener(
        private val guide: GuideShower,
        private val view: View,
        private val model: BaseCocosWebGameViewModel<*, *, *, *>,
        private val gameView: ZalvoVoWebView,
        private val callback: GameCallback<CocosWindowViewData>
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            guide.dismiss()
            model.onGameContainerSizeGet(CocosViewSize(gameView.measuredWidth.toFloat(), gameView.measuredHeight.toFloat()), callback)
        }

    }

    /**
     * Set by bindGameView and cleared in onCleared. While it is null, measureGameView returns at
     * once and the game's view request gets no answer.
     */
    var gameWebView: ZalvoVoWebView? = null
    private var boardView: View? = null
    private val magicModeLiveData: NoSendCacheValueLiveData<MagicMode> = NoSendCacheMutableLiveData()
    private val playerCountLiveData: NoSendCacheValueLiveData<PlayerCount> = NoSendCacheMutableLiveData()
    private val unitLiveData: NoSendCacheValueLiveData<Unit> = NoSendCacheMutableLiveData()
    private val gameToNativeOpLiveData: NoSendCacheValueLiveData<GameToNativeOpData> = NoSendCacheMutableLiveData()
    private val sendMessageLiveData: NoSendCacheValueLiveData<PlayerMapData> = NoSendCacheMutableLiveData()
    private val roomIdLiveData: NoSendCacheValueLiveData<Long> = NoSendCacheMutableLiveData()
    private val emotionBtnLiveData: NoSendCacheValueLiveData<CocosViewData> = NoSendCacheMutableLiveData()

    private val soundEnabledLiveData: NoSendCacheValueLiveData<Boolean> = NoSendCacheMutableLiveData()
    private val messageBtnLiveData: NoSendCacheValueLiveData<CocosViewData> = NoSendCacheMutableLiveData()
    private val chatEnabledLiveData: NoSendCacheValueLiveData<Boolean> = NoSendCacheMutableLiveData()

    private val rankBtnLiveData: NoSendCacheValueLiveData<CocosViewData> = NoSendCacheMutableLiveData()
    private val settingBtnLiveData: NoSendCacheValueLiveData<CocosViewData> = NoSendCacheMutableLiveData()
    private val bottomBtnsAreaLiveData: NoSendCacheValueLiveData<CocosViewData> = NoSendCacheMutableLiveData()
    private val topBarAreaLiveData: NoSendCacheValueLiveData<CocosViewData> = NoSendCacheMutableLiveData()
    private val bottomBarAreaLiveData: NoSendCacheValueLiveData<CocosViewData> = NoSendCacheMutableLiveData()
    private val recoverFailLiveData: NoSendCacheValueLiveData<GameRecoverFailData> = NoSendCacheMutableLiveData()
    /**
     * Built on the first call to getZalvoVoManager, with this model passed to its constructor.
     */
    private val zalvoVoManagerLazy = lazy { CocosWebGameManager(this) }

    /**
     * The as? cast leaves vibrator null when the service is missing or is not a Vibrator, and
     * vibrate then does nothing.
     */
    private val vibratorLazy = lazy { AppUtil.getSystemService("vibrator") as? Vibrator }
    private val vibrator: Vibrator?
        get() = vibratorLazy.value

    open fun getFinishLiveData(): NoSendCacheValueLiveData<Unit> = unitLiveData

    override val gameTypeLiveData get() = messageBtnLiveData
    override val gameModeLiveData get() = emotionBtnLiveData

    open fun getSendMessageLiveData() = sendMessageLiveData
    open fun getRoomIdLiveData() = roomIdLiveData
    open fun getBottomBtnsAreaLiveData() = bottomBtnsAreaLiveData
    open fun getTopBarAreaLiveData() = topBarAreaLiveData
    open fun getBottomBarAreaLiveData() = bottomBarAreaLiveData
    open fun getRankBtnLiveData() = rankBtnLiveData
    open fun getSettingBtnLiveData() = settingBtnLiveData
    open fun getSoundEnabledLiveData() = soundEnabledLiveData
    open fun getChatEnabledLiveData() = chatEnabledLiveData
    open fun getGameToNativeOpLiveData() = gameToNativeOpLiveData
    override val gameStateLiveData get() = recoverFailLiveData
    fun getZalvoVoManager() = zalvoVoManagerLazy.value
    /**
     * Every native-to-game op from this class goes through here, onReset included. It is open so a
     * subclass can intercept them.
     */
    open fun sendToGame(op: NativeToGameOp, data: BaseEntity) {
        getZalvoVoManager().sendGameOp(op, data, null)
    }

    /**
     * Takes the model as a parameter rather than using this; onGetGameView passes this. Worked
     * case: a web view measured at 1080 by 1920 goes straight on as size 1080 by 1920. A 0 by 0
     * size means it has not been laid out, so a GameViewLayoutListener waits for the next layout.
     */
    internal fun measureGameView(
        model: BaseCocosWebGameViewModel<*, *, *, *>,
        callback: GameCallback<CocosWindowViewData>
    ) {
        val myGameView = model.gameWebView ?: return
        val width = myGameView.measuredWidth
        val height = myGameView.measuredHeight
        if (width > 0 && height > 0) {
            model.onGameContainerSizeGet(CocosViewSize(width.toFloat(), height.toFloat()), callback)
        } else {
            // Not measured yet: wait for the next layout pass.
            val guide = GuideShower(myGameView)
            val layoutListener = GameViewLayoutListener(guide, myGameView, model, myGameView, callback)
            guide.observeGlobalLayout({ it.addGlobalLayoutListener(layoutListener) }, { it.removeGlobalLayoutListener(layoutListener) })
        }
    }

    /**
     * Second stage: the game size is kept and paired with the board view's area. Example: a board
     * view at window position (0, 240) measured 1080 by 1200 gives a safe area at (0, 240) of size
     * 1080 by 1200. A null boardView ends the chain with no callback.
     */
    private fun onGameContainerSizeGet(
        size: CocosViewSize,
        callback: GameCallback<CocosWindowViewData>
    ) {
        val bView = boardView ?: return
        val width = bView.measuredWidth
        val height = bView.measuredHeight
        if (width > 0 && height > 0) {
            val pos = ClickDebounceUtil.getLocationInWindow(bView)
            val safeArea = CocosWindowSafeArea(
                CocosPosition(pos[0].toFloat(), pos[1].toFloat()),
                CocosViewSize(width.toFloat(), height.toFloat())
            )
            deliverGameInit(size, safeArea, callback)
        } else {
            val guide = GuideShower(bView)
            val layoutListener = ContainerSizeLayoutListener(
                guide,
                bView,
                bView,
                this,
                size,
                callback
            )
            guide.observeGlobalLayout({ it.addGlobalLayoutListener(layoutListener) }, { it.removeGlobalLayoutListener(layoutListener) })
        }
    }

    /**
     * Final stage: gathers the current settings and session values and answers the game's callback
     * once with them. It runs on the UI thread, either directly or from a layout listener.
     */
    private fun deliverGameInit(
        size: CocosViewSize,
        safeArea: CocosWindowSafeArea,
        callback: GameCallback<CocosWindowViewData>
    ) {
        val soundEnabled = soundManager.hasSceneSounds(SoundScene.GameTab)
        val vibrateEnabled = soundManager.isVibrationOpen(SoundScene.GameTab)
        // Falls back to "en" when no locale manager instance or language code is available.
        val language = LocaleManagerHolder.getInstance()?.languageCode ?: "en"
        val token = AccountModule.token
        val baseUrl = App.instance.networkService.baseUrl
        // With no room owner, 0 is sent; this owner uid fills the roomId field below.
        val ownerUid = RoomModule.getRoomOwnerUid() ?: 0L
        // In production the socket URL is built from the host of the network base URL plus a fixed
        // wss path; other builds use the URL stored in debug prefs.
        val socketBaseUrl = if(AppBase.isProdEnv()) {
            "wss://${UrlUtil.getHost(App.instance.networkService.baseUrl)}/api/gamewebsocket"
        } else {
            DebugPrefs.gameSocketUrl
        }

        callback.onSuccess(
            CocosWindowViewData(
                soundOpen = soundEnabled,
                vibrateOpen = vibrateEnabled,
                langCode = language,
                viewSize = size,
                safeArea = safeArea,
                token = token,
                baseUrl = baseUrl,
                roomId = ownerUid,
                wsUrl = socketBaseUrl,
            )
        )
    }

    /**
     * Returns at once with an empty SingleEventLiveData that is filled later from the manager's
     * callback. Success wraps the view data, and a failure code becomes a BaseError errorCode.
     */
    override fun getGameRoomStatus(roomId: Long): LiveData<Result2<CocosViewData>> {
        val liveData = SingleEventLiveData<Result2<CocosViewData>>()
        getZalvoVoManager().getPlayerAvatarView(roomId, object : GameCallback<CocosViewData> {
            override fun onFailed(reason: Int) {
                emit(liveData, Result2.Failure(BaseError(errorCode = reason)))
            }

            override fun onSuccess(data: CocosViewData) {
                emit(liveData, Result2.Success(data))
            }
        })
        return liveData
    }

    /**
     * Must run before the game requests its view, since it stores both views that measuring reads.
     * It hands the web view to the manager before initGame, so the game starts with its container
     * set. Subclasses must call super.
     */
    @CallSuper
    open fun bindGameView(gameContainer: ZalvoVoWebView, boardView: View, data: InitGameData) {
        this.gameWebView = gameContainer
        this.boardView = boardView
        getZalvoVoManager().setWebView(gameContainer)
        getZalvoVoManager().initGame(data)
    }

    /**
     * Returns without vibrating when vibration is off for the game tab, there is no Vibrator
     * service, or the device has no vibrator. VibrateType.fromDuration picks the pattern: LONG
     * vibrates 500 ms, SHORT 200 ms, CUSTOM the requested duration, and anything else does
     * nothing.
     */
    private fun vibrate(op: VibrateOpData) {
        if (!soundManager.isVibrationOpen(SoundScene.GameTab)) return
        val vibrator = vibrator ?: return
        if (!vibrator.hasVibrator()) return
        // Any exception thrown while vibrating is caught and dropped, so a vibration op never
        // fails the bridge call.
        try {
            when (VibrateType.fromDuration(op.duration)) {
                VibrateType.LONG -> vibrator.vibrate(500L)
                VibrateType.SHORT -> vibrator.vibrate(200L)
                VibrateType.CUSTOM -> vibrator.vibrate(op.duration)
                else -> {}
            }
        } catch (_: Exception) {}
    }

    /**
     * Node views with no data are ignored. Each known node type is routed to its own LiveData, and
     * unknown types are dropped.
     */
    override fun onInitNodeView(data: InitNodeViewData) {
        val opData = data.data ?: return
        when (data.type) {
            // gameTypeLiveData and gameModeLiveData are backed by messageBtnLiveData and
            // emotionBtnLiveData. So these two rows feed those fields.
            NodeViewType.MESSAGE_BTN -> emit(gameTypeLiveData, opData)
            NodeViewType.EMOTION_BTN -> emit(gameModeLiveData, opData)
            NodeViewType.RANK_BTN -> emit(getRankBtnLiveData(), opData)
            NodeViewType.SETTING_BTN -> emit(getSettingBtnLiveData(), opData)
            NodeViewType.BOTTOM_BTNS_AREA -> emit(getBottomBtnsAreaLiveData(), opData)
            NodeViewType.TOP_BAR_AREA -> emit(getTopBarAreaLiveData(), opData)
            NodeViewType.BOTTOM_BAR_AREA -> emit(getBottomBarAreaLiveData(), opData)
            else -> {}
        }
    }

    /**
     * Compares against the raw type value, not the enum. A message button's visibility goes to
     * chatEnabledLiveData and an emotion button's to soundEnabledLiveData; other types are
     * ignored.
     */
    override fun onNodeVisibleChanged(data: OnNodeVisibleChangedData) {
        when (data.type) {
            NodeViewType.MESSAGE_BTN.type -> emit(getChatEnabledLiveData(), data.isVisible)
            NodeViewType.EMOTION_BTN.type -> emit(getSoundEnabledLiveData(), data.isVisible)
        }
    }

    /**
     * Sender id for the message channel, taken from this instance's hashCode.
     */
    override fun getSenderId() = hashCode().toString()

    override fun sendMessage(data: WebMessage) {
        WebModule.handleWebData(data)
    }

    /**
     * Replies from the channel go back into the game through the manager, as a web broadcast of
     * the message text.
     */
    override fun reply(data: WebMessage) {
        getZalvoVoManager().onWebBroadcast(data.message)
    }

    /**
     * Sends one MIC_STATUS op per mic seat, with its uid and status, so a reset game gets the
     * current seats again. An empty seat list sends nothing.
     */
    override fun onReset() {
        RoomModule.getMicSeatList().forEach {
            sendToGame(NativeToGameOp.MIC_STATUS, OpMicStatusData(it.uid, it.micStatus.status))
        }
    }

    /**
     * Measuring reads view sizes, so it is moved to the UI thread. The callback is answered later
     * by deliverGameInit, or not at all if a view is missing.
     */
    override fun onGetGameView(callback: GameCallback<CocosWindowViewData>) {
        runOnUiThread { measureGameView(this, callback) }
    }

    /** Called before the game view is bound (BaseCocosWebGameFragment.initViews), for a subclass to set up its state. */
    open fun initState() {}

    open fun onGameStart() {}

    open fun onGameEnd() {}

    /**
     * Nothing to do on the bridge's destroy notice; view references and the manager are dropped in
     * onCleared.
     */
    override fun onDestroy() {}

    /**
     * Sound and vibration ops are handled here against the game tab's sound scene, with sound
     * names resolved using getGame(). Every other op is passed to the UI through the
     * game-to-native LiveData.
     */
    override fun onNativeOp(data: GameToNativeOpData) {
        when (data) {
            is VibrateOpData -> vibrate(data)
            is PlaySoundOpData -> soundManager.playSound(resolveSoundPath(getGame(), data.soundName), SoundType.SOUND, SoundPriority.NORMAL, 0, null)
            is StopSoundOpData -> soundManager.stopSound(resolveSoundPath(getGame(), data.soundName))
            is SwitchSoundOpData -> soundManager.toggleSound(SoundScene.GameTab)
            is SwitchVibrateOpData -> soundManager.toggleVibration(SoundScene.GameTab)
            else -> emit(getGameToNativeOpLiveData(), data)
        }
    }

    /**
     * The dismissed dialog's id goes out on the room id LiveData, and onShowDialog's player map
     * goes out on the send-message LiveData.
     */
    override fun onDismissDialog(dialogId: Long) {
        emit(getRoomIdLiveData(), dialogId)
    }

    override fun onShowDialog(data: PlayerMapData) {
        emit(getSendMessageLiveData(), data)
    }

    /**
     * Recovery failures go to gameStateLiveData, which is backed by recoverFailLiveData.
     */
    override fun onGameRecoverFail(data: GameRecoverFailData) {
        emit(gameStateLiveData, data)
    }

    /**
     * A close from the game is signalled as a Unit event on the finish LiveData, which a subclass
     * may replace by overriding getFinishLiveData.
     */
    override fun onClose() {
        emit(getFinishLiveData(), Unit)
    }

    /**
     * Tells sound path resolution in onNativeOp which game's sounds to use.
     */
    abstract fun getGame(): Game

    /**
     * Drops view references so they do not outlive the model, then unregisters from WebModule and
     * releases the game manager's network handlers. Overrides must call super.
     */
    @CallSuper
    override fun onCleared() {
        super.onCleared()
        gameWebView = null
        boardView = null
        WebModule.unregisterListener(this)
        // The isInitialized check avoids building a manager only to release it when
        // getZalvoVoManager was never called.
        if (zalvoVoManagerLazy.isInitialized()) getZalvoVoManager().release()
    }
}

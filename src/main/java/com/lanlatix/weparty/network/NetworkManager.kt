/*
 * Keeps the socket connection alive for a logged-in user: it reconnects with growing delays, pings
 * the server on a repeating timer, and shows or hides a floating disconnect tip. Login, at init or
 * through onLogin, registers this object as connect-state, activity and network listener and
 * starts a connect; onLogout removes those registrations, closes the socket and stops pinging and
 * reconnecting. Connect-state callbacks drive the rest: DISCONNECT shows the tip, stops pings,
 * starts reconnecting and arms a timer that leaves the channel, while CONNECTED resets the
 * backoff, pings at once and rejoins the channel.
 */
package com.lanlatix.weparty.network

import android.app.Application
import android.os.SystemClock
import android.view.View
import app.floatwindow.tip.NetworkDisconnectTip
import log.errorX
import log.info
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.ConnectStateListener
import com.lanlatix.frame.network.ISocket
import com.lanlatix.frame.network.stat.NetQualityStatEvent
import com.lanlatix.frame.network.util.cancelTask
import com.lanlatix.frame.network.util.postTask
import com.lanlatix.frame.network.util.runTask
import com.lanlatix.frame.room.data.JoinChannelReason
import com.lanlatix.frame.room.data.LeaveChannelReason
import com.lanlatix.frame.util.ActivityCallback
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ChangeListener
import com.lanlatix.frame.util.addNetworkListener
import com.lanlatix.frame.util.removeNetworkListener
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.widget.floatview.FloatViewFactory
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseWindowFloatView
import com.lanlatix.weparty.module.account.AccountListener
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.room.data.RoomMicMode
import com.lanlatix.weparty.network.stat.PingStatEvent
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class NetworkManager: NetworkLifeCycle, AccountListener, ConnectStateListener, ChangeListener,
    ActivityCallback, CoroutineScope {

    companion object {
        private const val TAG_DISCONNECT = "tag_disconnect_tip"
        private const val TAG_NETWORK = "tag_network"

        /**
         * Backoff doubles from this value up to the cap: 125, 250, 500, ..., 32000, 64000 ms, then
         * stays at 64000.
         */
        private const val INITIAL_RECONNECT_DELAY_MS = 125L
        private const val MAX_RECONNECT_DELAY_MS = 1000 * 64L

        /**
         * Fallback ping interval, used until a ping response carries its own interval and whenever
         * a response omits it.
         */
        private const val INITIAL_PING_INTERVAL_MS = 1000 * 10L
    }

    /**
     * The SupervisorJob keeps one failed child (a ping, a reconnect loop, a rejoin) from
     * cancelling the others or the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.uiDispatcher)

    /**
     * Backing CoroutineScope with this scope makes the bare launch calls below run on the
     * dispatcher named uiDispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private var qualityStatEvent: NetQualityStatEvent? = null

    /**
     * Timer that leaves the channel after a long disconnect; it is cleared only on CONNECTED, so
     * later DISCONNECT events do not start a second one.
     */
    private var connectStateJob: Job? = null

    private var disconnectFloatView: BaseWindowFloatView? = null

    private val pingSocketService: PingService by kotlin.lazy { App.instance.networkService.getService(PingService::class.java) }

    /**
     * Updated from each successful ping response and read by pingRunnable when it reschedules
     * itself.
     */
    private var pingIntervalMs: Long = INITIAL_PING_INTERVAL_MS

    /**
     * Non-null while a reconnect loop is running; startReconnectDelay uses it to refuse a second
     * loop.
     */
    private var reconnectJob: Job? = null

    /**
     * Atomic so that resetting the delay and the loop's compareAndSet cannot overwrite each other.
     */
    private val reconnectDelay = AtomicLong(INITIAL_RECONNECT_DELAY_MS)

    /**
     * One shared instance, so cancelTask and postTask refer to the same runnable. Because ping
     * only launches a coroutine, the next run uses the interval from the last response that has
     * already arrived.
     */
    private val pingRunnable by kotlin.lazy {
        Runnable {
            ping()
            schedulePing(pingIntervalMs)
        }
    }

    private val floatViewFactory: FloatViewFactory by lazy { FloatViewFactory() }

    private fun schedulePing(delayMs: Long) {
        // Cancelling first keeps only one pending ping even when several events schedule one.
        cancelTask(pingRunnable)
        postTask(pingRunnable, delayMs)
    }

    private fun removeDisconnectFloatView() {
        info(TAG_DISCONNECT, "removeDisconnectFloatView, disconnectFloatView:$disconnectFloatView")
        if (disconnectFloatView != null) {
            WindowManagerProxy.getFloatManager().removeView(disconnectFloatView!!, "removeDisconnectFloatView1")
            disconnectFloatView = null
        }
        // Also removes any tip of this type the manager holds that is not referenced by the field.
        WindowManagerProxy.getFloatManager().removeFloatViewByType(FloatWindowType.NETWORK_DISCONNECT_TIP, "removeDisconnectFloatView2")
    }

    private fun addDisconnectFloatView() {
        // Keeps repeated DISCONNECT events from stacking several tips.
        if (disconnectFloatView != null) {
            return
        }
        disconnectFloatView = floatViewFactory.createView(NetworkDisconnectTip(2)) as BaseWindowFloatView?
        disconnectFloatView?.setOnClickListener(this::onDisconnectTipClicked)
        info(TAG_DISCONNECT, "addDisconnectFloatView, disconnectFloatView:$disconnectFloatView")
        if (disconnectFloatView != null) {
            WindowManagerProxy.getFloatManager().addView(disconnectFloatView!!)
        }
    }

    /**
     * Stops the running reconnect loop. When resetDelay is false the grown backoff is kept, so the
     * next loop continues from it.
     */
    private fun cancelReconnectDelay(resetDelay: Boolean) {
        reconnectJob?.run {
            cancel()
            reconnectJob = null
        }
        if (resetDelay) {
            reconnectDelay.set(INITIAL_RECONNECT_DELAY_MS)
        }
    }

    private fun resetReconnect(resetDelay: Boolean = true) {
        runTask({ cancelReconnectDelay(resetDelay) })
    }

    /**
     * Starts a loop only when logged in, in the foreground, actually DISCONNECT, and with no loop
     * already running.
     */
    private fun startReconnectDelay() {
        if (!AccountModule.isLoggedIn()) {
            return
        }
        if (AppUtil.isBackground()) {
            return
        }
        if (App.instance.networkService.getConnectState() != ISocket.ConnectState.DISCONNECT) {
            return
        }
        if (reconnectJob != null) {
            return
        }
        // The first attempt waits the stored delay, so a reset loop waits 125 ms before its first
        // connect.
        reconnectJob = launch {
            if(!isActive) return@launch
            var delay = reconnectDelay.get()
            delay(delay)
            while (true) {
                socketConnect()
                // Example: delay 32000 gives 64000; at 64000 it stays 64000.
                val nextDelay = if (delay < MAX_RECONNECT_DELAY_MS) 2 * delay else MAX_RECONNECT_DELAY_MS
                // If the delay was reset while this loop ran, compareAndSet fails and the loop
                // keeps the reset value rather than overwriting it.
                reconnectDelay.compareAndSet(delay, nextDelay)
                if(!isActive) return@launch
                delay = reconnectDelay.get()
                delay(delay)
            }
        }
    }

    private fun cancelPing() {
        cancelTask(pingRunnable)
    }

    private fun ping() {
        launch {
            PingStatEvent(PingStatEvent.Action.PING).report()
            val startTime = SystemClock.elapsedRealtime()
            // The request map carries flags: 0 is foreground ("1") or background ("0"), 1 is the
            // media session id or an empty string, 2 is whether a game is running, 3 is whether
            // the mic is open.
            val pingRes = pingSocketService.ping(
                PingReq(
                    hashMapOf(
                        0 to if (AppUtil.isBackground()) "0" else "1",
                        1 to (App.instance.mediaManager.getSessionId()?.toString() ?: ""),
                        2 to if (GameModule.isGameRunning()) "1" else "0",
                        3 to if (RoomModule.isMicOpen()) "1" else "0"
                    ),
                    App.instance.mediaManager.supportedRtcTypes()
                )
            )
            when (pingRes) {
                is Result2.Success -> {
                    // The round-trip time in ms is recorded as a quality sample; a failure records
                    // nothing and only calls scheduleIncrement.
                    qualityStatEvent?.addSample(SystemClock.elapsedRealtime() - startTime)
                    val pingData = pingRes.data.data
                    pingIntervalMs = pingData?.interval ?: INITIAL_PING_INTERVAL_MS
                    // A missing or zero room id with a live media session leads to refreshSession.
                    if ((pingData?.inRoomId ?: 0L) == 0L) {
                        if (App.instance.mediaManager.getSessionId() != null) {
                            App.instance.mediaManager.refreshSession()
                        }
                    }
                }
                is Result2.Failure -> {
                    qualityStatEvent?.scheduleIncrement()
                }
            }
        }
    }

    private fun onDisconnectTipClicked(view: View) {
        // Hides the tip before connecting so it does not stay up during the attempt; a new
        // DISCONNECT will show it again.
        hideDisconnectTip()
        socketConnect()
    }

    override fun onConnectStateChanged(
        connectState: ISocket.ConnectState,
        reason: ISocket.ConnectStateReason
    ) {
        info(TAG_NETWORK, "onConnectStateChanged, connectState:${connectState.name}")
        if (connectState == ISocket.ConnectState.DISCONNECT) {
            showDisconnectTip()
            cancelPing()
            startReconnectDelayAsync()
            if (connectStateJob == null) {
                // In a video-mic room the job ends at once; otherwise it leaves the channel unless
                // CONNECTED cancels it within 20 seconds.
                connectStateJob = launch {
                    val pair = RoomModule.getMicSeatPair()
                    if (pair != null && pair.first == RoomMicMode.ROOM_MIC_VIDEO_ROOM) {
                        return@launch
                    }
                    delay(1000 * 20) //如果当前非视频房，且掉线超过20秒，就退出频道
                    RoomModule.leaveChannel(LeaveChannelReason.SOCKET_CLOSED)
                }
            }
        } else {
            hideDisconnectTip()
            // Every state other than DISCONNECT stops the reconnect loop, but only CONNECTED
            // resets the backoff to 125 ms.
            resetReconnect(connectState == ISocket.ConnectState.CONNECTED)
            if (connectState == ISocket.ConnectState.CONNECTED) {
                // Pings right away, then every pingIntervalMs.
                schedulePing(0)
                connectStateJob?.cancel()
                connectStateJob = null
                launch {
                    // Rejoins on each CONNECTED; a failure is only logged.
                    val result = RoomModule.joinChannel(JoinChannelReason.SOCKET_RECONNECTED)
                    if (result is Result2.Failure) {
                        errorX(TAG_NETWORK, "joinChannel failed", result)
                    }
                }
            }
        }
    }

    private fun socketConnect() {
        if (!AccountModule.isLoggedIn()) {
            return
        }
        // In the background no connect happens; onEnterForeGround calls this again.
        if (AppUtil.isBackground()) {
            info(TAG_NETWORK, "socketConnect, background")
        } else {
            App.instance.networkService.connect()
        }
    }

    override fun initWithApplication(application: Application) {
        AccountModule.addListener(this)
        // Covers a user already logged in at start-up, when no onLogin callback will come.
        if (AccountModule.isLoggedIn()) {
            onUserLoggedIn()
        }
    }

    override fun onLaunched() {
        schedulePing(0)
    }

    override fun onLogin() {
        super.onLogin()
        onUserLoggedIn()
    }

    /**
     * 网络通知变化回调
     */
    override fun onChanged(available: Boolean) {
        // When the network returns, one connect happens right away and a backoff loop covers it if
        // that attempt fails.
        if (available) {
            socketConnect()
            startReconnectDelayAsync()
        } else {
            resetReconnect()
        }
    }

    override fun onEnterBackGround() {
        super.onEnterBackGround()
        // Stops reconnecting in the background; startReconnectDelay would refuse to start a loop
        // there anyway.
        resetReconnect()
    }

    override fun onEnterForeGround() {
        super.onEnterForeGround()
        socketConnect()
        startReconnectDelayAsync()
    }

    override fun onLogout() {
        super.onLogout()
        // Sends what the quality event has collected before it is dropped; onUserLoggedIn creates
        // a new one.
        qualityStatEvent?.reportNow()
        qualityStatEvent = null
        App.instance.networkService.close(ISocket.CloseCode.NORMAL)
        App.instance.networkService.removeConnectStateListener(this)
        AppUtil.removeActivityCallback(this)
        removeNetworkListener(this)
        hideDisconnectTip()

        //停止ping
        cancelPing()
        resetReconnect()
    }

    private fun onUserLoggedIn() {
        // A fresh stat object per login, so samples from different sessions are not mixed.
        qualityStatEvent = NetQualityStatEvent(action = NetQualityStatEvent.Action.RTT)
        App.instance.networkService.addConnectStateListener(this)
        socketConnect()
        AppUtil.addActivityCallback(this)
        addNetworkListener(this)
        // Runs after connect so that, if the socket is still DISCONNECT, the loop starts;
        // otherwise startReconnectDelay returns at once.
        startReconnectDelayAsync()
    }

    fun showDisconnectTip() {
        runOnUiThread {
            addDisconnectFloatView()
        }
    }

    private fun hideDisconnectTip() {
        runOnUiThread {
            removeDisconnectFloatView()
        }
    }

    private fun startReconnectDelayAsync() {
        runTask({
            startReconnectDelay()
        })
    }
}

/**
 * Returns the interface type, so callers see only the lifecycle methods.
 */
fun createNetworkManager(): NetworkLifeCycle = NetworkManager()

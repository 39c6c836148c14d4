/*
 * A WebView base class that, when constructed, applies its settings and installs a JavaScript
 * bridge, its clients and a render-process client. It also acts as a vertical nested-scrolling
 * child. Touch input goes through onInterceptTouchEvent and onTouchEvent. These offer each
 * vertical delta to a nested-scrolling parent before and after moving the content through
 * overscrollByCompat. On release, a fling or spring-back is started on the shared OverScroller and
 * advanced frame by frame in computeScroll. The drag flag, velocity tracker, active pointer id and
 * the two offset arrays are fields shared by all these paths. Subclasses supply the bridge through
 * createJsBridge and can swap it later with setJSBridge.
 */
package com.lanlatix.weparty.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.OverScroller
import androidx.annotation.RequiresApi
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import app.webview.WebViewHost as WebViewCallback
import com.lanlatix.frame.base.AppBase
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import com.lanlatix.weparty.webview.util.PwaCacheCleaner
import com.talnero.easysdk.web.view.SPWebView
import jsbridge.JsBridgeApi
import kotlin.math.abs
import app.im.log.Logger
import bridgedata.NativeMessage
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

/**
 * The NestedScrollingChild3 methods near the end all delegate to childHelper, so childHelper must
 * exist before any of them or the setter of isNestedScrollingEnabled is used.
 */
abstract class BaseWebView : SPWebView, WebViewHost, NestedScrollingChild3 {

    companion object {
        private const val TAG = "tag_web_view"
    }

    /**
     * Holds the bridge currently exposed to page JavaScript; setJSBridge reads it to remove the
     * previous interface name.
     */
    private var jsBridge: JsBridgeApi? = null

    private lateinit var childHelper: NestedScrollingChildHelper

    /**
     * Told through onWebviewCoreCheckInvalid when loadUrl refuses to load.
     */
    override var webViewCallback: WebViewCallback? = null
    // 普通 WebViewClient，初始为 CommonWebViewClient
    private var commonWebViewClient: CommonWebViewClient? = null
    // 普通 WebChromeClient，初始为 WebViewChromeClient
    private var commonWebChromeClient: WebViewChromeClient? = null
    /**
     * For scroller
     */
    var nestedYOffset = 0f

    /**
     * Set once movement passes touchSlop or a fling is caught by a new touch; while true,
     * overScrollBy stops applying scroll requests and onTouchEvent moves the content itself.
     */
    var isBeingDragged = false
    /**
     * Y of the last processed event for the active pointer; a MOVE delta is lastMotionY minus the
     * new Y.
     */
    var lastMotionY = 0f
    /**
     * The scroller's currY at the previous computeScroll frame, so each frame scrolls only the
     * difference.
     */
    var lastScrollY = 0
    var activePointerId = MotionEvent.INVALID_POINTER_ID
    var touchSlop = 0
    var minFlingVelocity = 0f
    var maxFlingVelocity = 0f
    /**
     * Null between gestures; recycled on up, cancel and when a child disallows interception.
     */
    var velocityTracker: VelocityTracker? = null
    lateinit var scroller: OverScroller

    /**
     * Reused out-arrays for the nested dispatch calls; index 1 holds the vertical value.
     */
    val scrollOffset = IntArray(2)
    val scrollConsumed = IntArray(2)
    /**
     * Last URL that loadUrl actually passed to super; a refused load leaves it unchanged.
     */
    var currentUrl: String? = null

    @RequiresApi(Build.VERSION_CODES.Q)
    fun initRenderProcessClient() {
        // Registered only from API 29 (Q), as the annotation and the check in initView require.
        this.setWebViewRenderProcessClient(CommonWebViewRenderProcessClient(this))
    }

    /**
     * 返回是否允许JSBridge调用
     * @param url 要加载的URL
     * @return true表示允许JSBridge，否则不允许
     */
    override fun isJsBridgeAllowed(url: String): Boolean {
        // Returns false for every URL here; subclasses can override it to allow the bridge.
        return false
    }

    abstract fun createJsBridge(): JsBridgeApi

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * The steps share one try block, so an exception is logged and every later step is skipped,
     * for example the clients stay uninstalled if createJsBridge throws.
     */
    private fun initView() {
        try {
            // Must run first: it creates childHelper and scroller, which the other steps and all
            // touch handling depend on.
            initHelpers()
            initWebSettings()
            initJsBridge()
            initWebViewClient()
            initWebChromeClient()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                initRenderProcessClient()
            }
        } catch (e: Exception) {
            Logger.e(TAG, "init error", e)
        }
    }

    open fun initHelpers() {
        // Assigned before the next line, because setting isNestedScrollingEnabled calls the
        // overridden setter that writes into childHelper.
        childHelper = NestedScrollingChildHelper(this)
        // With OVER_SCROLL_NEVER, overscrollByCompat allows no overscroll margin, so every
        // position is clamped to the range 0 to scrollRange.
        overScrollMode = View.OVER_SCROLL_NEVER
        isNestedScrollingEnabled = true
        scroller = OverScroller(context)
        val viewConfiguration = ViewConfiguration.get(context)
        touchSlop = viewConfiguration.scaledTouchSlop
        minFlingVelocity = viewConfiguration.scaledMinimumFlingVelocity.toFloat()
        maxFlingVelocity = viewConfiguration.scaledMaximumFlingVelocity.toFloat()
    }

    @SuppressLint("SetJavaScriptEnabled")
    open fun initWebSettings() {
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.defaultTextEncodingName = "utf-8"
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Remote content debugging is switched on only in non-release builds.
        if (!AppBase.instance.isRelease()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        settings.builtInZoomControls = false
        settings.setSupportZoom(false)
        settings.saveFormData = false
        settings.savePassword = false
        settings.allowFileAccess = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.setSupportMultipleWindows(false)
        // Payment Request is enabled only where the installed WebView reports support for the
        // feature.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PAYMENT_REQUEST)) {
            WebSettingsCompat.setPaymentRequestEnabled(settings, true)
        }
    }

    @SuppressLint("JavascriptInterface")
    fun initJsBridge() {
        // The subclass bridge is added under its own interface name, and onJsBridgeAttached runs
        // afterwards so that the hook sees the installed bridge.
        val bridge = createJsBridge()
        jsBridge = bridge
        addJavascriptInterface(bridge, bridge.getInterfaceName())
        onJsBridgeAttached(bridge)
    }

    open fun getJSBridge(): JsBridgeApi? {
        return jsBridge
    }

    /**
     * JSBridge
     */
    @SuppressLint("JavascriptInterface")
    open fun setJSBridge(jsBridge: JsBridgeApi) {
        // 先影藏上一个JSBridge接口
        val lastJSBridgeName = this.jsBridge?.getInterfaceName()
        // The old interface name is removed first, so page scripts can no longer reach the
        // replaced bridge; if the new name is the same, it is simply re-added.
        if (!lastJSBridgeName.isNullOrEmpty()) {
            this.removeJavascriptInterface(lastJSBridgeName)
        }
        this.jsBridge = jsBridge
        this.addJavascriptInterface(jsBridge, jsBridge.getInterfaceName())
        onJsBridgeAttached(jsBridge)
    }

    open fun onJsBridgeAttached(jsBridge: JsBridgeApi) {}

    open fun getCommonWebViewClient(): CommonWebViewClient? {
        return commonWebViewClient
    }

    fun setCommonWebViewClient(client: CommonWebViewClient) {
        commonWebViewClient = client
    }

    open fun getCommonWebChromeClient(): WebViewChromeClient? {
        return commonWebChromeClient
    }

    /**
     * Keeps the created client in commonWebViewClient so onDetachedFromWindow can notify it later.
     */
    open fun initWebViewClient() {
        this.commonWebViewClient = CommonWebViewClient(this)
        this.webViewClient = commonWebViewClient!!
    }

    open fun initWebChromeClient() {
        commonWebChromeClient = WebViewChromeClient(this)
        this.webChromeClient = commonWebChromeClient!!
    }

    /**
     * 清理
     */
    open fun reset() {
        // Detaches from the parent, stops loading, shows a blank page, clears history and child
        // views, and only then calls destroy. Any exception is logged and not rethrown.
        try {
            (parent as? ViewGroup)?.let { parent ->
                parent.removeView(this)
            }
            stopLoading()
            loadUrl("about:blank")
            clearHistory()
            removeAllViews()
            // NOTE: This operation should be performed as the last one on a WebView instance after a call to destroy().
            destroy()
        } catch (e: Exception) {
            Logger.e(TAG, "reset, error", e)
        }
    }

    open fun sendMethodToBridge(method: JSBridgeMethod<*, *>) {
        // Does nothing while no bridge is attached.
        jsBridge?.registerMethod(method)
    }

    open fun <T> sendNativeMessage(message: NativeMessage<T>) {
        jsBridge?.notifyNativeMessage(message)
    }

    /**
     * Deletes two named database files after the base cache clear; PWA data is cleared only when
     * clearAllDatabase is true, and failures are logged as warnings.
     */
    override fun clearCache(clearAllDatabase: Boolean) {
        super.clearCache(clearAllDatabase)
        try {
            context.deleteDatabase("webview.db")
            context.deleteDatabase("webviewCache.db")

            if (clearAllDatabase) {
                PwaCacheCleaner.clearPwaCache(context)
            }
        } catch (e: Exception) {
            Logger.w(TAG, "clearCache, e:$e")
        }
    }

    override val webView: WebView
        get() = this@BaseWebView

    override fun getNestedScrollAxes(): Int {
        // Only the vertical axis is reported, matching the axis passed to every startNestedScroll
        // call here.
        return ViewCompat.SCROLL_AXIS_VERTICAL
    }

    /**
     * When isWebViewOutdated() returns true, the callback is told and the URL is neither loaded
     * nor recorded in currentUrl.
     */
    override fun loadUrl(url: String) {
        if (isWebViewOutdated()) {
            webViewCallback?.onWebviewCoreCheckInvalid()
            return
        }
        currentUrl = url
        super.loadUrl(url)
    }

    override fun getLoadUrl(): String? {
        return currentUrl
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reports the page's originalUrl to the client every time the view leaves the window.
        commonWebViewClient?.onPageBack(this, originalUrl)
    }

    /**
     * Decides whether this view takes the gesture from its children: it keeps the same drag and
     * pointer state that onTouchEvent uses and returns isBeingDragged.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Once a drag is under way, moves are claimed at once without further checks.
        if (ev.action == MotionEvent.ACTION_MOVE && isBeingDragged) {
            return true
        }

        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                lastMotionY = ev.y
                activePointerId = ev.getPointerId(0)
                initVelocityTracker()
                velocityTracker?.addMovement(ev)
                // Updating the scroller first makes isFinished current, so a touch that lands
                // during a fling starts as a drag.
                scroller.computeScrollOffset()
                isBeingDragged = !scroller.isFinished
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_MOVE -> {
                val activePointerIdLocal = activePointerId
                if (activePointerIdLocal != MotionEvent.INVALID_POINTER_ID) {
                    val pointerIndex = ev.findPointerIndex(activePointerIdLocal)
                    // The tracked pointer is missing from this event, so the current decision is
                    // returned unchanged.
                    if (pointerIndex == -1) {
                        Logger.w(TAG, "Invalid pointerId:$activePointerIdLocal in onInterceptTouchEvent")
                        return isBeingDragged
                    }
                    val y = ev.getY(pointerIndex)
                    val yDiff = abs(y - lastMotionY)
                    if (yDiff > touchSlop && ViewCompat.SCROLL_AXIS_VERTICAL and getNestedScrollAxes() == 0) {
                        isBeingDragged = true
                        lastMotionY = y
                        ensureVelocityTracker()
                        velocityTracker?.addMovement(ev)
                        nestedYOffset = 0F
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                isBeingDragged = false
                activePointerId = MotionEvent.INVALID_POINTER_ID
                recycleVelocityTracker()
                // springBack returns true when the position lies outside the range 0 to
                // scrollRange; the posted frame lets computeScroll animate it back.
                if (scroller.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) {
                    ViewCompat.postInvalidateOnAnimation(this)
                }
                stopNestedScroll()
            }
            // Lets the remaining finger take over when the tracked one lifts.
            MotionEvent.ACTION_POINTER_UP -> onSecondaryPointerUp(ev)
            else -> {}
        }

        return isBeingDragged
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        ensureVelocityTracker()
        // The velocity tracker gets a copy shifted by nestedYOffset, so parent movement of this
        // view inside the window does not distort the velocity. The copy is recycled on both
        // return paths.
        val eventAddedToVelocityTracker = MotionEvent.obtain(ev)
        val action = ev.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0F
        }
        eventAddedToVelocityTracker.offsetLocation(0F, nestedYOffset)

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // A touch during a running fling becomes a drag at once, and stopScroller halts
                // the fling.
                isBeingDragged = !scroller.isFinished
                if (isBeingDragged) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (!scroller.isFinished) {
                    stopScroller()
                }

                lastMotionY = ev.y
                activePointerId = ev.getPointerId(0)
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = ev.findPointerIndex(activePointerId)
                // An unknown pointer still feeds the tracker and recycles the copy before
                // returning.
                if (pointerIndex == -1) {
                    Logger.w(TAG, "Invalid pointerId:$activePointerId in onTouchEvent")
                    velocityTracker?.addMovement(eventAddedToVelocityTracker)

                    eventAddedToVelocityTracker.recycle()
                    return super.onTouchEvent(ev)
                }
                val y = ev.getY(pointerIndex)
                // A positive delta means the finger moved up and the content should scroll down.
                // Example: lastMotionY 500 and y 460 give 40; if the parent pre-consumes 15, 25
                // remains.
                var deltaY = lastMotionY - y

                if (dispatchNestedPreScroll(0, deltaY.toInt(), scrollConsumed, scrollOffset, ViewCompat.TYPE_TOUCH)) {
                    deltaY -= scrollConsumed[1]
                    nestedYOffset += scrollOffset[1]
                }
                // The first crossing of touchSlop starts the drag and removes the slop from the
                // delta. Example: 25 with slop 16 leaves 9, so the content does not jump by the
                // slop distance.
                if (!isBeingDragged && abs(deltaY) > touchSlop) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                    isBeingDragged = true
                    if (deltaY > 0) {
                        deltaY -= touchSlop
                    } else {
                        deltaY += touchSlop
                    }
                }
                if (isBeingDragged) {
                    // Subtracts the window shift caused by the parent's pre-scroll, so the next
                    // delta is measured from where the finger now is relative to the view.
                    lastMotionY = y - scrollOffset[1]
                    val oldY = scrollY
                    // Hitting an edge with no touch-type nested parent clears the velocity, so
                    // releasing there does not fling from stale speed.
                    if (overscrollByCompat(0, deltaY.toInt(), 0, oldY, 0, scrollRange, 0, 0, true) && !hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)) {
                        velocityTracker?.clear()
                    }

                    // Whatever this view could not scroll is passed on to the parent as
                    // unconsumed.
                    val scrolledDeltaY = scrollY - oldY
                    val unconsumedY = deltaY - scrolledDeltaY
                    // The parent adds what it takes into scrollConsumed, so the slot is zeroed
                    // first.
                    scrollConsumed[1] = 0
                    dispatchNestedScroll(0, scrolledDeltaY, 0, unconsumedY.toInt(), scrollOffset, ViewCompat.TYPE_TOUCH, scrollConsumed)
                    lastMotionY -= scrollOffset[1]
                    nestedYOffset += scrollOffset[1]
                }
            }
            MotionEvent.ACTION_UP -> {
                // Velocity is in pixels per second, capped at maxFlingVelocity. It falls back to 0
                // when the tracker was already recycled.
                velocityTracker?.computeCurrentVelocity(1000, maxFlingVelocity)
                val initialVelocity = velocityTracker?.getYVelocity(activePointerId) ?: 0F
                if (abs(initialVelocity) > minFlingVelocity) {
                    // The sign is flipped because a finger moving up has negative Y velocity but
                    // must increase scrollY. The parent may take the whole fling in pre-fling;
                    // otherwise this view flings itself.
                    if (!dispatchNestedPreFling(0F, -initialVelocity)) {
                        dispatchNestedFling(0f, -initialVelocity, true)
                        flingScroll(-initialVelocity.toInt())
                    }
                } else {
                    // A slow release only snaps back from outside the range 0 to scrollRange.
                    if (scroller.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) {
                        ViewCompat.postInvalidateOnAnimation(this)
                    }
                }

                activePointerId = MotionEvent.INVALID_POINTER_ID
                resetTouchState()
            }
            MotionEvent.ACTION_CANCEL -> {
                if (isBeingDragged) {
                    if (scroller.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) {
                        ViewCompat.postInvalidateOnAnimation(this)
                    }
                }

                activePointerId = MotionEvent.INVALID_POINTER_ID
                resetTouchState()
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = ev.actionIndex
                // A new finger becomes the active pointer, and its Y is the new reference.
                lastMotionY = ev.getY(index)
                activePointerId = ev.getPointerId(index)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                onSecondaryPointerUp(ev)
                // After onSecondaryPointerUp has possibly switched pointers, the reference Y is
                // read from the pointer that is now active.
                lastMotionY = ev.getY(ev.findPointerIndex(activePointerId))
            }
            else -> {}
        }

        velocityTracker?.addMovement(eventAddedToVelocityTracker)
        eventAddedToVelocityTracker.recycle()
        return super.onTouchEvent(ev)
    }

    /**
     * Shared end of a gesture for up and cancel; stopNestedScroll ends only the touch-type nested
     * scroll, so a fling started just before keeps its non-touch one.
     */
    open fun resetTouchState() {
        isBeingDragged = false
        recycleVelocityTracker()
        stopNestedScroll()
    }

    override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int,
                              scrollRangeX: Int, scrollRangeY: Int, maxOverScrollX: Int,
                              maxOverScrollY: Int, isTouchEvent: Boolean): Boolean {
        // While dragging, the WebView's own scroll requests are dropped, so only onTouchEvent
        // moves the content; otherwise they go through the same clamping. True is returned in both
        // cases.
        if (!isBeingDragged) {
            overscrollByCompat(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)
        }
        return true
    }

    open fun stopScroller() {
        // Also ends the non-touch nested scroll that flingScroll started.
        scroller.abortAnimation()
        stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
    }

    open val scrollRange: Int
        get() {
            // Used as the upper bound for clamping and spring-back.
            return computeVerticalScrollRange()
        }

    open fun onSecondaryPointerUp(ev: MotionEvent) {
        // Extracts the index of the pointer that went up from the action bits.
        val pointerIndex = ev.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
        val pointerId = ev.getPointerId(pointerIndex)
        if (pointerId == activePointerId) {
            // Only the first two pointers are considered as a replacement: index 1 when index 0
            // lifted, otherwise index 0. The velocity is cleared because it belonged to the old
            // finger.
            val newPointerIndex = if (pointerIndex == 0) 1 else 0
            lastMotionY = ev.getY(newPointerIndex)
            activePointerId = ev.getPointerId(newPointerIndex)
            velocityTracker?.apply {
                this.clear()
            }
        }
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // A child asking to keep the gesture ends this view's velocity tracking.
        if (disallowIntercept) {
            recycleVelocityTracker()
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    open fun recycleVelocityTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    open fun ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
    }

    /**
     * Unlike ensureVelocityTracker, this also clears an existing tracker, so a new gesture starts
     * without old samples.
     */
    open fun initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        } else {
            velocityTracker!!.clear()
        }
    }

    /**
     * Advances a fling or spring-back by one frame. The step is offered to the parent first, then
     * this view scrolls, and the rest is offered to the parent again. Example: currY 300 after 260
     * gives 40; the parent takes 10, the view moves 20 before reaching its edge, and 10 goes back
     * to the parent; if that remains, the scroller is stopped.
     */
    override fun computeScroll() {
        if (scroller.isFinished) {
            return
        }
        scroller.computeScrollOffset()
        val currentScrollY = scroller.currY
        var unconsumed = currentScrollY - lastScrollY
        lastScrollY = currentScrollY

        scrollConsumed[1] = 0
        dispatchNestedPreScroll(0, unconsumed, scrollConsumed, null, ViewCompat.TYPE_NON_TOUCH)
        unconsumed -= scrollConsumed[1]
        if (unconsumed != 0) {
            val oldScrollY = scrollY
            overscrollByCompat(0, unconsumed, scrollX, oldScrollY, 0, scrollRange, 0, 0, false)
            unconsumed = (unconsumed - (scrollY - oldScrollY))
            scrollConsumed[1] = 0
            dispatchNestedScroll(0,  0, 0, unconsumed, scrollOffset, ViewCompat.TYPE_NON_TOUCH, scrollConsumed)
            unconsumed -= scrollConsumed[1]
        }
        if (unconsumed != 0) {
            stopScroller()
        }

        // Posting another frame keeps computeScroll running until the scroller finishes.
        if (!scroller.isFinished) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * Clamps the new scroll position to the range plus any allowed overscroll margin and hands it
     * to onOverScrolled. It returns whether either axis was clamped. Example: scrollY 100 with
     * deltaY -150 and no margin gives -50, which is clamped to 0.
     */
    open fun overscrollByCompat(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int,
                               scrollRangeX: Int, scrollRangeY: Int, maxOverScrollX: Int,
                               maxOverScrollY: Int, isTouchEvent: Boolean): Boolean {
        val overScrollMode = overScrollMode
        val canScrollHorizontal = computeHorizontalScrollRange() > computeHorizontalScrollExtent()
        val canScrollVertical = computeVerticalScrollRange() > computeVerticalScrollExtent()
        val overScrollHorizontal = (overScrollMode == View.OVER_SCROLL_ALWAYS || overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollHorizontal)
        val overScrollVertical = (overScrollMode == View.OVER_SCROLL_ALWAYS || overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollVertical)
        var newScrollX = scrollX
        var newScrollY = scrollY
        var clampedX = false
        var clampedY = false
        val maxX = if (overScrollHorizontal) maxOverScrollX else 0
        val maxY = if (overScrollVertical) maxOverScrollY else 0
        val left = -maxX
        val right = maxX + scrollRangeX
        val top = -maxY
        val bottom = maxY + scrollRangeY
        newScrollX += deltaX
        if (newScrollX > right) {
            newScrollX = right
            clampedX = true
        } else if (newScrollX < left) {
            newScrollX = left
            clampedX = true
        }
        newScrollY += deltaY
        if (newScrollY > bottom) {
            newScrollY = bottom
            clampedY = true
        } else if (newScrollY < top) {
            newScrollY = top
            clampedY = true
        }
        // When clamped with no non-touch nested parent, a spring-back toward the valid range is
        // set up on the scroller.
        if (clampedY && !hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            scroller.springBack(newScrollX, newScrollY, 0, 0, 0, scrollRange)
        }
        onOverScrolled(newScrollX, newScrollY, clampedX, clampedY)
        return clampedX || clampedY
    }

    open fun flingScroll(velocityY: Int) {
        val height = getHeight()
        // The Y limits are left unbounded so the scroller itself never stops at the edges;
        // overscrollByCompat clamps each frame, and the overscroll distance is half the view
        // height.
        scroller.fling(scrollX, scrollY, 0, velocityY, 0, 0, Int.MIN_VALUE, Int.MAX_VALUE, 0, height / 2)
        setNestedScrollActive(true)
    }

    open fun setNestedScrollActive(activate: Boolean) {
        if (activate) {
            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
        } else {
            stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        }
        // lastScrollY is synced to the current position, so the first computeScroll frame measures
        // its step from here.
        lastScrollY = scrollY
        ViewCompat.postInvalidateOnAnimation(this)
    }

    // Nested Scroll implements
    override fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH)
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return childHelper.startNestedScroll(axes, type)
    }

    override fun stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH)
    }

    override fun stopNestedScroll(type: Int) {
        childHelper.stopNestedScroll(type)
    }

    override fun hasNestedScrollingParent(): Boolean {
        return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return childHelper.hasNestedScrollingParent(type)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, ViewCompat.TYPE_TOUCH)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int): Boolean {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int, consumed: IntArray) {
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, false)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    /**
     * Reads the major version from the user agent, after Chrome/, CriOS/ or Edg/, so
     * "Chrome/120.0" yields 120. When nothing matches or the digits do not parse, Int.MAX_VALUE is
     * returned.
     */
    val webCoreVersion: Int
        get() {
            val userAgent = settings.userAgentString
            val pattern = """(Chrome|CriOS|Edg)/(\d+)""".toRegex()
            val matchResult = pattern.find(userAgent!!)
            return matchResult?.groups?.get(2)?.value?.toIntOrNull() ?:  Int.MAX_VALUE
        }
}

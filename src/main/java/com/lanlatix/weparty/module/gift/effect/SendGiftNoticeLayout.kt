/*
 * Queues and shows gift-send notices in a fixed set of stacked effect channels, with an optional
 * big-win banner above them. Channels are built in onLayout from the measured height and the
 * expected count. After that, each new notice is either merged into a playing or pending notice
 * with the same combo flag, or added to pendingNotices. onEffectComplete is the single place that
 * takes the head notice and plays it in a free channel. It runs after layout, after each effect
 * finishes or fails, and from fillChannels. Big-win notices have their own queue and reuse one
 * view, which moves to the next notice through bigWinListener.
 */
package com.lanlatix.weparty.module.gift.effect

import app.dimens.keyboardItemHeight
import app.dimens.keyboardToolbarHeight
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.floatToIntPx
import com.lanlatix.weparty.commonui.ext.isLifecycleActive
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.gift.data.SendBackpackItemNotify
import com.lanlatix.weparty.module.gift.data.SendGiftNotify
import com.lanlatix.weparty.module.gift.view.BigWinNotice
import com.lanlatix.weparty.module.gift.view.BigWinNoticeEffectView
import com.lanlatix.weparty.module.profile.data.UserInfo
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.floor
import kotlin.math.min

class SendGiftNoticeLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attributeSet, defStyleAttr) {

    /** 普通礼物连击特效布局 */
    interface OnComboEffectListener {
        /**
         * leave: 当前连击特效是否为离场状态
         * comboFlag: 连击唯一标识
         */
        fun onComboEffect(leave: Boolean, comboFlag: String?)
    }

    /**
     * Called on every onEffectComplete pass, even when no free channel or pending notice exists.
     */
    var onComboEffectListener: OnComboEffectListener? = null

    /**
     * Top margin of the first effect channel. It is also subtracted from the height that channels
     * can use and counted for child index 0 when measuring occupied height.
     */
    var marginTopForFirst = 0f

    // 根据手机屏幕判断可以展示的行数
    private var channelsLaidOut = false
    /**
     * Number of effect views actually built. It is recomputed from expectChannelCount and
     * measuredHeight on the first layout after channelsLaidOut is cleared.
     */
    private var channelCount = 5
    /**
     * FIFO of notices waiting for a free channel. Entries that share a combo flag with a newer
     * notice are replaced in place, so their position is kept.
     */
    private val pendingNotices = LinkedList<SendGiftNotice>()
    /**
     * uid to UserInfo map filled from every toMemberList. Receiver uids from notifies are resolved
     * against it, and the shown code only ever adds to it.
     */
    private val userCache = HashMap<Long, UserInfo>()

    /**
     * A single instance is reused. rebuildChannels detaches it with removeAllViews and adds it
     * again at the top.
     */
    private val bigWinNoticeView: BigWinNoticeEffectView by lazy {
        BigWinNoticeEffectView(context)
    }
    /**
     * Big-win notices waiting while the banner view is not showing.
     */
    private val bigWinQueue = LinkedBlockingQueue<BigWinNotice>()

    // 是否使用中奖特效
    var bigWinChannelEnable = true

    /**
     * 外部期望的 channel 数。
     * 默认值为 5，表示系统最多尝试展示 5 个 channel。
     * 实际使用数会根据当前 Layout 的可用高度动态调整：
     * 如果可用空间不足以显示 5 个 channel，则实际 channelCount 会小于 5。
     * 每次调用 setExpectChannelCount 后会在下一次 onLayout 时重新计算实际的 channelCount 并 rebuildChannels。
     */
    private var expectChannelCount = 0

    /**
     * The stored count takes effect only on the next onLayout, which rebuilds every channel. A
     * value of -1 removes the cap.
     */
    fun setExpectChannelCount(count: Int) {
        expectChannelCount = count
        channelsLaidOut = false
        requestLayout()
    }

    /**
     * Success and error both free a channel and pull the next pending notice. An error passes no
     * combo flag.
     */
    private val effectListener = object : SendGiftNoticeEffectView.SendGiftNoticeCallback {
        override fun onComplete(comboFlag: String?) {
            onEffectComplete(comboFlag)
        }

        override fun onError(code: Int) {
            onEffectComplete(null)
        }
    }

    private val bigWinListener = object : BigWinNoticeEffectView.NoticeListener {
        override fun onShow(notice: BigWinNotice) {
            showBigWinNotice(notice)
        }

        override fun onComplete() {
            showNextBigWinNotice()
        }

        override fun onError(code: Int) {
            showNextBigWinNotice()
        }
    }

    /**
     * The XML attribute, or 5 when absent, replaces the field's initial 0 before any layout can
     * read it.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.TOP or Gravity.START
        context.obtainStyledAttributes(attributeSet, R.styleable.SendGiftNoticeLayout).apply {
            expectChannelCount = getInteger(
                R.styleable.SendGiftNoticeLayout_channelCount,
                5
            )
            recycle()
        }
    }

    /**
     * 计算当前对视图中展示的礼物占用的高度
     */
    fun measureOccupiedHeight(): Float {
        // Sums the height of each playing effect view plus its gap, using marginTopForFirst for
        // index 0 and channelSpacing otherwise. For example, playing views of height 36 at indices
        // 1 and 2 with spacing 5 give 82. Views that are not playing add nothing.
        var occupiedHeight = 0f
        children.forEachIndexed { index, child ->
            (child as? SendGiftNoticeEffectView)?.takeIf { it.playing }?.run {
                occupiedHeight += child.layoutParams.height +
                        if (index == 0) marginTopForFirst else channelSpacing.toFloat()
            }
        }
        return occupiedHeight
    }

    /**
     * 当前Notice是否含有特效
     */
    fun hasEffect(notice: SendGiftNotice): Boolean {
        // A notice counts as having an effect when the sender's effect string is non-empty. Such
        // notices get the taller channel height.
        return notice.fromMember.getSendGiftNoticeEffect().isNotEmpty()
    }

    /**
     * 重置所有特效View
     */
    fun resetEffectViews() {
        children.forEach { child ->
            (child as? SendGiftNoticeEffectView)?.resetState()
        }
    }

    /**
     * Runs on the banner's onShow. When the view reports itself displayed, the head of the queue
     * replaces the current content; with an empty queue nothing happens.
     */
    private fun showBigWinNotice(notice: BigWinNotice) {
        val bufferedNotice = bigWinQueue.peek() ?: return
        if (bigWinNoticeView.isDisplayed()) {
            bigWinQueue.poll()
            bigWinNoticeView.update(bufferedNotice, bigWinListener)
        }
    }

    /**
     * Dropped when the banner is disabled or no channels have been built yet.
     */
    fun addNotice(ratio: Int, winCoins: Int) {
        if (!bigWinChannelEnable) {
            return
        }
        if (childCount <= 0) {
            return
        }

        var notice = BigWinNotice(ratio, winCoins)
        // While the banner is showing, the new notice replaces the current one directly instead of
        // waiting in the queue.
        if (bigWinNoticeView.isShowing()) {
            bigWinNoticeView.update(notice, bigWinListener)
            return
        }
        bigWinQueue.add(notice)
        showNextBigWinNotice()
    }

    fun showGiftNotice(
        giftIcon: String,
        giftCount: Int,
        fromMember: UserInfo,
        toMemberList: List<UserInfo>,
        backpackItemNotify: SendBackpackItemNotify? = null,
        sendGiftNotify: SendGiftNotify? = null
    ) {
        // Channels only exist after onLayout, so a notice that arrives before or during a layout
        // pass waits for the next layout change. The listener removes itself, so it fires once.
        if (!isLaidOut || isLayoutRequested) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    removeOnLayoutChangeListener(this)
                    doShowGiftNotice(giftIcon, giftCount, fromMember, toMemberList,
                        backpackItemNotify, sendGiftNotify)
                }
            })
        } else {
            doShowGiftNotice(giftIcon, giftCount, fromMember, toMemberList,
                backpackItemNotify, sendGiftNotify)
        }
    }

    private fun doShowGiftNotice(
        giftIcon: String,
        giftCount: Int,
        fromMember: UserInfo,
        toMemberList: List<UserInfo>,
        backpackItemNotify: SendBackpackItemNotify? = null,
        sendGiftNotify: SendGiftNotify? = null
    ) {
        // Receivers are cached first so that uids in the notify can be resolved, including ones
        // sent in earlier calls.
        val toMembers = toMemberList.associateBy { it.uid }
        userCache.putAll(toMembers)
        val comboFlag = sendGiftNotify?.comboFlag
        // Scene precedence: sendGiftNotify's giftScene, then the backpack scene, then IN_ROOM.
        val fromScene = sendGiftNotify?.giftScene
            ?: backpackItemNotify?.fromScene ?: FromScene.IN_ROOM.scene
        val allUserCount = sendGiftNotify?.receiverCount
        val comboCount = sendGiftNotify?.combo ?: 0
        var replaceComboFlagMap = mutableMapOf<String, SendGiftNotice>()
        // Send-to-all-online notices carry no receiver list, only receiverCount.
        val newNotice: SendGiftNotice = if (fromScene == FromScene.SCENE_GIFT_SEND_ALL_ONLINE_USER.scene) SendGiftNotice(
            giftIcon,
            giftCount,
            fromMember,
            listOf(),
            fromScene,
            comboFlag,
            comboCount,
            allUserCount
        ) else {
            val contributionToUidSet =
                sendGiftNotify?.toUidSet ?: backpackItemNotify?.receivers
            // uids missing from userCache are dropped, so the list can be shorter than the uid
            // set, or empty when both sources are null.
            val notices = contributionToUidSet?.mapNotNull {
                userCache[it]
            } ?: emptyList<UserInfo>()
            SendGiftNotice(
                giftIcon,
                giftCount,
                fromMember,
                notices,
                fromScene,
                comboFlag,
                comboCount,
                allUserCount
            )
        }
        // The map holds the new notice until something consumes it: a playing view or a pending
        // merge. Whatever is left afterwards is queued.
        comboFlag?.let {
            replaceComboFlagMap[it] = newNotice
        }
        comboFlag?.let { flag ->
            val foundViews = findEffectViewsByGift(flag)
            if (foundViews.isNotEmpty()) {
                // Only the first matching view plays the notice, because the entry is removed
                // after use and later views return early.
                foundViews.forEach { sendGiftView ->
                    val notice = replaceComboFlagMap[flag] ?: return@forEach
                    sendGiftView.playNotice(notice, effectListener)
                    replaceComboFlagMap.remove(flag)
                }
            }
            // Pending notices with the same flag are updated in place even if a playing view
            // already consumed the new notice.
            val replaceNotices = pendingNotices.filter { notice ->
                notice.comboFlag == flag
            }
            if (replaceNotices.isNotEmpty()) {
                // Keeps the highest combo seen. For example, an incoming combo of 3 against a
                // pending combo of 5 keeps 5, so a pending notice's count never drops.
                var comboCount =
                    sendGiftNotify?.combo ?: 0
                replaceNotices.forEach {
                    if (it.combo > comboCount) {
                        comboCount = it.combo
                    }
                }
                // The copy keeps the pending notice's sender and receivers and takes the new gift
                // count, scene, combo and receiver count.
                replaceNotices.forEach { notice ->
                    val newRNotice = notice.copy(
                        giftCount = giftCount,
                        fromScene = fromScene,
                        combo = comboCount,
                        receiverCount = allUserCount
                    )
                    pendingNotices[pendingNotices.indexOf(notice)] = newRNotice
                    replaceComboFlagMap.remove(flag)
                }
            }
            // The notice is queued only when neither a playing view nor a pending entry took it.
            if (replaceComboFlagMap.isNotEmpty()) {
                pendingNotices.addAll(replaceComboFlagMap.values)
                fillChannels()
            }
        } ?: run {
            // Notices without a combo flag are never merged and always go to the queue.
            pendingNotices.add(newNotice)
            fillChannels()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Channels are rebuilt only once per invalidation, and onEffectComplete then starts the first
     * pending notice in the new views.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (!channelsLaidOut) {
            channelCount = availableChannelCount(expectChannelCount)
            rebuildChannels()
            channelsLaidOut = true
            onEffectComplete(null)
        }
    }

    /**
     * Any size change makes the channel count stale, so the next layout recomputes it and
     * rebuilds.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        channelsLaidOut = false
        requestLayout()
    }

    /**
     * Does nothing while a banner is on screen; bigWinListener calls it again on complete or
     * error.
     */
    private fun showNextBigWinNotice() {
        if (bigWinNoticeView.isShowing()) {
            return
        }
        val bufferedNotice = bigWinQueue.poll() ?: return
        bigWinNoticeView.show(bufferedNotice, bigWinListener)
    }

    private fun availableChannelCount(expect: Int): Int {
        // One channelSpacing is added back because the first channel uses marginTopForFirst
        // instead of a gap. For example, height 300, margin 20, spacing 5 and view height 36 give
        // 285 / 41, which is 6 channels, then capped to 5 by expect.
        val availableHeight = measuredHeight - marginTopForFirst + channelSpacing
        val channelHeight = effectViewHeight.toFloat() + channelSpacing
        return computeChannelCount(availableHeight, channelHeight, expect)
    }

    /**
     * expect 为 -1 时不限制 channel 数
     */
    private fun computeChannelCount(
        availableHeight: Float,
        channelHeight: Float,
        expect: Int,
    ): Int {
        var maxChannel = if (expect == -1) {
            floor(availableHeight / channelHeight).toInt()
        } else {
            min(floor(availableHeight / channelHeight).toInt(), expect)
        }
        // At least one channel is always built, even when the height is zero or too small.
        if (maxChannel <= 0) {
            maxChannel = 1
        }
        return maxChannel
    }

    /**
     * 尝试填充所有通道
     */
    private fun fillChannels() {
        // Each pass gives onEffectComplete one chance to place the head notice. The loop stops
        // once the queue empties or a pass after the first leaves its size unchanged, so a blocked
        // head does not spin channelCount times.
        var lastSize = pendingNotices.size
        for (i in 0 until channelCount) {
            if (pendingNotices.isEmpty() || (pendingNotices.size == lastSize && i > 0)) {
                // 没有待展示的，或者一次没有展示成功的，退出循环避免卡主线程
                break
            }
            lastSize = pendingNotices.size
            onEffectComplete(null)
        }
    }

    /** 取消中奖特效 */
    fun cancelBigWinNotices(isTimeHide: Long) {
        // Drops queued banners; the one already on screen is hidden on the view's own schedule.
        bigWinQueue.clear()
        bigWinNoticeView.scheduleHide(isTimeHide)
    }

    /**
     * 清空相关Notice
     */
    fun clearNotices() {
        // Clearing channelsLaidOut makes the next layout rebuild every channel from scratch.
        pendingNotices.clear()
        resetEffectViews()
        removeAllViews()
        channelsLaidOut = false
    }

    private fun rebuildChannels() {
        // Order matters: the banner comes first so the effect channels stack below it. The first
        // effect view gets marginTopForFirst, and the others get channelSpacing.
        removeAllViews()
        if (bigWinChannelEnable) {
            addView(bigWinNoticeView, LayoutParams.MATCH_PARENT, bigWinViewHeight)
            (bigWinNoticeView.layoutParams as LayoutParams).apply {
                topMargin = channelSpacing
                bigWinNoticeView.layoutParams = this
            }
        }
        repeat(channelCount) { index ->
            val effectView = SendGiftNoticeEffectView(context)
            addView(effectView, LayoutParams.MATCH_PARENT, effectViewHeight)
            (effectView.layoutParams as LayoutParams).apply {
                if (index == 0) {
                    topMargin = marginTopForFirst.toInt()
                } else {
                    topMargin = channelSpacing
                }
                effectView.layoutParams = this
            }
        }
    }

    /**
     * A view matches while it is playing the given combo flag, with null matching views whose flag
     * is null.
     */
    private fun findEffectViewsByGift(comboFlag: String?): MutableList<SendGiftNoticeEffectView> {
        val foundViews = mutableListOf<SendGiftNoticeEffectView>()
        children.forEach { child ->
            val effectView = child as? SendGiftNoticeEffectView ?: return@forEach
            // Any view still playing this combo matches, whether it is entering or leaving.
            if (effectView.playingComboFlag() == comboFlag) {
                foundViews.add(effectView)
            }
        }
        return foundViews
    }

    /**
     * 判断剩余是否有空间展示下一个 item
     */
    private fun hasRoomFor(availableHeight: Int): Boolean {
        // The parameter is the item's height. For example, measured 300 and occupied 246 leave 54:
        // a 36 item needs 41 and fits, while an 82 item needs 87 and does not.
        val spaceLeft = measuredHeight - measureOccupiedHeight()
        val itemHeight = availableHeight + channelSpacing
        return spaceLeft >= itemHeight
    }

    fun setBigWinAutoHide(shouldAutoHide: Boolean) {
        bigWinNoticeView.shouldAutoHide = shouldAutoHide
    }

    private fun findFreeEffectView(): SendGiftNoticeEffectView? {
        // Returns null until onLayout has built the channels, which keeps notices queued before
        // then.
        if (!channelsLaidOut) {
            return null
        }
        // Children are scanned top-down, so upper channels are filled first.
        return children.firstOrNull { child ->
            child is SendGiftNoticeEffectView && !child.playing
        } as? SendGiftNoticeEffectView
    }

    /**
     * 一个特效 view 播放完成后，会尝试填充下一条 Notice
     */
    private fun onEffectComplete(comboFlag: String?) {
        // isLifecycleActive is checked first, so nothing is played or reported while it is false.
        if (!isLifecycleActive()) {
            return
        }
        val view = findFreeEffectView()
        // 给回调，用于外部维护联动特效
        onComboEffectListener?.onComboEffect(view?.leaving == true, comboFlag)
        if (view == null) {
            return
        }
        // The notice is only peeked at this point and is polled after the room check. A notice
        // that does not fit therefore stays at the head and blocks the ones behind it.
        val notice = pendingNotices.peek() ?: return
        // 检测当前 view 可用空间是否足够显示此 notice
        val effectHeight = if (hasEffect(notice)) {
            // 展示进场特效，布局可能更高
            largeEffectHeight
        } else {
            effectViewHeight
        }
        // 剩余空间不足以显示当前 notice
        if (!hasRoomFor(effectHeight)) {
            return
        }
        pendingNotices.poll()
        // The channel is resized to the notice's height before playing, so that the next
        // measureOccupiedHeight counts the new size.
        view.layoutParams = view.layoutParams.apply {
            height = effectHeight
        }
        view.play(notice, effectListener)
    }

    companion object {

        /**
         * Pixel sizes are computed once, when the class is first used.
         */
        private val effectViewHeight = scaleIntPx(36)

        private val bigWinViewHeight = scaleIntPx(42)

        private val largeEffectHeight = scaleIntPx(82)

        private val channelSpacing = floatToIntPx(5f)

        // 使用屏幕宽度，等比例高度缩放 + 调整间距，适配所有屏幕
        private val defaultTopMargin = 3 * ((ScreenUtils.screenWidth * (22f / 150f)).toInt()
            .coerceAtLeast(keyboardToolbarHeight)
            .coerceAtMost(keyboardItemHeight) * 1.68f) - scaleIntPx(10)
    }
}

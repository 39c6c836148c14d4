/*
 * Shows per-player chat bubbles over a game layer. Quick text messages from the chat message list
 * and emotion send notifications become Bubble objects, which are queued per sender uid and played
 * one at a time next to that player's position. Emotion clicks from the emotion panel are sent to
 * the current room, and a successful send closes the quick chat fragment. For each uid, the first
 * bubble of each kind asks roomChatViewModel for the player's position and size, places a tagged
 * placeholder view there, inflates one of four bubble layouts around it by the resolved location,
 * and caches that view with its location so later bubbles reuse it. Each playback ends by hiding
 * its view and calling showNextBubble, which is what drains the queue.
 */
package com.lanlatix.weparty.zalvovo.chat.component

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import bubble.Bubble
import bubble.EmotionBubble
import bubble.QuickTextBubble
import chatcontent.EmotionMessageContent
import chatcontent.QuickMessageContent
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.util.ScreenUtils as DisplayUtil
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.weparty.zalvovo.chat.fragment.QuickChatFragment
import com.lanlatix.weparty.zalvovo.data.CocosPosition
import com.lanlatix.weparty.zalvovo.data.CocosViewLocation
import com.lanlatix.weparty.zalvovo.data.CocosViewSize
import com.lanlatix.weparty.zalvovo.viewmodel.ZalvoVoViewModel
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.emotion.EmotionModule
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.module.emotion.effect.EmotionEffectEntity
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.room.chat.data.Message
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.module.room.data.SendEmotionScene
import app.ui.binding.ZalvovoEmotionBubbleRightBinding
import app.ui.binding.EmotionBubbleBottomBinding
import app.ui.binding.EmotionBubbleLeftBinding
import app.ui.binding.EmotionBubbleTopBinding
import app.ui.binding.QuickTextBubbleBinding
import app.ui.binding.QuickTextBubbleLeftBinding
import app.ui.binding.QuickTextBubbleRightBinding
import app.ui.binding.QuickTextBubbleTopBinding
import effectplay.EffectListener
import app.emotion.notify.SendEmotionNotify
import errortip.showResultError
import gamedata.PlayerViewInfo
import java.util.HashMap
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.launch
import app.commonui.resources.ResourceHelper
import viewscope.scope

/**
 * 游戏内快捷消息 / 表情气泡组件。
 *
 * 1. 观察表情点击事件，调用表情发送接口。
 * 2. 将接收到的表情、快捷消息转换成 Bubble，在对应玩家位置显示气泡并按队列依次播放。
 */
class QuickChatComp protected constructor() : ViewComponent(null) {

    /**
     * Parent for the placeholder avatar views and every inflated bubble. Placeholders are looked
     * up in it by the tag "playerAvatar_<uid>", so a placeholder created by the quick text path is
     * reused by the emotion path for the same uid, and the reverse. Being lateinit, reading it
     * before the host assigns it throws.
     */
    lateinit var bubbleLayer: ConstraintLayout

    /**
     * Resized and moved by layoutAnchorView whenever quickChatPanelInfo emits. Its layoutParams
     * must be ConstraintLayout.LayoutParams, or the cast there fails.
     */
    lateinit var anchorView: View

    /**
     * Panel reference that dismissQuickChatFragment removes and clears; a successful emotion send
     * triggers that dismissal.
     */
    private var quickChatFragment: QuickChatFragment? = null

    // 记录已插入的动态气泡容器，避免重复构建。
    private val emotionCache = HashMap<Long, Pair<CocosViewLocation, View>>()

    // 记录已插入的动态气泡容器，避免重复构建。
    private val quickTextCache = HashMap<Long, Pair<CocosViewLocation, View>>()

    // 记录待播放气泡队列。
    private val pendingBubbles = HashMap<Long, Queue<Bubble>>()

    /**
     * Created on the first read of emotionViewModel and needs the activity, so it may only be
     * touched once the component is attached. observeViewModel is its first reader.
     */
    private val emotionViewModelLazy = lazy {
        EmotionModule.observeEmotions(requireActivity())
    }
    private val emotionViewModel by emotionViewModelLazy

    /**
     * Same lazy pattern, resolved from RoomModule on first use. It supplies the message list
     * observed here and receives the game emotions appended in handleSendEvent.
     */
    private val chatViewModelLazy = lazy {
        RoomModule.getChatViewModel(requireActivity())
    }
    val chatViewModel by chatViewModelLazy

    /**
     * Set by the host before onCreate, as bubbleLayer and anchorView are; it lays out the panel
     * anchor and looks up where an uncached bubble is shown.
     */
    var roomChatViewModel: ZalvoVoViewModel<*, *, *, *>? = null

    /**
     * Observers are registered only here, so panel layout updates, clicks and incoming bubbles are
     * handled only after onCreate has run.
     */
    override fun onCreate() {
        super.onCreate()
        initViews()
        observeViewModel()
    }

    private fun initViews() {
    }

    /**
     * Converts a center point plus size into margins for a bottom-left anchored ConstraintLayout
     * child. For position (300, 500) and size 200 x 100, the view becomes 200 x 100 with
     * leftMargin 200 and bottomMargin 450. Fractions are truncated by toInt, and reassigning
     * layoutParams makes the change take effect. The same arithmetic places avatar placeholders in
     * both show methods.
     */
    fun layoutAnchorView(position: CocosPosition, size: CocosViewSize) {
        val clp = anchorView.layoutParams as ConstraintLayout.LayoutParams
         clp.width = size.width.toInt()
        clp.height = size.height.toInt()
        // 坐标以左下角为原点，position 为视图中心点。
        clp.leftMargin = (position.x - size.width / 2).toInt()
         clp.bottomMargin = (position.y - size.height / 2).toInt()
        anchorView.layoutParams = clp
    }

    /**
     * Removes the held fragment through fragmentManager with a plain commit. When nothing is held,
     * only the reference reset runs, so repeated calls do nothing further.
     */
    fun dismissQuickChatFragment() {
        quickChatFragment?.let {
            fragmentManager.beginTransaction().remove(it).commit()
        }
        quickChatFragment = null
    }

    /**
     * Every observer is bound to viewOrLifecycleOwner. Each source is optional: a null view model
     * or a null LiveData simply leaves that observer out.
     */
    private fun observeViewModel() {
        roomChatViewModel?.quickChatPanelInfo()?.observe(
            viewOrLifecycleOwner
        ) { info ->
            layoutAnchorView(info.position, info.size)
        }

        // Clicks lead to a send request. Send notifications, including ones for other users, lead
        // to bubbles through handleSendEvent.
        emotionViewModel?.let { viewModel ->
            viewModel.emotionClick()
                .observeEvent(viewOrLifecycleOwner) { (info, scene) -> onEmotionClick(info, scene) }
            viewModel.sendEmotionNotify()
                .observeEvent(viewOrLifecycleOwner) { handleSendEvent(it) }
        }
        // Each emitted batch is walked in order. Only QUICK_MESSAGE entries whose content is a
        // QuickMessageContent with a non-null quickText become bubbles. Other types, including the
        // EMOTION messages added in handleSendEvent, are ignored by this observer.
        chatViewModel?.messageList()?.observeEvent(viewOrLifecycleOwner) { messages ->
            messages.forEach {
                if (it.messageType == MessageType.QUICK_MESSAGE) {
                    val quickText = (it.content as? QuickMessageContent)?.quickText
                    quickText?.let { qt->
                        qt.lastSelected = it.sendUid
                        enqueueBubble(QuickTextBubble(it.sendUid, qt))
                    }
                }
            }
        }
    }

    /**
     * Sends only when a current room id exists and is positive; otherwise the click is dropped
     * without feedback. Success closes the panel fragment, and any other result goes to
     * showResultError.
     */
    private fun onEmotionClick(info: EmotionInfo, scene: SendEmotionScene) {
        val roomId = RoomModule.currentRoomId()
        if (roomId != null && roomId > 0) {
            emotionViewModel?.sendEmotion(roomId, info.id, scene)?.observe(viewOrLifecycleOwner) {
                when (it) {
                    is Result2.Success ->
                        dismissQuickChatFragment()
                    else -> showResultError(it)
                }
            }
        }
    }

    /**
     * Dispatches on the notification's scene. COCOS_GAME both appends an EMOTION message to the
     * chat list and queues the bubble. MIC, ROOM_CHAT and SESSION_DETAIL only queue the bubble,
     * and any other value is ignored. Each queued bubble is keyed by fromUid and carries the
     * emotion and resultIndex used for playback.
     */
    fun handleSendEvent(event: SendEmotionNotify) {
        when (SendEmotionScene.fromScene(event.sendScene)) {
            SendEmotionScene.COCOS_GAME -> {
                chatViewModel?.addMessages(
                    listOf(
                        Message.create(
                            MessageType.EMOTION,
                            EmotionMessageContent(event),
                            event.fromUid,
                        )
                    )
                )
                enqueueBubble(EmotionBubble(event.fromUid, event.emotion, event.resultIndex))
            }

            SendEmotionScene.MIC, SendEmotionScene.ROOM_CHAT, SendEmotionScene.SESSION_DETAIL -> enqueueBubble(EmotionBubble(event.fromUid, event.emotion, event.resultIndex))
            else -> {

            }
        }
    }

    /**
     * Appends the bubble to that uid's FIFO, creating the queue on first use. Emotion and quick
     * text bubbles share one queue per uid. If the uid's cached emotion or quick text view is
     * visible, the running playback's completion pulls this bubble later; otherwise playback
     * starts now.
     */
    fun enqueueBubble(bubble: Bubble) {
        val uid = bubble.uid
        val queue = pendingBubbles.getOrPut(uid) { LinkedList() }
        queue.offer(bubble)
        if (isBubbleVisible(uid)) return
        showNextBubble(uid)
    }

    /**
     * True only when the cached emotion view or cached quick text view for the uid is visible. A
     * uid with neither view cached counts as showing nothing.
     */
    fun isBubbleVisible(uid: Long): Boolean =
        emotionCache[uid]?.second?.isVisible == true || quickTextCache[uid]?.second?.isVisible == true


    /**
     * Takes the next bubble for the uid and routes it by type. With no queue or an empty queue it
     * returns, which is where a uid's playback chain ends. The playback paths call back here when
     * they finish or fail.
     */
    fun showNextBubble(uid: Long) {
        val queue = pendingBubbles[uid] ?: return
        val bubble = queue.poll() ?: return
        when (bubble) {
            is EmotionBubble -> showEmotionBubble(bubble)
            is QuickTextBubble -> showQuickTextBubble(bubble)
        }
    }

    /**
     * With a cached view, that view is reused with the location stored beside it, so the text view
     * is bound from the layout that was actually inflated. Otherwise the player's view info is
     * fetched and observed with lifecycleOwner, and a non-success result skips this bubble and
     * moves to the next.
     */
    fun showQuickTextBubble(bubble: QuickTextBubble) {
        val uid = bubble.uid
        quickTextCache[uid]?.let { cacheView ->
            showQuickTextView(
                findTextView(cacheView.first, cacheView.second),
                bubble,
                { if (isAlive()) cacheView.second.setVisible() },
                { if (isAlive()) cacheView.second.setGone() }
            )
            return
        }

        roomChatViewModel?.getPlayerViewInfo(uid)?.observe(lifecycleOwner) {
            when (it) {
                is Result2.Success -> {
                    val position = it.data.position
                    val size = it.data.size
                    val location = resolveBubbleLocation(it.data)
                    // Reuses this uid's placeholder if either bubble path already added one. A new
                    // plain View gets a generated id so bubble constraints can point to it. Added
                    // without explicit params, it receives ConstraintLayout's default
                    // LayoutParams, which the cast below relies on.
                    val targetView = bubbleLayer.findViewWithTag<View>("playerAvatar_$uid")
                        ?: View(requireContext()).apply {
                            id = View.generateViewId()
                            tag = "playerAvatar_$uid"
                            bubbleLayer.addView(this)
                        }
                    // Positions the placeholder like layoutAnchorView: anchored to the parent's
                    // left and bottom, with margins equal to the center point minus half the size.
                    // This runs on every uncached bubble, so an existing placeholder moves to the
                    // latest position.
                    val layoutParams =
                        (targetView.layoutParams as ConstraintLayout.LayoutParams).apply {
                            width = size.width.toInt()
                            height = size.height.toInt()
                            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            leftMargin = (position.x - size.width / 2).toInt()
                            bottomMargin = (position.y - size.height / 2).toInt()
                        }
                    targetView.layoutParams = layoutParams

                    // The three TOP values inflate the top layout above the placeholder. CENTER
                    // and the three BOTTOM values inflate the default layout below it. LEFT and
                    // RIGHT inflate side layouts, centered vertically. The grouping must stay
                    // identical to findTextView, which binds the cached view using the same
                    // location.
                    val bubbleView =when (location) {
                        CocosViewLocation.TOP, CocosViewLocation.TOP_LEFT, CocosViewLocation.TOP_RIGHT -> {
                            QuickTextBubbleTopBinding.inflate(
                                LayoutInflater.from(requireContext()), bubbleLayer, true
                            ).root.apply {
                                (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    bottomToTop = targetView.id
                                    leftToLeft = targetView.id
                                    rightToRight = targetView.id
                                }.also { this.layoutParams = it }
                            }
                        }

                        CocosViewLocation.CENTER, CocosViewLocation.BOTTOM,
                        CocosViewLocation.BOTTOM_LEFT, CocosViewLocation.BOTTOM_RIGHT -> {
                            QuickTextBubbleBinding.inflate(
                                LayoutInflater.from(requireContext()), bubbleLayer, true
                            ).root.apply {
                                (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    topToBottom = targetView.id
                                    leftToLeft = targetView.id
                                    rightToRight = targetView.id
                                }.also { this.layoutParams = it }
                            }
                        }

                        CocosViewLocation.LEFT -> {
                            QuickTextBubbleLeftBinding.inflate(
                                LayoutInflater.from(requireContext()), bubbleLayer, true
                            ).root.apply {
                                (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    rightToLeft = targetView.id
                                    topToTop = targetView.id
                                    bottomToBottom = targetView.id
                                }.also { this.layoutParams = it }
                            }
                        }

                        CocosViewLocation.RIGHT -> {
                            QuickTextBubbleRightBinding.inflate(
                                LayoutInflater.from(requireContext()), bubbleLayer, true
                            ).root.apply {
                                (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    leftToRight = targetView.id
                                    topToTop = targetView.id
                                    bottomToBottom = targetView.id
                                }.also { this.layoutParams = it }
                            }
                        }

                    }

                    // Caching the location with the view lets later quick texts for this uid skip
                    // the fetch and layout. This entry is written only on the uncached path.
                    quickTextCache[uid] = location to bubbleView
                    showQuickTextView(
                        findTextView(location, bubbleView),
                        bubble,
                        { if (isAlive()) bubbleView.setVisible() },
                        { if (isAlive()) bubbleView.setGone() }
                    )

                }
                else -> showNextBubble(uid)
            }
        }

    }

    /**
     * 展示表情气泡：若缓存存在则直接播放，否则重新创建 UI 结构再播放。
     */
    fun showEmotionBubble(bubble: EmotionBubble) {
        // Follows showQuickTextBubble but uses the emotion layouts and emotionCache. Both the
        // completion callback and the error callback hide the view.
        val uid = bubble.uid
        emotionCache[uid]?.let { cacheView ->
            playEmotionBubbleEffect(
                findEffectView(cacheView.first, cacheView.second),
                bubble,
                {
                    if (isAlive()) cacheView.second.setVisible()
                },
                {
                    if (isAlive()) cacheView.second.setGone()
                },
                {
                    if (isAlive()) cacheView.second.setGone()
                }
            )
            return
        }
        // On success the shared placeholder is found or created. Only a placeholder newly created
        // here gets the rounded background drawable, so its look depends on which bubble type
        // first appeared for the uid.
        roomChatViewModel?.getPlayerViewInfo(uid)?.observe(lifecycleOwner) {
            when (it) {
                is Result2.Success -> {
                    val position = it.data.position
                    val size = it.data.size
                    val location = resolveBubbleLocation(it.data)
                    val targetView = bubbleLayer.findViewWithTag<View>("playerAvatar_$uid")
                        ?: View(requireContext()).apply {
                            id = View.generateViewId()
                            tag = "playerAvatar_$uid"
                            this.background =
                                ResourceHelper.getDrawable(com.lanlatix.weparty.R.drawable.common_33000000_radius_12_bg)
                            bubbleLayer.addView(this)
                        }
                    val layoutParams =
                        (targetView.layoutParams as ConstraintLayout.LayoutParams).apply {
                            width = size.width.toInt()
                            height = size.height.toInt()
                            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            leftMargin = (position.x - size.width / 2).toInt()
                            bottomMargin = (position.y - size.height / 2).toInt()
                        }
                    targetView.layoutParams = layoutParams

                    // Same location grouping as the quick text path, with emotion layouts. It must
                    // match findEffectView, where LEFT and RIGHT bind evEmotion and the other
                    // locations bind emotionView.
                    val bubbleView = when (location) {
                        CocosViewLocation.TOP, CocosViewLocation.TOP_LEFT, CocosViewLocation.TOP_RIGHT -> {
                            EmotionBubbleTopBinding.inflate(
                                LayoutInflater.from(requireContext()), bubbleLayer, true
                            ).root.apply {
                                (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    leftToLeft = targetView.id
                                    rightToRight = targetView.id
                                    bottomToTop = targetView.id
                                }.also { this.layoutParams = it }
                            }
                        }

                        CocosViewLocation.CENTER, CocosViewLocation.BOTTOM,
                        CocosViewLocation.BOTTOM_LEFT, CocosViewLocation.BOTTOM_RIGHT -> {
                            EmotionBubbleBottomBinding.inflate(
                                LayoutInflater.from(requireContext()), bubbleLayer, true
                            ).root.apply {
                                (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    leftToLeft = targetView.id
                                    rightToRight = targetView.id
                                    topToBottom = targetView.id
                                }.also { this.layoutParams = it }
                            }
                        }

                        CocosViewLocation.LEFT -> {
                            EmotionBubbleLeftBinding.inflate(
                                LayoutInflater.from(requireContext()), bubbleLayer, true
                            ).root.apply {
                                (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    rightToLeft = targetView.id
                                    topToTop = targetView.id
                                    bottomToBottom = targetView.id
                                }.also { this.layoutParams = it }
                            }
                        }

                        CocosViewLocation.RIGHT -> {
                            ZalvovoEmotionBubbleRightBinding.inflate(
                                LayoutInflater.from(requireContext()), bubbleLayer, true
                            ).root.apply {
                                (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    leftToRight = targetView.id
                                    topToTop = targetView.id
                                    bottomToBottom = targetView.id
                                }.also { this.layoutParams = it }
                            }
                        }

                    }

                    // Later emotions for this uid reuse this view and its stored location without
                    // fetching view info again.
                    emotionCache[uid] = location to bubbleView
                    playEmotionBubbleEffect(
                        findEffectView(location, bubbleView),
                        bubble,
                        {
                            if (isAlive()) bubbleView.setVisible()
                        },
                        {
                            if (isAlive()) bubbleView.setGone()
                        },
                        {
                            if (isAlive()) bubbleView.setGone()
                        }
                    )
                }
                else -> showNextBubble(uid)
            }
        }
    }

    /**
     * Makes the view visible, sets the localized text, and after 3000 ms runs onComplete and then
     * showNextBubble. The delayed block itself is not tied to isAlive; only the visibility
     * callbacks passed in check it.
     */
    fun showQuickTextView(
        textView: TextView,
        bubble: QuickTextBubble,
        onStart: () -> Unit,
        onComplete: () -> Unit
    ) {
        val uid = bubble.uid
        val quickText = bubble.quickText
        onStart.invoke()
        textView.text = quickText.localizedText
        // Hiding runs before advancing, so a following quick text on the same cached view is made
        // visible again by its own onStart.
        postUiDelayed({
            onComplete.invoke()
            showNextBubble(uid)
        }, 3000L)
    }

    /**
     * Binds the existing bubble view with the binding class that inflated it for this location.
     * The LEFT layout names its field text; the others use textView.
     */
    fun findTextView(
        location: CocosViewLocation,
        quickTextView: View
    ): TextView {
        return when (location) {
            CocosViewLocation.TOP, CocosViewLocation.TOP_LEFT, CocosViewLocation.TOP_RIGHT -> {
                QuickTextBubbleTopBinding.bind(quickTextView).textView
            }

            CocosViewLocation.CENTER, CocosViewLocation.BOTTOM,
            CocosViewLocation.BOTTOM_LEFT, CocosViewLocation.BOTTOM_RIGHT -> {
                QuickTextBubbleBinding.bind(quickTextView).textView
            }

            CocosViewLocation.LEFT -> {
                QuickTextBubbleLeftBinding.bind(quickTextView).text
            }

            CocosViewLocation.RIGHT -> {
                QuickTextBubbleRightBinding.bind(quickTextView).textView
            }
        }
    }

    /**
     * Runs in effectView's coroutine scope. A null or empty emotion path skips the bubble without
     * calling any callback and advances the queue. Otherwise the view is shown and an entity is
     * added with the bubble's resultIndex, sound on, and no kept last frame.
     */
    fun playEmotionBubbleEffect(
        effectView: EffectView,
        bubble: EmotionBubble,
        onStart: () -> Unit,
        onComplete: () -> Unit,
        onError: () -> Unit
    ) {
        val uid = bubble.uid
        val emotion = bubble.emotion
        effectView.scope.launch {
            val emotionPath = EmotionModule.getEmotionPath(emotion)
            if (emotionPath.isNullOrEmpty()) {
                showNextBubble(uid)
                return@launch
            }
            onStart.invoke()
            val emotionEntity = EmotionEffectEntity(
                emotionPath,
                emotion = emotion,
                resultIndex = bubble.resultIndex,
                loopCount = 0,
                mute = false,
                keepLastFrame = false,
                callback = object : EffectListener {
                    // Completion and error each run their hide callback first and then advance the
                    // same uid's queue; loopTime is not used.
                    override fun onComplete() {
                        onComplete.invoke()
                        showNextBubble(uid)
                    }

                    override fun onError(loopTime: Int) {
                        onError.invoke()
                        showNextBubble(uid)
                    }
                }
            )
            effectView.addEntity(emotionEntity)
        }
    }



    /**
     * Counterpart of findTextView for the emotion layouts. Its location grouping must match the
     * inflation in showEmotionBubble, or bind would look up the wrong view ids.
     */
    fun findEffectView(location: CocosViewLocation, emotionView: View): EffectView {
        return when (location) {
            CocosViewLocation.TOP, CocosViewLocation.TOP_LEFT, CocosViewLocation.TOP_RIGHT -> {
                EmotionBubbleTopBinding.bind(emotionView).emotionView
            }

            CocosViewLocation.CENTER, CocosViewLocation.BOTTOM,
            CocosViewLocation.BOTTOM_LEFT, CocosViewLocation.BOTTOM_RIGHT -> {
                EmotionBubbleBottomBinding.bind(emotionView).emotionView
            }

            CocosViewLocation.LEFT -> {
                EmotionBubbleLeftBinding.bind(emotionView).evEmotion
            }

            CocosViewLocation.RIGHT -> {
                ZalvovoEmotionBubbleRightBinding.bind(emotionView).evEmotion
            }
        }
    }

    /**
     * A non-null corner from the player info wins; fromLocation maps it, with BOTTOM as the
     * fallback for an unknown value. Otherwise the position decides. An x beyond half the screen
     * width picks RIGHT's location value, else LEFT's. Then a y beyond half the screen height ORs
     * in 0x50, else 0x30, and the combined value is mapped the same way.
     */
    fun resolveBubbleLocation(play: PlayerViewInfo): CocosViewLocation {
        val corner = play.corner
        if (corner != null) {
            return CocosViewLocation.fromLocation(corner) ?: CocosViewLocation.BOTTOM
        }
        val pose = play.position
        // x 判左右，y 判上下。
        val x = if (pose.x > DisplayUtil.getScreenWidth() / 2) CocosViewLocation.RIGHT.location else CocosViewLocation.LEFT.location
        // On a 1080 x 1920 screen, position (800, 1200) takes RIGHT.location because 800 > 540,
        // then ORs in 0x50 because 1200 > 960. Position (200, 300) takes LEFT.location ORed with
        // 0x30.
        val y = if (pose.y > DisplayUtil.getScreenHeight() / 2) x or 0x50 else x or 0x30
        // Any combined value that fromLocation does not recognize yields BOTTOM.
        return CocosViewLocation.fromLocation(y) ?: CocosViewLocation.BOTTOM
    }
}

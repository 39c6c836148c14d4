/*
 * Places a chat bubble over the game at the spot the game reports and shows a dot on it when new
 * chat messages arrive. bubbleView, dotView, cocosViewModel and dot are lateinit and must be set
 * before onCreate, which binds the dot and starts observing. Each gameTypeLiveData value re-lays
 * out the bubble and dot. The chat sender and the chat-enabled provider are looked up lazily
 * through the host activity.
 */
package com.lanlatix.weparty.zalvovo.chat.component

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.DotView
import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.weparty.zalvovo.data.CocosPosition
import com.lanlatix.weparty.zalvovo.data.CocosViewSize
import com.lanlatix.weparty.zalvovo.viewmodel.ZalvoVoDataSource
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import app.room.chat.ChatEnabledProvider
import app.room.chat.ChatMessageSender

internal class ChatMessageComp protected constructor() : ViewComponent(null) {
    lateinit var bubbleView: View
    lateinit var dotView: DotView

    lateinit var cocosViewModel: ZalvoVoDataSource<*, *, *, *>
    /**
     * Each lazy runs its initializer on first read, which calls requireActivity, so it must not be
     * read before the component has an activity.
     */
    private val roomGameViewModelLazy: Lazy<ChatEnabledProvider?> = lazy(RoomGameViewModelInitializer(this))
    private val chatMessageViewModelLazy: Lazy<ChatMessageSender?> = lazy(ChatMessageViewModelInitializer(this))

    lateinit var dot: Dot

    override fun onCreate() {
        super.onCreate()
        bindDotView()
        observeViewModels()
    }

    private fun bindDotView() {
        dotView.observeDot(viewOrLifecycleOwner, dot)
    }

    private fun observeViewModels() {
        cocosViewModel.gameTypeLiveData.observe(viewOrLifecycleOwner) {
            layoutBubble(it.position, it.size)
        }

        val chatMessageViewModel = chatMessageViewModel
        // If no chat sender is found, no observer is registered and the dot is never refreshed by
        // messages.
        chatMessageViewModel?.messages?.observeNoSend(viewOrLifecycleOwner) {
            refreshDot(true)
        }
    }

    private fun refreshDot(show: Boolean) {
        // The dot is hidden when the provider is missing or chat is disabled, whatever the show
        // flag is.
        if (roomGameViewModel?.isChatEnabled == true) {
            dot.show(NormalDot(show))
        } else {
            dot.hide()
        }
    }

    private val roomGameViewModel: ChatEnabledProvider?
        get() = roomGameViewModelLazy.value

    private val chatMessageViewModel: ChatMessageSender?
        get() = chatMessageViewModelLazy.value

    private fun layoutBubble(position: CocosPosition, size: CocosViewSize) {
        bubbleView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = size.width.toInt()
            height = size.height.toInt()
            // The position is the bubble's centre: with x = 200 and width = 80, the left margin is
            // 200 - 40 = 160. The bottom margin uses y and height the same way.
            leftMargin = (position.x - size.width / 2).toInt()
            bottomMargin = (position.y - size.height / 2).toInt()
        }

        dotView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // The dot sits at three quarters of the bubble width, so with width 80 its left margin
            // is 60.
            leftMargin = (size.width * 0.75f).toInt()
            topMargin = scaleIntPx(1)
        }
    }
}

/*
 * Shows a per-user action that is either a say-hi button or a chat button, chosen from friend
 * status or a state given by the caller. setData binds the target uid, sets up both click handlers
 * and, in the say-hi state, subscribes a PlaySuccessObserver to the conversation repository's
 * unread-count LiveData, right away if the view is attached or on its first attach. That observer
 * turns say-hi into chat, with or without animation depending on imagePreViewStyle. Subscriptions
 * are dropped on detach, and sayHiObserver lets the next setData remove the previous subscription
 * before adding its own.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.lanlatix.frame.base.isSuccess
import com.lanlatix.frame.effect.view.EffectViewListener
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.setDelayedClickListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.datepicker.DateFormatHelper
import com.lanlatix.weparty.commonui.ext.setOnTouchDelegate
import com.lanlatix.weparty.commonui.ext.findBaseActivity
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.location.view.LocationPermissionDialog
import com.lanlatix.weparty.module.message.ConversationNavigator
import com.lanlatix.weparty.module.message.MessageContextScene
import com.lanlatix.weparty.module.message.MessageModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.profile.data.UserConfigType
import com.lanlatix.weparty.module.userlist.datasource.local.HomeUserListLocalService
import app.ui.binding.SayHiViewBinding
import io.rong.imlib.model.Conversation
import app.im.log.Logger
import app.toast2.ToastUtils

class SayHiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    internal val binding: SayHiViewBinding = SayHiViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds the observer currently registered on the unread-count LiveData so a rebinding can
     * remove it; it is nulled whenever that subscription is dropped on detach.
     */
    @JvmField var sayHiObserver: Observer<Long>? = null
    /**
     * Read by PlaySuccessObserver and by both click handlers at event time, so they act on the
     * latest uid bound by setData.
     */
    @JvmField var toUid = 0L
    private var trackParams: Map<String, String>? = null
    /**
     * Set only by setImagePreViewStyle; it makes PlaySuccessObserver swap the buttons directly
     * instead of playing the animation.
     */
    internal var imagePreViewStyle = false
    internal val tag = "SayHiView"

    init {
        // Hidden until setData picks a state and shows the root.
        this.setGone()
        binding.sayHiButton.setOnTouchDelegate(10.scaleIntPx)
        binding.chatButton.setOnTouchDelegate(10.scaleIntPx)
    }

    /**
     * Never yields None; only an explicit state passed to setData can hide the view.
     */
    private fun getState(toUid: Long) : SayHiState {
        return if (MessageModule.instance.isFriend(toUid)) {
            SayHiState.Chat
        } else {
            SayHiState.SayHi
        }
    }

    /**
     * Makes the effect view visible first; the say-hi button is hidden only when playback actually
     * starts, in onPlayStart.
     */
    internal fun playSayHiAnimation() {
        binding.svgaView.setVisible()
        if (ScreenUtils.isLargeLayout()) {
            binding.svgaView.setAsset("home_say_hi_rtl.tcmp4")
        } else {
            binding.svgaView.setAsset("home_say_hi.tcmp4")
        }
        binding.svgaView.setListener(object : EffectViewListener {
            override fun onPlayStart() {
                binding.sayHiButton.setGone()
                binding.svgaView.setVisible()
            }

            // The chat button is shown only after the animation ends, so the user sees say-hi
            // replaced by chat once the effect finishes.
            override fun onPlayEnd() {
                binding.svgaView.setGone()
                binding.chatButton.setVisible()
                // Clears the asset and the listener; the next playSayHiAnimation call sets both
                // again.
                binding.svgaView.setAsset("")
                binding.svgaView.setListener(null)
            }
        })
        // Starts playback only after the asset and listener are set, so onPlayStart is received.
        binding.svgaView.resumePlayback()
    }

    /**
     * Runs after every say-hi tap but only does anything for a female current user whose location
     * is off.
     */
    private fun showLocationPermissionPrompt() {
        val loginUserInfo = ProfileModule.instance.getCurrentUserInfo()
        if (!Gender.isFemale(loginUserInfo?.gender) || App.instance.locationManager.isLocationEnabled()) return
        val homeUserListLocalService = HomeUserListLocalService.instance
        val lastPromptTime = homeUserListLocalService.sayHiDay
        // A new calendar day resets the stored counter and stamps the current time as the
        // counter's day.
        if (!DateFormatHelper.isSameDate(lastPromptTime, System.currentTimeMillis())) {
            homeUserListLocalService.sayHiCount = 0
            homeUserListLocalService.sayHiDay = System.currentTimeMillis()
        }
        val promptCount = homeUserListLocalService.sayHiCount
        // Example: on a fresh day promptCount is 0, 1, 2, then 3 on the fourth tap, which raises
        // the count to 4 and shows the dialog; from the fifth tap on, this returns early.
        if (promptCount >= 4) return
        homeUserListLocalService.sayHiCount += 1
        if (promptCount == 3) {
            // 每天第4次打招呼时弹出定位权限弹窗
            runCatching {
                LocationPermissionDialog().show(findFragment<Fragment>().childFragmentManager)
            }
        }
    }

    fun setData(
        toUid: Long,
        imAccess: Boolean? = null,
        listener: CountdownListener? = null,
        reportClickSayHi: (() -> Unit)? = null,
        reportClickChat: (() -> Unit)? = null,
        trackParams: Map<String, String>? = null,
        messageContextScene: MessageContextScene = MessageContextScene.UNKNOWN,
        state: SayHiState? = null
    ) {
        // A caller-given state wins; otherwise friends get Chat and everyone else SayHi.
        val stateValue = state ?: getState(toUid)
        // Computed once per setData and captured by the click handler, so a block made after
        // binding is seen only after the next setData.
        val cacheSayHiEnable = !MessageModule.instance.isUserBlocked(toUid)
        this.toUid = toUid
        this.trackParams = trackParams
        when (stateValue) {
            SayHiState.None -> {
                binding.root.setGone()
            }
            SayHiState.SayHi -> {
                binding.root.setVisible()
                binding.sayHiButton.setVisible()
                binding.chatButton.setGone()
                if (cacheSayHiEnable) {
                    // A blocked user still sees the button, drawn with the disabled image.
                    binding.sayHiButton.setBackgroundResource(R.drawable.ic_say_hi)
                } else {
                    binding.sayHiButton.setBackgroundResource(R.drawable.ic_say_hi_disabled)
                }
            }
            SayHiState.Chat -> {
                binding.root.setVisible()
                binding.sayHiButton.setGone()
                binding.chatButton.setVisible()
                binding.svgaView.setGone()
            }
        }
        // Listeners are replaced on every setData, so a recycled view only ever acts for its
        // newest binding.
        binding.sayHiButton.setDelayedClickListener {
            if (!cacheSayHiEnable) {
                // For a blocked user the tap sends nothing and only reports onFinish.
                listener?.onFinish()
                return@setDelayedClickListener
            }
            // Any missing owner or repository ends the tap silently, with no message sent.
            val viewModelStoreOwner = binding.root.findViewTreeViewModelStoreOwner() ?: return@setDelayedClickListener
            val lifecycleOwner = binding.root.findViewTreeLifecycleOwner() ?: return@setDelayedClickListener
            val chatRepository = MessageModule.instance.getConversationView(viewModelStoreOwner) ?: return@setDelayedClickListener
            Logger.debug(tag, "sendQuickMessage: toUid:$toUid, this = $this")
            // The result LiveData is observed with the view tree's lifecycle owner;
            // reportClickSayHi fires only on success, while a toast is shown for every result.
            chatRepository.sendQuickMessage(toUid = this@SayHiView.toUid, msgExt = this@SayHiView.trackParams, scene = messageContextScene).observe(lifecycleOwner) {
                ToastUtils.showResult(it)
                if (it.isSuccess()) {
                    reportClickSayHi?.invoke()
                }
            }
            // Called right after the send request, without waiting for its result.
            showLocationPermissionPrompt()
        }

        // 聊天
        binding.chatButton.setDelayedClickListener {
            val activity = binding.root.findBaseActivity() ?: return@setDelayedClickListener
            ConversationNavigator.instance.openConversation(
                activity, this@SayHiView.toUid, Conversation.ConversationType.PRIVATE.value, from = "SayHiView"
            )
            reportClickChat?.invoke()
        }

        // The owners and repository below come from the view tree, so they can be resolved only
        // once the view is attached; otherwise the same work is deferred to the first attach.
        if (isAttachedToWindow) {
            if (stateValue == SayHiState.SayHi) {
                val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
                val viewModelStoreOwner = findViewTreeViewModelStoreOwner() ?: return
                val chatRepository = MessageModule.instance.getConversationView(viewModelStoreOwner) ?: return
                // Prevents two observers from the same view stacking on the unread-count LiveData
                // after repeated setData calls.
                sayHiObserver?.let {
                    // 移除掉之前的订阅
                    chatRepository.getUnReadCount().removeObserver(it)
                }
                // A new observer per binding captures this call's listener and uid.
                val playSuccessObserver = PlaySuccessObserver(this, listener, toUid)
                sayHiObserver = playSuccessObserver
                chatRepository.getUnReadCount().observe(lifecycleOwner, playSuccessObserver)

                if (!isAttachedToWindow) {
                    // 这里是保证如果 view 被移除了，同时没有回调 onViewAttachedToWindow/onViewDetachedFromWindow 不会出现内存泄漏
                    chatRepository.getUnReadCount().removeObserver(playSuccessObserver)
                    sayHiObserver = null
                } else {
                    // 订阅当前view与viewModel绑定
                    addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                        }

                        // Fires once: the listener removes itself and then drops the observer, so
                        // a detached view is no longer updated.
                        override fun onViewDetachedFromWindow(v: View) {
                            removeOnAttachStateChangeListener(this)
                            chatRepository.getUnReadCount().removeObserver(playSuccessObserver)
                            sayHiObserver = null
                        }
                    })
                }
                // Only when the caller passes no IM access value is the user fetched with the
                // IM-access config, hiding the whole view if the user lacks it.
                if (imAccess == null) {
                    ProfileModule.instance.observeDecorationState(viewModelStoreOwner)?.getUidUserInfo(toUid, needRefresh = true, setOf(UserConfigType.USER_IM_ACCESS))
                        ?.observe(lifecycleOwner) {
                            if (it.isSuccess()) {
                                val userInfo = it.data
                                // Drops a late reply meant for a uid that a later setData has
                                // replaced.
                                if (userInfo.uid == this@SayHiView.toUid) {
                                    binding.root.setVisibleOrGone(userInfo.hasIMAccess())
                                }
                            }
                        }
                }
            }
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removed at once so the deferred setup runs on the first attach only.
                    removeOnAttachStateChangeListener(this)
                    // Chat and None states need no subscription, so only SayHi continues past the
                    // attach.
                    if (stateValue != SayHiState.SayHi) {
                        return
                    }
                    val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
                    val viewModelStoreOwner = findViewTreeViewModelStoreOwner() ?: return
                    val chatRepository = MessageModule.instance.getConversationView(viewModelStoreOwner) ?: return
                    sayHiObserver?.let {
                        // 移除掉之前的订阅
                        chatRepository.getUnReadCount().removeObserver(it)
                    }
                    val playSuccessObserver = PlaySuccessObserver(this@SayHiView, listener, toUid)
                    sayHiObserver = playSuccessObserver
                    chatRepository.getUnReadCount().observe(lifecycleOwner, playSuccessObserver)

                    if (!isAttachedToWindow) {
                        // 这里是保证如果 view 被移除了，同时没有回调 onViewAttachedToWindow/onViewDetachedFromWindow 不会出现内存泄漏
                        chatRepository.getUnReadCount().removeObserver(playSuccessObserver)
                        sayHiObserver = null
                    } else {
                        // 订阅当前view与viewModel绑定
                        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                            }

                            override fun onViewDetachedFromWindow(v: View) {
                                removeOnAttachStateChangeListener(this)
                                chatRepository.getUnReadCount().removeObserver(playSuccessObserver)
                                sayHiObserver = null
                            }
                        })
                    }
                    if (imAccess == null) {
                        ProfileModule.instance.observeDecorationState(viewModelStoreOwner)?.getUidUserInfo(toUid, needRefresh = true, setOf(UserConfigType.USER_IM_ACCESS))
                            ?.observe(lifecycleOwner) {
                                if (it.isSuccess()) {
                                    val userInfo = it.data
                                    if (userInfo.uid == this@SayHiView.toUid) {
                                        binding.root.setVisibleOrGone(userInfo.hasIMAccess())
                                    }
                                }
                            }
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }

    /**
     * Enlarges both buttons to 202 by 40 scaled units and swaps in the large images; it sets the
     * flag that PlaySuccessObserver reads, so it should be called before a say-hi succeeds.
     */
    fun setImagePreViewStyle() {
        imagePreViewStyle = true
        // Edits the existing layout params in place and assigns them back so the new size is
        // applied.
        binding.sayHiButton.layoutParams = binding.sayHiButton.layoutParams.apply {
            width = 202.scaleIntPx
            height = 40.scaleIntPx
        }
        binding.chatButton.layoutParams = binding.chatButton.layoutParams.apply {
            width = 202.scaleIntPx
            height = 40.scaleIntPx
        }
        binding.sayHiButton.setImageResource(R.drawable.ic_say_hi_large)
        binding.chatButton.setImageResource(R.drawable.ic_say_hi_success_large)
    }

    companion object
}

/*
 * Shows a notice banner for one gift send: the sender's avatar and name, the receivers, the gift
 * icon and a count with combo animations. bindGiftNotice is the entry point for each notice. It
 * clears what the previous notice left behind, picks the wording for the receivers, and switches
 * between a static background and an animated one loaded from the sender's effect URL, rebuilding
 * the constraint links for each case. It ends by calling showGiftCount. showGiftCount remembers
 * the last combo tier in comboTarget and plays the tier tip only when the tier changes; a delayed
 * runnable hides the tip, and bindGiftNotice and onDetachedFromWindow cancel that runnable.
 */
package com.lanlatix.weparty.module.gift.effect

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.effect.dynamic.AnimExtraConfig
import app.gift.send.comboFileName
import app.commonui.resources.getColor
import app.commonui.resources.getString
import app.ui.binding.SendGiftNoticeBinding
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.effect.view.EffectLoader
import com.lanlatix.frame.ext.applySpan
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.dpToPx
import com.lanlatix.frame.util.isDestroyed
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.frame.util.removeUiCallback
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.frame.util.spToPx
import com.lanlatix.frame.util.truncate
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.findBaseActivity
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setInvisible
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.gift.data.ComboTarget
import com.lanlatix.weparty.module.profile.ProfileModule
import com.opensource.svgaplayer.FillMode

/**
 * A ConstraintLayout that inflates its own binding into itself and is filled again through
 * bindGiftNotice for each notice.
 */
class SendGiftNoticeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = SendGiftNoticeBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The receiver name's constraint links from the inflated layout are captured once so the
     * static-background branch can restore them after the effect branch has overwritten them.
     */
    private val receiverNameStartToStart = (binding.tvReceiverName.layoutParams as ConstraintLayout.LayoutParams).startToStart
    private val receiverNameRightToLeft = (binding.tvReceiverName.layoutParams as ConstraintLayout.LayoutParams).rightToLeft
    /**
     * The combo tier last shown for the current notice; it is reset to null in bindGiftNotice, so
     * the first combo count of a notice always counts as a new tier.
     */
    private var comboTarget: ComboTarget? = null
    /**
     * One lazily created instance, so the same object that postUiDelayed schedules is the one
     * removeUiCallback can cancel.
     */
    private val hideComboTargetRunnable by lazy {
        Runnable {
            // The delayed hide may fire after the hosting context is gone, so it returns without
            // touching the view.
            if (context.isDestroyed) {
                return@Runnable
            }
            runOnUiThread { binding.ivComboTargetTip.setInvisible() }
        }
    }

    init {
        binding.ivComboTargetTip.fillMode = FillMode.Clear
    }

    /**
     * Does nothing unless the activity is a BaseActivity, because the panel needs its
     * supportFragmentManager; if the route gives no panel, nothing is shown either.
     */
    fun showSendGiftPanel(activity: Activity?, uid: Long) {
        if (activity !is BaseActivity) return
        val panel = Router.getRouteTarget<BaseDialogFragment>("/room/send_gift_panel")
        if (panel != null) {
            panel.arguments = Bundle().apply {
                // The panel receives the single uid as a one-element array, which here is the
                // original sender's uid.
                putLongArray("extra_uids", longArrayOf(uid))
            }
            panel.show(activity.supportFragmentManager, "SendGiftPanel")
        }
    }

    fun showGiftCount(giftNotice: SendGiftNotice) {
        val count = giftNotice.combo
        // Counts above 1 take the combo path. For 1 or below, the plain giftCount is shown and the
        // light and tip are cleared.
        if (count > 1) {
            // Only a combo of exactly 99 plays the light sweep, 112dp over 500ms; any other combo
            // count hides the light.
            if (count == 99) {
                // Sweep the light across the banner, then hide it
                binding.ivLight.setVisible()
                binding.ivLight.animate().translationX(112f.dpToPx().toFloat()).setDuration(500)
                    .withEndAction {
                        binding.ivLight.setGone()
                    }.start()
            } else {
                binding.ivLight.setGone()
            }
            val fitComboFx = ComboTarget.fromCount(count)
            val showComboTipView: ComboTarget?
            if (comboTarget == fitComboFx) {
                showComboTipView = null
            } else {
                comboTarget = fitComboFx
                showComboTipView = fitComboFx
            }
            // The count pops to 1.4x when a new tier is reached and to 1.1x otherwise, then
            // returns to 1x, taking 100ms each way.
            val scaleTo = if (showComboTipView != null) {
                1.4f
            } else {
                1.1f
            }
            // The span covers only index 0, the "x". For combo 7 the text is "x7 ": the "x" is
            // drawn at 16sp and the digits keep the view's own size.
            val giftNum = SpannableStringBuilder("x$count ").also {
                it.applySpan(AbsoluteSizeSpan(16f.spToPx()), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            binding.tvGiftNum.apply {
                // The scale is reset to 1 before a new pop so an interrupted pop does not start
                // from an enlarged size.
                scaleX = 1f
                scaleY = 1f
                text = giftNum
                animate().scaleX(scaleTo).scaleY(scaleTo).setDuration(100)
                    .withEndAction {
                        animate().scaleX(1f).scaleY(1f).setDuration(100).start()
                    }
            }
            if (showComboTipView != null) {
                binding.ivComboTargetTip.apply {
                    // clearPlayback before setAsset lets the tip animation start over even when
                    // the view is already showing.
                    clearPlayback()
                    setVisible()
                    setAsset(comboFileName(showComboTipView))
                }
                // The tip hides 2000ms after the latest tier change, unless bindGiftNotice or a
                // detach removes the callback first.
                postUiDelayed(hideComboTargetRunnable, 2000)
            }
        } else {
            val giftNum = SpannableStringBuilder("x${giftNotice.giftCount} ").also {
                it.applySpan(AbsoluteSizeSpan(16f.spToPx()), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            binding.ivLight.setGone()
            binding.ivComboTargetTip.setInvisible()
            binding.tvGiftNum.text = giftNum
        }
    }

    /**
     * Removing the pending hide here keeps the runnable from running against a view that is no
     * longer attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeUiCallback(hideComboTargetRunnable)
    }

    fun bindGiftNotice(giftNotice: SendGiftNotice) {
        val fromMember = giftNotice.fromMember
        val toMember = giftNotice.toMembers
        // The reset runs before any binding so that a pending hide, a running light sweep or a
        // playing tip from the previous notice cannot carry over into this one.
        removeUiCallback(hideComboTargetRunnable)
        comboTarget = null
        binding.ivLight.apply {
            animate().cancel()
            translationX = 0f
            setGone()
        }
        binding.ivComboTargetTip.apply {
            clearPlayback()
            setInvisible()
        }
        // Both the send-back button and the background choice depend on whether any receiver's uid
        // equals the current user's id.
        val isSelf = toMember.any { it?.uid == ProfileModule.getCurrentUserId() }
        if (isSelf) {
            binding.ivSendBack.setVisible()
            // Sending back opens the gift panel with the original sender's uid as the target.
            binding.ivSendBack.setOnClickListener {
                showSendGiftPanel(binding.root.findBaseActivity(), fromMember.uid)
            }
        } else {
            binding.ivSendBack.setInvisible()
        }

        binding.ivAvatar.setImageUrl(fromMember.url)
        binding.ivGift.setImageUrl(giftNotice.giftIcon)
        binding.tvSenderName.text = fromMember.name ?: ""
        // For a send to all online users, the receiver name is hidden and the count comes from
        // receiverCount, falling back to the size of the member list when receiverCount is null.
        if (giftNotice.fromScene == FromScene.SCENE_GIFT_SEND_ALL_ONLINE_USER.scene) {
            binding.tvReceiverName.setGone()
            val receiverCount = giftNotice.receiverCount ?: toMember.size
            binding.tvSend.text = R.string.headline_send_gift_to_all.getString(receiverCount.toString())
        } else {
            binding.tvReceiverName.setVisible()
            binding.tvSend.text = R.string.gift_send.getString()
            // With several receivers, the text uses the first two names, each truncated to 8, plus
            // the total size. For 5 receivers, the two names are shown along with 5.
            if (toMember.size > 1) {
                binding.tvReceiverName.text = R.string.common_send_gift_multi.getString((toMember.getOrNull(0)?.name ?: "").truncate(8), (toMember.getOrNull(1)?.name ?: "").truncate(8), toMember.size)
            } else {
                binding.tvReceiverName.text = toMember.firstOrNull()?.name ?: ""
            }
        }
        val giftFx = fromMember.getSendGiftNoticeEffect()
        // An empty effect string selects the static drawable background; any other value is loaded
        // as the URL of the animated background.
        if (giftFx.isEmpty()) {
            binding.ivBg.setVisible()
            binding.wavBg.setGone()
            binding.ivBg.setImageResource(if (toMember.any { it?.uid == ProfileModule.getCurrentUserId() }) {
                // 被送礼
                R.drawable.gift_send_to_me_notice_bg
            } else {
                // 普通送礼
                R.drawable.gift_send_notice_bg
            })
            // Both branches set or clear with UNSET every constraint link (start, end, top,
            // bottom, rightToLeft) on the three text views, so switching branches on a reused view
            // leaves no stale link.
            binding.ivAvatar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                width = 28.scaleIntPx()
                height = 28.scaleIntPx()
                marginStart = 4.scaleIntPx()
            }
            binding.tvSenderName.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = ConstraintLayout.LayoutParams.UNSET
                bottomToTop = binding.tvSend.id
                endToStart = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = 0
                matchConstraintMaxWidth = 52.scaleIntPx()
            }
            binding.tvSend.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToEnd = ConstraintLayout.LayoutParams.UNSET
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.UNSET
                rightToLeft = binding.tvSenderName.id
                bottomToTop = binding.tvReceiverName.id
                marginStart = 2.scaleIntPx()
            }
            // The receiver name gets back the start and right links captured at construction and
            // is centred vertically in the parent.
            binding.tvReceiverName.updateLayoutParams<ConstraintLayout.LayoutParams> {
                rightToLeft = receiverNameRightToLeft
                startToStart = receiverNameStartToStart
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                matchConstraintMaxWidth = 52.scaleIntPx()
            }
            // The static layout uses no top padding; the effect layout uses 10 scaled px.
            binding.clContent.setPadding(0, 0.scaleIntPx(), 0, 0)
            binding.tvReceiverName.setTextColor(R.color.white.getColor())
        } else {
            binding.wavBg.setVisible()
            binding.ivBg.setGone()
            binding.ivAvatar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                width = 33.scaleIntPx()
                height = 33.scaleIntPx()
                marginStart = 28.scaleIntPx()
            }
            binding.tvSenderName.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToTop = ConstraintLayout.LayoutParams.UNSET
                endToStart = binding.tvSend.id
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET

            }
            binding.tvSend.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToTop = ConstraintLayout.LayoutParams.UNSET
                startToEnd = binding.tvSenderName.id
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                rightToLeft = ConstraintLayout.LayoutParams.UNSET
                bottomToTop = ConstraintLayout.LayoutParams.UNSET
                marginStart = 0
            }
            binding.tvReceiverName.updateLayoutParams<ConstraintLayout.LayoutParams> {
                rightToLeft = binding.tvSend.id
                topToTop = binding.tvSend.id
                bottomToBottom = binding.tvSend.id
                startToStart = ConstraintLayout.LayoutParams.UNSET
            }
            binding.clContent.setPadding(0, 10.scaleIntPx(), 0, 0)
            binding.tvReceiverName.setTextColor(R.color.color_FFFFFD00.getColor())
            // The FIT_XY config is set before setUrl so the animation is laid out with that scale
            // type.
            binding.wavBg.setConfig(AnimExtraConfig(scaleType = ImageView.ScaleType.FIT_XY))
            binding.wavBg.setUrl(giftFx)
        }
        // The count display runs last, after the combo state has been reset above.
        showGiftCount(giftNotice)
    }
}

/*
 * Shows a centered, dimmed popup for one incoming message, with the sender's avatar, name,
 * country, sex and text, a close button, an avatar that opens the profile and an animated reply
 * button. initViews reads messageSender and messageContent once, and dismisses the dialog when
 * there is no sender. Both replying and pausing remove queued MessageIncomeReminderTask entries
 * for the same sender uid from DialogShowManager. A show event is reported in onCreate, and a
 * click event is reported on reply.
 */
package com.lanlatix.weparty.module.message.reminder

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.lanlatix.frame.dot.NumDot
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.oss.ossService
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.throttledClick
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogchain.DialogShowManager
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.findBaseActivity
import app.ui.binding.ReminderPopupBinding
import com.lanlatix.weparty.module.message.ConversationNavigator
import com.lanlatix.weparty.module.message.stat.IncomeMessageDialogStatEvent
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.WenextSvgaView
import io.rong.push.RongPushClient
import app.commonui.resources.ResourceHelper

class IncomeMessageReminderDialog : BaseDialogFragment(R.layout.dialog_income_message_reminder) {
    /**
     * Text shown in tvMessageContent; null leaves that view empty.
     */
    var messageContent: String? = null

    /**
     * Its uid drives profile navigation, conversation opening, event reporting and task removal;
     * null makes initViews dismiss.
     */
    var messageSender: UserInfo? = null

    private val binding by viewBinding(ReminderPopupBinding::bind)

    private fun initListener() {
        // 关闭
        binding.btnClose.throttledClick { dismiss() }

        // 头像
        binding.ivAvatar.throttledClick {
            // When no base activity is found, the click does nothing.
            val activity = binding.root.findBaseActivity() ?: return@throttledClick
            Router.createRequest(activity, "/userProfile")
                .putSerializable("extra_uid", messageSender?.uid)
                .navigate()
        }

        // 回复
        binding.replyBtn.throttledClick {
            // Elvis binds tighter than ==, so with sender uid 5 only tasks whose sender uid is 5
            // are removed; with no sender the lambda returns false and nothing is removed.
            DialogShowManager.removeTasks {
                (it as? MessageIncomeReminderTask)?.sender?.uid == messageSender?.uid ?: return@removeTasks false
            }
            messageSender?.let {
                val uid = it.uid
                // A detached fragment has no activity, so navigation and the click event are
                // skipped, but the dialog still dismisses.
                activity?.let { activity ->
                    ConversationNavigator.openConversation(activity, uid, RongPushClient.ConversationType.PRIVATE.value)
                    IncomeMessageDialogStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                        btn.set(IncomeMessageDialogStatEvent.Btn.CLICK_REPLY)
                        opUid.set(messageSender?.uid ?: 0)
                    }.reportNow()
                }
                dismiss()
            }
        }
    }

    companion object {
        /**
         * Key under which the reply label is placed into the SVGA animation.
         */
        const val KEY_BTN_TEXT = "text"
    }
    private fun createReplyTextDynamic(): SVGADynamicEntity {
        val textPaint = TextPaint()

        textPaint.setTextSize(32f) // 设置文字大小
        textPaint.setAntiAlias(true) // 抗锯齿

        textPaint.setColor(ResourceHelper.getColor(R.color.color_FFFFFF)) // 设置文字颜色
        textPaint.setTypeface(Typeface.DEFAULT_BOLD) // 设置字体样式
        textPaint.setTextAlign(Paint.Align.CENTER) // 设置文字对齐方式

        return SVGADynamicEntity().apply {
            setDynamicText( ResourceHelper.getString(R.string.message_reply), textPaint,KEY_BTN_TEXT)
        }
    }

    override fun initViews() {
        super.initViews()

        // Execution continues after dismiss, so the reply button and listeners are still set up.
        if (messageSender == null){
            dismiss()
        } else {
            binding.ivAvatar.setImageUrl(messageSender?.url)
            binding.dotView.setDot(NumDot(1))
            binding.userCountryView.setUserInfo(messageSender)
            binding.userSexView.setSex(messageSender?.gender, messageSender?.birthday)
            binding.tvUserName.text = messageSender?.name
            binding.tvMessageContent.text = messageContent
        }

        // The supplier gives the animation the reply label built by createReplyTextDynamic.
        binding.replyBtn.setUrl(ossService.getFileUrl("/big_img/message/income_message_reminder_reply_btn_v2.svga"), drawableSupplier = {
            createReplyTextDynamic()
        })

        initListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.bindObject(this)

        // Fires after Router.bindObject; opUid is 0 when no sender is set at that point.
        IncomeMessageDialogStatEvent(CommonEventValue.Action.SHOW).apply {
            opUid.set(messageSender?.uid ?: 0)
        }.reportNow()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground also drops this sender's queued reminders, using the same uid
        // match as the reply button.
        DialogShowManager.removeTasks {
            (it as? MessageIncomeReminderTask)?.sender?.uid == messageSender?.uid ?: return@removeTasks false
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        // Dims the content behind the window by 0.6 on a scale from 0 (none) to 1 (black).
        attributes.dimAmount = 0.6f
        // Reassigning attributes is what makes the window apply the gravity and dim changes.
        window.attributes = attributes
    }
}

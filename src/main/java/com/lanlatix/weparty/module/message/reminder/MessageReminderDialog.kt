/*
 * Shows a centered pop-up about an incoming chat message. The caller must set message before the
 * dialog is created: onCreate reports the impression, and initViews loads the sender's profile in
 * a coroutine to fill the avatar, name, country, sex and message preview. It also starts the
 * header animation and an SVGA reply button whose label is drawn at runtime. The avatar routes to
 * /userProfile with the message's targetId, reply opens the conversation with the sender, and
 * close dismisses the dialog.
 */
package com.lanlatix.weparty.module.message.reminder

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.lifecycleScope
import app.commonui.resources.ResourceHelper
import app.dialog.event.MessageReminderDialogEvent
import com.lanlatix.weparty.databinding.DialogMessageReminderBinding
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.dot.NumDot
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.oss.ossService
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.findBaseActivity
import com.lanlatix.weparty.module.message.MessageModule
import com.lanlatix.weparty.module.message.MessageRoutes
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.util.UrlRouter
import com.opensource.svgaplayer.SVGADynamicEntity
import io.rong.imlib.model.Message
import kotlinx.coroutines.launch

class MessageReminderDialog : BaseDialogFragment(R.layout.dialog_message_reminder) {

    companion object {
        /**
         * Key passed to setDynamicText, so it must match the text slot name inside the reply
         * button's SVGA file, or the label is not drawn.
         */
        const val KEY_BTN_TEXT = "text"
    }

    private val binding: DialogMessageReminderBinding by viewBinding(DialogMessageReminderBinding::bind)
    /**
     * When this is null, no profile is loaded, the impression is reported with uid 0, and an
     * avatar tap passes a null extra_uid.
     */
    var message: Message? = null

    private fun getHeadAnimationUrl() : String {
        return App.instance.ossService.getUrl("/activity/message/reminder/message_reminder_head_animation_bg_v2.tcmp4")
    }

    private fun initListener() {
        binding.ivAvatar.setOnClickListener {
            // The tap is ignored when no base activity can be found from the dialog's root view.
            val activity = binding.root.findBaseActivity() ?: return@setOnClickListener
            Router.createRequest(activity, "/userProfile")
                .putString("extra_uid", message?.targetId)
                .navigate()
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.replyBtn.setOnClickListener {
            // A missing or non-numeric sender id makes this tap do nothing and leaves the dialog
            // open.
            val uid = message?.senderUserId?.toLongOrNull() ?: return@setOnClickListener
            MessageReminderDialogEvent.reportReplyClicked(uid)
            val uri = MessageRoutes.buildConversationUrl(uid, "MessageReminderDialog")
            (run {
                // Routing uses the app's current top activity, not this dialog's host.
                UrlRouter.handleUrl(AppUtil.getTopActivity(), uri)
            })
            dismiss()
        }
    }

    override fun initViews() {
        super.initViews()
        message?.let { msg->
            val uid = msg.senderUserId?.toLongOrNull()
            // If the sender id cannot be parsed as a Long, no profile can be fetched, so the
            // dialog closes at once.
            if (uid == null) {
                dismiss()
            } else {
                lifecycleScope.launch {
                    val result = ProfileModule.getUserInfoByUid(uid, true)
                    // Any result other than Result2.Success gives a null userInfo. The views below
                    // still update with nulls, and the preview is formatted with an empty name.
                    val userInfo = (result as? Result2.Success<*>)?.data as UserInfo?
                    binding.ivAvatar.setImageUrl(userInfo?.url)
                    // The avatar badge always shows 1.
                    binding.avatarDot.setDot(NumDot(1))
                    binding.userCountryView.setUserInfo(userInfo)
                    binding.userSexView.setSex(userInfo?.gender, userInfo?.birthday)
                    binding.userName.text = userInfo?.name
                    val name = userInfo?.name ?: ""
                    binding.messageContent.text = MessageModule.formatMessageText(msg.content, name)
                }
            }
        }
        binding.headAnimationView.setUrl(getHeadAnimationUrl())
        binding.replyBtn.setUrl(
            url = ossService.getUrl("/big_img/message/message_reminder_reply_btn_v2.svga"),
            drawableSupplier = {
                val textPaint = TextPaint().apply {
                    // Text size is given in pixels, because this is a raw TextPaint.
                    textSize = 32f
                    isAntiAlias = true
                    color = ResourceHelper.getColor(R.color.color_FFFFFF)
                    typeface = Typeface.DEFAULT_BOLD
                    textAlign = Paint.Align.CENTER
                }
                SVGADynamicEntity().apply {
                    setDynamicText(ResourceHelper.getString(R.string.message_reply), textPaint, KEY_BTN_TEXT)
                }
            }
        )
        initListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.bindObject(this)
        // Falls back to 0 when the message or its sender id is missing, so reportShown is always
        // called.
        val uid = message?.senderUserId?.toLongOrNull() ?: 0L
        MessageReminderDialogEvent.reportShown(uid)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        // Dims the content behind the dialog to 60%. The attributes are assigned back on the next
        // line so the window applies them.
        attributes.dimAmount = 0.6f
        window.attributes = attributes
    }
}

/*
 * Turns incoming push messages into system notifications, except call-match messages, which are
 * handed to the call manager instead. loadAvatarThenShow picks an icon URL, fetches the bitmap and
 * hands it, or null, to showInBroadcastNotification. That method runs on the UI dispatcher. It
 * builds a PendingIntent through buildLaunchIntent, rounds the bitmap on the background
 * dispatcher, and picks custom layouts by pushTime before posting. On Android O and later, the
 * message's channelId must already have been created with createNotificationChannel, or the posted
 * notification is not shown.
 */
package com.lanlatix.weparty.push

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.fragment.app.FragmentActivity
import callmatch.CallMatchAsk
import callmatch.CallMatchResult
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.image.imageService
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.RouterDeepLinkActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.VideoSizeUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.imageview.CircleDrawable
import com.lanlatix.weparty.module.call.CallModule
import com.lanlatix.weparty.module.call.match.data.MatchResult
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.view.UserNameTextView
import com.lanlatix.weparty.push.data.PushMessageType
import app.image.callback.BitmapLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.notification.PushMessageInfo
import app.commonui.resources.ResourceHelper

object NotificationUtil {

    /**
     * Parses the JSON content with gson into the class that matches pushTime; any other pushTime
     * value is ignored. Both branches do nothing when getCallManager returns null.
     */
    fun handleMessage(pushMessage: PushMessageInfo) {
        when (pushMessage.pushTime) {
            // Passes the asking user, the match id and the pk id to the call manager.
            PushMessageType.CALL_MATCH_ASK.type -> {
                val ask = gson.fromJson(pushMessage.content, CallMatchAsk::class.java)
                CallModule.getCallManager(AppUtil.getAppContext())
                    ?.onPkUserUpdate(ask.user, ask.matchId, ask.pkId)
            }
            PushMessageType.CALL_MATCH_RESULT.type -> {
                val result = gson.fromJson(pushMessage.content, CallMatchResult::class.java)
                // Ends the pk on CANCEL or FAILED, and on SUCCESS only when the result belongs to
                // another user. For example, SUCCESS with userId equal to the current user's id
                // leaves the pk running.
                if (result.result == MatchResult.CANCEL.value
                    || result.result == MatchResult.FAILED.value
                    || (result.result == MatchResult.SUCCESS.value && result.userId != ProfileModule.getCurrentUserId())) {
                    CallModule.getCallManager(AppUtil.getAppContext())?.onPkEnd()
                }
            }
        }
    }

    /**
     * Used by showInBroadcastNotification to send these two types to handleMessage instead of
     * posting them.
     */
    private fun isCallMatchType(type: Long) =
        type == PushMessageType.CALL_MATCH_RESULT.type || type == PushMessageType.CALL_MATCH_ASK.type

    /**
     * Does nothing below API 26. The channelId serves as both the channel's name and its
     * description. The channel uses high importance and shows full content on the lock screen.
     */
    fun createNotificationChannel(channelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
            channel.description = channelId
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notificationManager = AppUtil.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.createNotificationChannel(channel)
        }
    }

    @SuppressLint("CheckResult")
    fun initForActivity(activity: FragmentActivity) {

    }

    /**
     * Builds an explicit VIEW intent for RouterDeepLinkActivity. The data URI is the message body,
     * or the built "/main" path when the body is null or empty.
     */
    private fun buildLaunchIntent(pushMessage: PushMessageInfo): Intent {
        val deepLink = pushMessage.body.orEmpty().ifEmpty { Router.buildFullPath("/main") }
        return Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            `package` = AppVersionHelper.getPackageName()
            setClass(AppUtil.getAppContext(), RouterDeepLinkActivity::class.java)
            putExtra("push_id", pushMessage.pushId)
            putExtra("msgtype", pushMessage.pushTime)
            // Stores the raw body, so this extra can be null or empty even though the data URI has
            // fallen back to the main path.
            putExtra("deeplink", pushMessage.body)
            action = Intent.ACTION_VIEW
            data = Uri.parse(deepLink)
        }
    }

    /**
     * Returns early only when both pushId and pushTime are negative. The icon URL comes from
     * extraFields.imgUrl first, then from the large icon URL resized to 50dp square. The optional
     * callback runs after any of the three terminal image callbacks, but not on the path with no
     * URL.
     */
    fun loadAvatarThenShow(pushMessage: PushMessageInfo, function: (() -> Unit)? = null) {
        if (pushMessage.pushId < 0 && pushMessage.pushTime < 0) {
            return
        }
        val iconSize = ScreenUtils.dpToPx(50f)
        var iconUrl: String? = pushMessage.extraFields?.imgUrl
        if (iconUrl.isNullOrEmpty()) {
            // A null large icon URL becomes an empty string before resizing, and the resized
            // result is checked again on the next step.
            iconUrl = imageService.buildResizedUrl(pushMessage.getLargeIconUrl().orEmpty(), iconSize, iconSize)
        }
        // With no usable URL, the message is shown without a picture, and no fetch is started.
        if (iconUrl.isNullOrEmpty()) {
            showInBroadcastNotification(pushMessage, null)
            return
        }
        imageService.fetchImage(iconUrl, object : BitmapLoadCallback{
            // Cancel, failure and success all still post the notification; only success supplies
            // the bitmap.
            override fun onCancel() {
                super.onCancel()
                showInBroadcastNotification(pushMessage, null)
                function?.invoke()
            }

            override fun onProgress(progress: Float) {
                super.onProgress(progress)
            }

            override fun onStart() {
                super.onStart()
            }

            override fun onSuccess(resource: Bitmap) {
                super.onSuccess(resource)
                showInBroadcastNotification(pushMessage, resource)
                function?.invoke()
            }

            override fun onFailure() {
                super.onFailure()
                showInBroadcastNotification(pushMessage, null)
                function?.invoke()
            }

        })
    }

    fun getNotificationIcon(): Int {
        return R.drawable.notification_ic
    }

    /**
     * 关闭通知栏上指定ID的消息
     */
    fun cancelNotification(id: Int) {
        NotificationManagerCompat.from(AppUtil.getAppContext()).cancel(id)
    }

    /**
     * Each call launches a new coroutine scope on the UI dispatcher and does not wait for it, so
     * callers return before the notification is posted. bg may be null, in which case the launcher
     * icon is used in its place.
     */
    private fun showInBroadcastNotification(pushMessage: PushMessageInfo, bg: Bitmap?) {
        CoroutineScope(Dispatcher.uiDispatcher).launch {
            if (isCallMatchType(pushMessage.pushTime)) {
                handleMessage(pushMessage)
                return@launch
            }
            // toInt keeps only the low 32 bits of pushId. For example, 4294967297 becomes 1, so
            // two messages can share an id, and the later one replaces the earlier notification.
            // The same id is also the PendingIntent request code.
            val notifyId = pushMessage.pushId.toInt()
            val targetId = pushMessage.getTargetId() ?: ""
            // Only on API 34 exactly, an ActivityOptions bundle that allows a background activity
            // start is attached. Every other version uses the plain call. FLAG_ONE_SHOT lets the
            // intent fire once, and FLAG_UPDATE_CURRENT refreshes the extras of an existing intent
            // with the same request code.
            val contentIntent = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val options = ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(
                    ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle()
                PendingIntent.getActivity(AppUtil.getAppContext(), notifyId,
                    buildLaunchIntent(pushMessage),
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT, options)
            } else {
                PendingIntent.getActivity(AppUtil.getAppContext(), notifyId,
                    buildLaunchIntent(pushMessage),
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            }
            // The title defaults to the app name. If the target id parses as a Long,
            // getDisplayName(uid, title) is called with the current title and its result replaces
            // it.
            var title = pushMessage.title ?: ResourceHelper.getString(R.string.app_name)
            val uid = pushMessage.getTargetId()?.toLongOrNull()
            if (uid != null) {
                title = UserNameTextView.getDisplayName(uid, title)
            }
            val content = pushMessage.content ?: ""
            // The button label falls back to the message's type field when extraFields or its
            // buttonText is null.
            val btnText = pushMessage.extraFields?.buttonText ?: pushMessage.type
            val builder = NotificationCompat.Builder(AppUtil.getAppContext(), pushMessage.channelId)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setContentText(content)
                .setColor(ResourceHelper.getColor(R.color.color_app_main))
                .setContentIntent(contentIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setSubText(content)
                .setShowWhen(true)
                .setDefaults(Notification.DEFAULT_ALL)
            // Both views are assigned in every branch of the when below, but they are only read on
            // API 24 and later.
            var views: RemoteViews?
            var bigViews: RemoteViews?
            val originIcon = bg
            var largeBitmap: Bitmap? = null

            // The corner radius is 8dp when the message has no large icon URL, and 50dp otherwise.
            // If rounding yields null, the launcher drawable converted by CircleDrawable is used;
            // that can still be null when getDrawable returns null.
            withContext(Dispatcher.backgroundDispatcher) {
                //把图片变成圆角
                val corner = if (pushMessage.getLargeIconUrl().isNullOrEmpty()) ScreenUtils.dpToPx(8f).toFloat() else  ScreenUtils.dpToPx(50f).toFloat()
                largeBitmap = VideoSizeUtil.roundCorners(originIcon, corner)
                if (largeBitmap == null) {
                    largeBitmap =
                        ResourceHelper.getDrawable(R.drawable.ic_launcher)?.let { CircleDrawable.toBitmap(it) }
                }
            }
            // Custom collapsed and expanded layouts are used only from API 24. Older versions fall
            // through to a plain notification with largeBitmap as the large icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                when (pushMessage.pushTime) {
                    // The newbie quest layouts put the bitmap only into the expanded view's big
                    // picture, and the collapsed view has no image. BigPictureStyle is set without
                    // a picture.
                    PushMessageType.NEWBIE_QUESTS_1.type,
                    PushMessageType.NEWBIE_QUESTS_2.type -> {
                        views = RemoteViews(
                            AppVersionHelper.getPackageName(),
                            R.layout.layout_big_pic_notification_collapsed
                        )
                        views.setTextViewText (
                            R.id.tv_title,
                            title
                        )
                        views.setTextViewText(
                            R.id.tv_content,
                            content
                        )
                        views.setTextViewText(
                            R.id.btn_view,
                            btnText
                        )
                        bigViews = RemoteViews(
                            AppVersionHelper.getPackageName(),
                            R.layout.layout_big_pic_notification_expanded
                        )
                        bigViews.setImageViewBitmap(
                            R.id.iv_big_pic,
                            largeBitmap
                        )
                        bigViews.setTextViewText(
                            R.id.tv_title,
                            title
                        )
                        bigViews.setTextViewText(
                            R.id.tv_content,
                            content
                        )
                        bigViews.setTextViewText(
                            R.id.btn_view,
                            btnText
                        )
                        builder.setStyle(NotificationCompat.BigPictureStyle())
                    }
                    // These purchase, recall, online and login types share the login layouts, with
                    // the avatar, title, content and button in both sizes.
                    PushMessageType.NON_VOICE_ROOM_PURCHASE_1.type,
                    PushMessageType.NON_VOICE_ROOM_PURCHASE_2.type,
                    PushMessageType.VOICE_ROOM_PURCHASE_1.type,
                    PushMessageType.VOICE_ROOM_PURCHASE_2.type,
                    PushMessageType.SOCIAL_RELATION_RECALL.type,
                    PushMessageType.USER_ONLINE_NOTIFICATION_1.type,
                    PushMessageType.USER_ONLINE_NOTIFICATION_2.type,
                    PushMessageType.USER_LOGIN_LOCAL_PUSH.type -> {
                        views = RemoteViews(
                            AppVersionHelper.getPackageName(),
                            R.layout.layout_login_notification_collapsed
                        )
                        views.setImageViewBitmap(
                            R.id.iv_avatar,
                            largeBitmap
                        )
                        views.setTextViewText (
                            R.id.tv_title,
                            title
                        )
                        views.setTextViewText(
                            R.id.tv_content,
                            content
                        )
                        views.setTextViewText(
                            R.id.btn_view,
                            btnText
                        )
                        bigViews = RemoteViews(
                            AppVersionHelper.getPackageName(),
                            R.layout.layout_login_notification_expanded
                        )
                        bigViews.setImageViewBitmap(
                            R.id.iv_avatar,
                            largeBitmap
                        )
                        bigViews.setTextViewText(
                            R.id.tv_title,
                            title
                        )
                        bigViews.setTextViewText(
                            R.id.tv_content,
                            content
                        )
                        bigViews.setTextViewText(
                            R.id.btn_view,
                            btnText
                        )
                        // setOnlyAlertOnce is true only for USER_LOGIN_LOCAL_PUSH, so updates to
                        // an already shown login notification with the same id do not sound again.
                        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle()).setOnlyAlertOnce(pushMessage.pushTime == PushMessageType.USER_LOGIN_LOCAL_PUSH.type)
                    }
                    else-> {
                        // Every other type uses the broadcast layouts, which have no button text.
                        views = RemoteViews(
                            AppVersionHelper.getPackageName(),
                            R.layout.layout_in_broadcast_notification
                        )
                        views.setImageViewBitmap(
                            R.id.iv_avatar,
                            largeBitmap
                        )
                        views.setTextViewText (
                            R.id.tv_title,
                            title
                        )
                        views.setTextViewText(
                            R.id.tv_content,
                            content
                        )
                        bigViews = RemoteViews(
                            AppVersionHelper.getPackageName(),
                            R.layout.layout_in_broadcast_notification_big
                        )
                        bigViews.setImageViewBitmap(
                            R.id.iv_avatar,
                            largeBitmap
                        )
                        bigViews.setTextViewText(
                            R.id.tv_title,
                            title
                        )
                        bigViews.setTextViewText(
                            R.id.tv_content,
                            content
                        )
                        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    }
                }

                // Notifications are grouped by target id. Messages without one all share the
                // empty-string group.
                builder.setCustomContentView(views)
                    .setCustomBigContentView(bigViews)
                    .setGroup(targetId)
            } else {
                builder.setLargeIcon(largeBitmap)
            }

            // The notification is posted under notifyId, which cancelNotification can later
            // remove.
            with(NotificationManagerCompat.from(AppUtil.getAppContext())) {
                notify(notifyId, builder.build())
            }

        }
    }
}

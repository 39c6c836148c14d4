/*
 * Routes each incoming push message either to a background log upload or to statistics reporting
 * and notification display. A log-upload message has its JSON content parsed and handed to the log
 * service on a background coroutine, and processing stops there. Every other message is first
 * reported as received, then reported as either ignored or shown. Only the shown path builds a
 * notification on the event channel.
 */
package com.lanlatix.weparty.push

import app.commonui.resources.ResourceHelper
import app.network.model.PushMessage
import app.notification.PushMessageInfo
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.log.data.NotifyLogType
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.push.data.PushMessageType
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import log.LogType
import log.ReportLogNotify

object PushMessageManager {

    fun processPushMessage(pushMessage: PushMessage) {
        // Log upload request: upload in the background, nothing is shown
        if (pushMessage.messageType == PushMessageType.UPLOAD_USER_LOG.type) {
            // A new scope is created for each message and not kept, so the upload is tied to no
            // lifecycle and cannot be cancelled from here.
            CoroutineScope(Dispatcher.backgroundThreadPool).launch {
                App.instance.logService.uploadLog(
                    LogType.NotifyLog(
                        type = NotifyLogType.PUSH,
                        data = try {
                            // Malformed content does not stop the upload: the parse error is
                            // logged and the log is still sent with null data.
                            gson.fromJson<ReportLogNotify>(
                                pushMessage.pushContent,
                                object : TypeToken<ReportLogNotify>() {}.type
                            )
                        } catch (e: Exception) {
                            AppBase.logger.error("tag_gson", "froJsonErrorNull, e:$e")
                            null
                        }
                    )
                )
            }
            // Returning here keeps log-upload requests out of the receive, ignore and show
            // statistics and out of the notification tray.
            return
        }
        // push  收
        PushStatEvent(PushStatEvent.Action.RECEIVE).apply {
            type.withValue(pushMessage.messageType.toString())
            pushId.withValue(pushMessage.pushId.toString())
            content.withValue(pushMessage.pushContent.toString())
        }.reportNow()
        // The notification is displayed only while AppUtil.isFirstLaunch is true; in every other
        // case the message is reported as ignored and nothing is shown.
        if (!AppUtil.isFirstLaunch) {
            // push 忽略
            PushStatEvent(PushStatEvent.Action.IGNORE).apply {
                type.withValue(pushMessage.messageType.toString())
                pushId.withValue(pushMessage.pushId.toString())
                paramMap.withValue(pushMessage.paramMap.toString())
            }.reportNow()
        } else {
            // push 展示
            PushStatEvent(PushStatEvent.Action.SHOW).apply {
                type.withValue(pushMessage.messageType.toString())
                pushId.withValue(pushMessage.pushId.toString())
                paramMap.withValue(pushMessage.paramMap.toString())
            }.reportNow()

            // The channel id is read from the channel_event string resource rather than fixed in
            // code.
            NotificationUtil.loadAvatarThenShow(
                PushMessageInfo(
                    pushMessage = pushMessage,
                    channelId = ResourceHelper.getString(R.string.channel_event),
                )
            )
        }
    }
}

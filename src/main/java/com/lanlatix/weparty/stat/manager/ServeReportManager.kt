/*
 * Sends the Firebase app instance id, together with user, channel and locale data, to a server API
 * for attribution, and also listens for pay-success notifications. reportFirebaseAppInstanceId
 * launches a coroutine that gets the id from a Firebase task through CompleteListener, builds an
 * AttributionInfo and posts it. The reporting flag is shared state that turns away a new report
 * while another one is running. The pay listener is subscribed when the instance is created, and
 * it switches the profile tab for the current user.
 */
package com.lanlatix.weparty.stat.manager

import app.channel.ChannelUtils
import app.api.UserReportApi
import attribution.AttributionInfo
import app.config.LocaleManagerHolder
import app.im.log.Logger
import app.wallet.api.ReportOrderInfo
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.frame.network.TopicListener
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.PhoneNumberHelper
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.profile.ProfileModule
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ServeReportManager : BaseFrame<DnsFrameContext>(), AttributionReporter {
    /**
     * The API service is created on the first report rather than at construction.
     */
    private val serveReportHttpService by lazy {
        App.instance.networkService.createService(UserReportApi::class.java)
    }

    /**
     * Set while a report is running and reset on each early return and at the end, so a call made
     * during an active report is dropped.
     */
    private var reporting = AtomicBoolean(false)

    private inner class PayNotifyListener: TopicListener<ReportOrderInfo> {
        private val eventName = "URI_PAY_SUCCEED_NOTIFY"
        override fun getTopic(): String {
            return eventName
        }

        // Accepts every non-null payload on the pay-success topic.
        override fun accepts(data: ReportOrderInfo): Boolean {
            return data != null
        }

        override fun onData(data: ReportOrderInfo) {
            val curUid = ProfileModule.getCurrentUserId()
            // Notifications carrying another user id are ignored.
            if (curUid == data.userId) {
                showChargePage(data)
            }
        }
    }
    private val payNotifyListener = PayNotifyListener()

    init {
        App.instance.networkService.subscribe(payNotifyListener)
    }

    /**
     * 跳转到充值页面
     * */
    private fun showChargePage(data: ReportOrderInfo) {
        ProfileModule.setProfileTab(FromScene.CHARGE.scene)
    }

    override fun reportFirebaseAppInstanceId() {
        launch {
            if (reporting.get()) {
                return@launch
            }
            reporting.set(true)
            val firebaseAppInstanceId = fetchAppInstanceId()
            if (firebaseAppInstanceId == null) {
                Logger.w("tag_attribution", "firebaseAppInstanceId is null")
                reporting.set(false)
                return@launch
            }

            val appChannel = ChannelUtils.getChannel()
            // Sends unless the channel is empty and the user is also logged out, so either a
            // channel or a login is enough.
            if (appChannel.isEmpty() && !AccountModule.isLoggedIn()) {
                // 没有渠道且没有登录，则不上报
                reporting.set(false)
                return@launch
            }

            // A current user id of 0 is sent as null.
            val curUid = ProfileModule.getCurrentUserId().let {
                if (it == 0L) null else it
            }
            val packageName = AppVersionHelper.getPackageName()
            val language = LocaleManagerHolder.getInstance()?.systemLanguage.orEmpty()
            val mccPrefix = PhoneNumberHelper.getSimMccPrefix()
            val reportInfo = AttributionInfo(
                instanceId = firebaseAppInstanceId,
                userId = curUid,
                channel = appChannel,
                imsi = mccPrefix,
                locale = language,
                versionName = packageName,
            )

            // The result is only logged and nothing else acts on it.
            val reportRlt = serveReportHttpService.reportAppid(reportInfo)
            Logger.i("tag_attribution", "reportFirebaseAppInstanceIdRlt: $reportRlt, firebaseAppInstanceId:$firebaseAppInstanceId")

            reporting.set(false)
        }
    }

    /**
     * Suspends until the Firebase task completes, then resumes with the id or with null.
     */
    override suspend fun fetchAppInstanceId(): String? = suspendCancellableCoroutine { continuation ->
        FirebaseAnalytics.getInstance(AppUtil.getAppContext()).appInstanceId.addOnCompleteListener(CompleteListener(continuation))
    }

    private class CompleteListener(private val continuation: CancellableContinuation<String?>): OnCompleteListener<String?> {
        override fun onComplete(task: Task<String?>) {
            // A failed task and a null result both resume with null, and the isActive check keeps
            // a cancelled continuation from being resumed.
            if (task.isSuccessful && task.result != null) {
                if (continuation.isActive) continuation.resume(task.result)
            } else {
                if (continuation.isActive) continuation.resume(null)
            }
        }
    }
}

/*
 * Sends share requests to per-channel handlers and builds shareable links for a deep link. Each
 * share method first asks isChannelAvailable whether an installed app matching the channel can
 * take an ACTION_SEND of the given MIME type. It then builds a handler with createChannel, starts
 * the share and stores the handler in activeChannel so onActivityResult can reach it.
 * generalShareLink picks AppsFlyer or Firebase Dynamic Links to make the link, and
 * generalShareLinkAsync wraps it for callback-style callers. All instances read one ShareConfig
 * held in the companion for the app name, domains and prefixes.
 */
package com.lanlatix.frame.share

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.im.log.Logger
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.CommonTimeoutError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.frame.share.channel.FacebookShareChannel
import com.lanlatix.frame.share.channel.IntentShareChannel
import com.lanlatix.frame.share.channel.ShareHandler
import com.lanlatix.frame.share.data.DynamicLinkType
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.net.URLEncoder
import java.util.Locale

class ShareManager : BaseFrame<DnsFrameContext>(), ShareService {
    /**
     * Only the handler of the most recent share receives onActivityResult. Held strongly (nothing else holds it
     * while the share sheet is open); it keeps its caller's callback weakly.
     */
    private var activeChannel: ShareHandler? = null

    companion object {
        /**
         * Starts as EmptyShareConfig until something assigns config, and because it lives in the
         * companion every ShareManager instance sees the same value.
         */
        private var sharedConfig: ShareConfig = EmptyShareConfig()

        var config: ShareConfig
            get() = sharedConfig
            set(value) { sharedConfig = value }
    }

    override fun shareLocalImage(
        activity: Activity,
        channel: ShareChannel,
        imageUrl: String,
        text: String,
        callback: ShareCallback
    ) {
        // Fails with error code 1 before any handler is created, so activeChannel keeps whatever
        // handler an earlier share left there.
        if (!isChannelAvailable(channel, "image/*")) {
            callback.onShareFailed(channel, errorCode = 1)
            return
        }
        with(createChannel(channel)) {
            shareImageText(activity, imageUrl, text, callback)
            // Set only after the share call returns, and it replaces any earlier handler, so
            // results are forwarded to this one alone.
            activeChannel = this
        }
    }

    override fun shareLink(
        activity: Activity,
        channel: ShareChannel,
        localPath: String,
        text: String,
        callback: ShareCallback
    ) {
        if (!isChannelAvailable(channel, "image/*")) {
            callback.onShareFailed(channel, errorCode = 1)
            return
        }
        with(createChannel(channel)) {
            shareImage(activity, localPath, text, callback)
            activeChannel = this
        }
    }

    override fun shareImageUrl(
        activity: Activity,
        channel: ShareChannel,
        link: String,
        callback: ShareCallback
    ) {
        // Checks text/plain, unlike the two image shares above.
        if (!isChannelAvailable(channel, "text/plain")) {
            callback.onShareFailed(channel, errorCode = 1)
            return
        }
        with(createChannel(channel)) {
            shareLink(activity, link, callback)
            activeChannel = this
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun isChannelAvailable(channel: ShareChannel, mimeType: String): Boolean {
        val supported = channel.packageName
        // A blank package name means the channel needs no particular app, so it counts as
        // available without querying the package manager.
        if (supported.isBlank()) return true
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = mimeType
        // A null package manager or an empty activity list both fall through to false.
        val activityList = AppVersionHelper.getPackageManager()?.queryIntentActivities(intent, 0)
        if (!activityList.isNullOrEmpty()) {
            activityList.forEach {
                val packageName = it.activityInfo.packageName.lowercase(Locale.ENGLISH)
                // Matches by substring on the lowercased package name: a channel package
                // "example.chat" accepts an installed "com.example.chat.lite".
                if (packageName.contains(supported)) {
                    return true
                }
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Does nothing until a share has set activeChannel.
        activeChannel?.onActivityResult(requestCode, resultCode, data)
    }

    fun createChannel(channel: ShareChannel): ShareHandler {
        return when (channel) {
            // FB gets the dedicated Facebook handler, and every other channel is wrapped in
            // IntentShareChannel with the channel passed through.
            ShareChannel.FB -> FacebookShareChannel()
            else -> IntentShareChannel(channel)
        }
    }

    /**
     * The expression body makes the return type whatever the chosen helper returns,
     * Result2<String>. Only the selected provider is tried, and the other one is never used as a
     * fallback.
     */
    override suspend fun generalShareLink(
        activity: Activity,
        source: String,
        deeplink: String,
        metaTitle: String,
        metaDesc: String,
        metaImageUrl: String,
        minVersion: Int,
        dynamicLinkType: DynamicLinkType,
        useAppsFlyer: Boolean
    )= if (useAppsFlyer){
        generalShareLinkByAppsFlyer(
            activity, source, deeplink, metaTitle, metaDesc, metaImageUrl, minVersion, dynamicLinkType
        )
    }else{
        generalShareLinkByFirebase(
            activity, source, deeplink, metaTitle, metaDesc, metaImageUrl, minVersion, dynamicLinkType
        )
    }

    override fun generalShareLinkAsync(
        activity: Activity,
        source: String,
        deeplink: String,
        metaTitle: String,
        metaDesc: String,
        metaImageUrl: String,
        minVersion: Int,
        dynamicLinkType: DynamicLinkType,
        useAppsFlyer: Boolean,
        callback: (link: String) -> Unit
    ) {
        // Runs in this manager's coroutine scope, and both outcomes reach the callback, Failure as
        // an empty string, so callers must read "" as no link.
        launch {
            when(val result = generalShareLink(
                activity,
                source, deeplink, metaTitle, metaDesc, metaImageUrl, minVersion, dynamicLinkType, useAppsFlyer
            )) {
                is Result2.Failure -> callback.invoke("")
                is Result2.Success -> callback.invoke(result.data)
            }
        }
    }

    /**
     * Always yields Success: the short link when the SDK delivers one in time, otherwise the
     * locally built long link.
     */
    suspend fun generalShareLinkByFirebase(
        activity: Activity,
        source: String,
        deeplink: String,
        metaTitle: String,
        metaDesc: String,
        metaImageUrl: String,
        minVersion: Int,
        dynamicLinkType: DynamicLinkType
    ): Result2<String> {
        // 首先生成长Url，用于在SDK失败时，生成长Url，避免为null导致的问题
        val realLink = Uri.parse("https://${sharedConfig.getAppName()}").buildUpon()
            .appendQueryParameter("link", URLEncoder.encode(deeplink, "UTF-8"))
            .build()
        // realLink above is encoded twice, first by URLEncoder and then by appendQueryParameter,
        // so a deeplink "a b" ends up as link=a%2Bb in the query.
        val prefixUriString = config.getDynamicLinkDomain(dynamicLinkType)
        // Built synchronously with the same link, domain and analytics source as the short
        // request, but without the minimum version or social tags; it is the fallback for both
        // failure and timeout.
        val url = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(realLink)
            .setDomainUriPrefix(prefixUriString)
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder(AppUtil.getAppContext().packageName).build())
            .setIosParameters(DynamicLink.IosParameters.Builder(config.getUriPrefix()).setAppStoreId(config.getDomain()).build())
            .setGoogleAnalyticsParameters(DynamicLink.GoogleAnalyticsParameters.Builder().setSource(source).build())
            .buildDynamicLink().uri.toString()
        val result = withTimeoutOrNull(5000L) {
            // Both listeners are registered with the activity, so they are removed if it stops
            // first, and then only the timeout ends the wait.
            suspendCancellableCoroutine<Result2<String>?> { continuation ->
                FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(realLink)
                    .setDomainUriPrefix(config.getDynamicLinkDomain(dynamicLinkType))
                    .setAndroidParameters(
                        DynamicLink.AndroidParameters.Builder(AppUtil.getAppContext().packageName)
                            .setMinimumVersion(minVersion).build()
                    )
                    .setIosParameters(DynamicLink.IosParameters.Builder(config.getUriPrefix()).setAppStoreId(config.getDomain()).build())
                    .setSocialMetaTagParameters(
                        DynamicLink.SocialMetaTagParameters.Builder()
                            .setTitle(metaTitle)
                            .setDescription(metaDesc)
                            .setImageUrl(Uri.parse(metaImageUrl))
                            .build()
                    )
                    .setGoogleAnalyticsParameters(DynamicLink.GoogleAnalyticsParameters.Builder().setSource(source).build())
                    .buildShortDynamicLink().addOnSuccessListener(activity) { shortLink->
                    if (continuation.context.isActive) {
                        // The isActive check skips resuming a continuation that the timeout has
                        // already cancelled.
                        continuation.resume(Result2.Success(shortLink.shortLink.toString()))
                    }
                }.addOnFailureListener(activity) {
                    if (continuation.context.isActive) {
                        // An SDK failure is still reported as Success, carrying the long link.
                        continuation.resume(Result2.Success(url))
                    }
                }
            }
        }
        return result ?: Result2.Success(url)
    }

    // 以下是AppsFlyer相关的短链接生成逻辑
    suspend fun generalShareLinkByAppsFlyer(
        activity: Activity,
        source: String,
        deeplink: String,
        metaTitle: String,
        metaDesc: String,
        metaImageUrl: String,
        minVersion: Int,
        dynamicLinkType: DynamicLinkType
    ): Result2<String> {
        // Empty metadata is sent as a single space instead: metaTitle "" becomes " " for
        // af_og_title, while non-empty values pass unchanged.
        val ogTitle = if(metaTitle.isEmpty()) " " else metaTitle
        val ogDescription = if(metaDesc.isEmpty()) " " else metaDesc
        val ogImage = if(metaImageUrl.isEmpty()) " " else metaImageUrl
        val link: LinkGenerator = ShareInviteHelper.generateInviteUrl(activity.applicationContext)
        // The same deeplink is sent under both deep_link_value and af_dp.
        link.addParameter("deep_link_value", deeplink)
        link.addParameter("af_dp", deeplink)

        link.addParameter("af_og_title", ogTitle)
        link.addParameter("af_og_description", ogDescription)
        link.addParameter("af_og_image", ogImage)

        // The caller's source is sent as pid.
        link.addParameter("pid", source)

        // Waits up to 15 000 ms, three times the Firebase limit. Unlike Firebase, errors here come
        // back as Failure carrying the SDK's message.
        val result = withTimeoutOrNull(15_000L) {
            suspendCancellableCoroutine<Result2<String>?> { continuation ->
                link.generateLink(
                    activity.applicationContext,
                    object : LinkGenerator.ResponseListener {
                        override fun onResponse(shareUrl: String) {
                            Logger.info("tag_share", "AppFlyer LinkGenerator Share invite link: $shareUrl")
                            if (continuation.context.isActive) {
                                // Guarded like the error path, so a response arriving after the
                                // timeout is dropped.
                                continuation.resume(Result2.Success(shareUrl))
                            }
                        }

                        override fun onResponseError(errorMessage: String) {
                            Logger.info("tag_share", "AppFlyer LinkGenerator onResponseError called: $errorMessage")
                            if (continuation.context.isActive) {
                                continuation.resume(Result2.Failure(BaseError(errorMessage)))
                            }
                        }
                    }
                )
            }
        }
        // A null result means the timeout fired, which becomes CommonTimeoutError, so
        // generalShareLinkAsync delivers "" in that case.
        return result ?: Result2.Failure(CommonTimeoutError())
    }
}

/*
 * Starts ACTION_SEND shares for one ShareChannel, either as plain text or as an image stream with
 * text. The intent is limited to the channel's package only when that package is not blank.
 * shareImageText first downloads the remote image, then follows the same path as shareImage. After
 * each successful launch, the callback is kept weakly in pendingCallback. The host must forward
 * onActivityResult so that cancel or success can be reported.
 */
package com.lanlatix.frame.share.channel

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.im.log.Logger
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.share.ShareCallback
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUriProvider
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * 通过Intent分享渠道
 */
class IntentShareChannel(val channel: ShareChannel) : ShareHandler {
    /**
     * Weak, so the callback is not kept alive by this handler. There is one slot, so a newer share
     * replaces an older share's callback.
     */
    private var pendingCallback: WeakReference<ShareCallback>? = null

    override fun shareLink(activity: Activity, link: String, callback: ShareCallback) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // 系统弹窗任你选择分享，不要指定包名
        if (channel.packageName.isNotBlank()) {
            intent.setPackage(channel.packageName)
        }
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, link)
        try {
            activity.startActivityForResult(intent, channel.requestCode)
            // Set only after the launch succeeds, so a failed start never leaves a callback
            // waiting for a result.
            pendingCallback = WeakReference(callback)
        } catch (e: Exception) {
            Logger.error("tag_share", "Share link failed: ${e.message}")
            callback.onShareFailed(channel, message = e.message)
        }
    }

    override fun shareImageText(activity: Activity, imageUrl: String, text: String, callback: ShareCallback) {
        // Needs lifecycleScope, so for any other Activity type nothing happens and the callback is
        // never called.
        if (activity is ComponentActivity) {
            // Runs on Dispatcher.threadPool, so shareImageWithText and the failure callbacks are
            // called from that dispatcher, not from the caller's thread.
            activity.lifecycleScope.launch(Dispatcher.threadPool) {
                when (val result = downloadManager.downloadResource(imageUrl)) {
                    is Result2.Success -> {
                        val localPath = result.data.use()
                        // A null local path is reported the same way as a failed download.
                        if (localPath != null) {
                            shareImageWithText(activity, text, localPath, callback)
                        } else {
                            callback.onShareFailed(channel, message = "Failed to download image")
                        }
                    }
                    is Result2.Failure -> {
                        Logger.error("tag_share", "Download image failed: ${result.error}")
                        callback.onShareFailed(channel, message = "Failed to download image")
                    }
                }
            }
        }
    }

    override fun shareImage(activity: Activity, localPath: String, text: String, callback: ShareCallback) {
        shareImageWithText(activity, text, localPath, callback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // requestCode and data are ignored. Any result other than RESULT_CANCELED, such as
        // RESULT_OK (-1), counts as success.
        if (resultCode == Activity.RESULT_CANCELED) {
            pendingCallback?.get()?.onShareCancelled()
            return
        }
        pendingCallback?.get()?.onShareSucceeded(channel)
    }

    private fun shareImageWithText(activity: Activity, text: String, localPath: String, callback: ShareCallback?) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // 系统弹窗任你选择分享，不要指定包名
        if (channel.packageName.isNotBlank()) {
            intent.setPackage(channel.packageName)
        }
        intent.type = "image/*"
        // The File is turned into a Uri through FileUriProvider, using the application context
        // rather than the activity.
        intent.putExtra(Intent.EXTRA_STREAM, FileUriProvider.toUri(AppUtil.appContext, File(localPath)))
        intent.putExtra(Intent.EXTRA_TEXT, text)
        try {
            activity.startActivityForResult(intent, channel.requestCode)
            pendingCallback = WeakReference(callback)
        } catch (e: Exception) {
            Logger.error("tag_share", "Share image text failed: ${e.message}")
            callback?.onShareFailed(channel, message = e.message)
        }
    }
}

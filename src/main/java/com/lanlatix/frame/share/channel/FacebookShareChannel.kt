/*
 * Shares to Facebook through the SDK's ShareDialog, as a ShareHandler. Each share method builds
 * content, opens a new ShareDialog on the given activity and registers a callback on one lazily
 * created CallbackManager shared by every call. The content is a photo from a downloaded bitmap, a
 * photo from a local file URI, or a link. The dialog outcome comes back through that manager, so
 * the host must forward activity results to onActivityResult. Outcomes are then mapped onto
 * ShareCallback with channel FB.
 */
package com.lanlatix.frame.share.channel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.lanlatix.frame.image.imageService
import com.lanlatix.frame.share.ShareCallback
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUriProvider
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import app.image.callback.BitmapLoadCallback
import java.io.File

class FacebookShareChannel : ShareHandler {
    /**
     * Channel tag passed in every callback this handler makes.
     */
    val shareChannel = ShareChannel.FB

    /**
     * One manager is shared by every dialog this instance opens. It is created on first use, which
     * may be the first share or the first forwarded activity result.
     */
    private val callbackManager by lazy { CallbackManager.Factory.create() }

    /**
     * Downloads imageUrl as a bitmap before any dialog opens, so a failed download reports failure
     * without showing any UI. Here text becomes the post hashtag, not a caption.
     */
    override fun shareImageText(
        activity: Activity,
        imageUrl: String,
        text: String,
        callback: ShareCallback
    ) {
        imageService.fetchImage(
            url = imageUrl,
            callback = object : BitmapLoadCallback {
                // Failure is reported with the default errorCode 0 and a fixed message.
                override fun onFailure() {
                    callback.onShareFailed(
                        shareChannel = shareChannel,
                        message = "Failed to fetch image"
                    )
                }

                override fun onSuccess(bitmap: Bitmap) {
                    val photo = SharePhoto.Builder().setBitmap(bitmap).build()
                    val content = SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .setShareHashtag(ShareHashtag.Builder().setHashtag(text).build())
                        .build()
                    // The callback is registered before show so that this dialog's result reaches
                    // the shared manager's listener.
                    ShareDialog(activity).also {
                        it.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
                            override fun onSuccess(result: Sharer.Result) {
                                callback.onShareSucceeded(shareChannel)
                            }

                            // Cancellation reaches the caller as onShareFailed with errorCode 0
                            // and a null message; onShareCancelled is not called.
                            override fun onCancel() {
                                callback.onShareFailed(shareChannel)
                            }

                            // exception.message may be null, which the nullable message parameter
                            // accepts.
                            override fun onError(exception: FacebookException) {
                                callback.onShareFailed(
                                    shareChannel = shareChannel,
                                    message = exception.message
                                )
                            }
                        })
                    }.show(content)
                }
            },
            needTransform = true
        )
    }

    /**
     * Shares an image file that is already saved; the same text is used as both the photo caption
     * and the hashtag.
     */
    override fun shareImage(
        activity: Activity,
        localPath: String,
        text: String,
        callback: ShareCallback
    ) {
        // Converts the raw file path to a Uri through FileUriProvider with the application context
        // before it is handed to the SDK.
        val localUri =
            FileUriProvider.toUri(context = AppUtil.appContext, file = File(localPath))
        val photo = SharePhoto.Builder().setImageUrl(localUri).setCaption(text).build()
        val photoContent = SharePhotoContent.Builder()
            .addPhoto(photo)
            .setShareHashtag(ShareHashtag.Builder().setHashtag(text).build())
            .build()
        // Maps results the same way as shareImageText: a cancel is reported as a failure.
        ShareDialog(activity).also {
            it.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
                override fun onSuccess(result: Sharer.Result) {
                    callback.onShareSucceeded(shareChannel)
                }

                override fun onCancel() {
                    callback.onShareFailed(shareChannel)
                }

                override fun onError(exception: FacebookException) {
                    callback.onShareFailed(
                        shareChannel = shareChannel,
                        message = exception.message
                    )
                }
            })
        }.show(photoContent)
    }

    /**
     * Shares only the link URL; no title or text is attached here.
     */
    override fun shareLink(activity: Activity, link: String, callback: ShareCallback) {
        // Uri.parse does not validate the string, so a malformed link is not rejected at this
        // point.
        val content = ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).build()
        ShareDialog(activity).also {
            it.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
                override fun onSuccess(result: Sharer.Result) {
                    callback.onShareSucceeded(shareChannel)
                }

                override fun onCancel() {
                    callback.onShareFailed(shareChannel)
                }

                override fun onError(exception: FacebookException) {
                    callback.onShareFailed(
                        shareChannel = shareChannel,
                        message = exception.message
                    )
                }
            })
        }.show(content)
    }

    /**
     * Needed for any registered FacebookCallback to fire. Touching callbackManager here creates it
     * if no share has run yet.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
